// Stand-in for the backend's CommonApi endpoints (com/beltetix/common/data/CommonApi): routes on BackendServer, one section an area.
package stub.server;

final class CommonApiRoutes {

    private CommonApiRoutes() {}

    static void install(BackendServer s) {
        settings(s);
    }

    // ---- settings ----
    private static void settings(BackendServer s) {
    }
}
