// Part of the stand-in for the company's server: complaints, stationery requests, suggestions and cases.
package server;

class Complaint {

    static void register(StubServer server) {
    }
}
