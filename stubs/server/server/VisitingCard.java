// Part of the stand-in for the company's server: the employee's visiting card, its themes and sharing it.
package server;

class VisitingCard {

    static void register(StubServer server) {
    }
}
