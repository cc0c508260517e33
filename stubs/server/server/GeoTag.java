// Part of the stand-in for the company's server: customers' coordinates and the maps.
package server;

class GeoTag {

    static void register(StubServer server) {
    }
}
