// Stand-in for the backend's PetApi endpoints (com/beltetix/cpp/pet/data/PetApi): routes on BackendServer, one section an area.
package stub.server;

final class PetApiRoutes {

    private PetApiRoutes() {}

    static void install(BackendServer s) {
        social(s);
        editing(s);
    }

    // ---- social ----
    private static void social(BackendServer s) {
    }

    // ---- editing ----
    private static void editing(BackendServer s) {
    }
}
