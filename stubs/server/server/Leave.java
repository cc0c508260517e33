// Part of the stand-in for the company's server: leave, the profile's leave balances and leave cancellation.
package server;

class Leave {

    static void register(StubServer server) {
    }
}
