// Part of the stand-in for the company's server: prospect visits.
package server;

class Visit {

    static void register(StubServer server) {
    }
}
