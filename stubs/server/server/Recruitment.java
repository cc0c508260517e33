// Part of the stand-in for the company's server: branch allocation, joinings, interview dates and confirmations.
package server;

class Recruitment {

    static void register(StubServer server) {
    }
}
