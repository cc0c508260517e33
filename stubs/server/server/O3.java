// Part of the stand-in for the company's server: out-of-office (O3) requests, attendance and leave deductions.
package server;

class O3 {

    static void register(StubServer server) {
    }
}
