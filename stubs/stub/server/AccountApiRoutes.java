// Stand-in for the backend's AccountApi endpoints (com/beltetix/cpp/me/account/data/AccountApi): routes on BackendServer, one section an area.
package stub.server;

final class AccountApiRoutes {

    private AccountApiRoutes() {}

    static void install(BackendServer s) {
        account(s);
    }

    // ---- account ----
    private static void account(BackendServer s) {
    }
}
