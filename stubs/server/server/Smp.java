// Part of the stand-in for the company's server: the SMP dashboard, suspects, prospects and incentives.
package server;

class Smp {

    static void register(StubServer server) {
    }
}
