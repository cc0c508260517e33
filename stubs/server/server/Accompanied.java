// Part of the stand-in for the company's server: accompanied calls.
package server;

class Accompanied {

    static void register(StubServer server) {
    }
}
