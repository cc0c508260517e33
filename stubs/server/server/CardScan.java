// Part of the stand-in for the company's server: scanned business cards and shared-card records.
package server;

class CardScan {

    static void register(StubServer server) {
    }
}
