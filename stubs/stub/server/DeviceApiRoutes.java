// Stand-in for the backend's DeviceApi endpoints (com/beltetix/cpp/device/data/DeviceApi): routes on BackendServer, one section an area.
package stub.server;

final class DeviceApiRoutes {

    private DeviceApiRoutes() {}

    static void install(BackendServer s) {
        devices(s);
        feeding(s);
        camera(s);
        sharing(s);
    }

    // ---- devices ----
    private static void devices(BackendServer s) {
    }

    // ---- feeding ----
    private static void feeding(BackendServer s) {
    }

    // ---- camera ----
    private static void camera(BackendServer s) {
    }

    // ---- sharing ----
    private static void sharing(BackendServer s) {
    }
}
