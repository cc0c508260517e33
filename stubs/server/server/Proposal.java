// Part of the stand-in for the company's server: e-proposals, mini proposals and BATNA.
package server;

class Proposal {

    static void register(StubServer server) {
    }
}
