// Stand-in for the backend's MeApi endpoints (com/beltetix/cpp/me/data/MeApi): routes on BackendServer, one section an area.
package stub.server;

final class MeApiRoutes {

    private MeApiRoutes() {}

    static void install(BackendServer s) {
        account(s);
        social(s);
        sharing(s);
        settings(s);
        reminders(s);
    }

    // ---- account ----
    private static void account(BackendServer s) {
    }

    // ---- social ----
    private static void social(BackendServer s) {
    }

    // ---- sharing ----
    private static void sharing(BackendServer s) {
    }

    // ---- settings ----
    private static void settings(BackendServer s) {
    }

    // ---- reminders ----
    private static void reminders(BackendServer s) {
    }
}
