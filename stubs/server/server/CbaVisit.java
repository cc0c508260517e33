// Part of the stand-in for the company's server: CBA and influencer visits and the basic profile sheet.
package server;

class CbaVisit {

    static void register(StubServer server) {
    }
}
