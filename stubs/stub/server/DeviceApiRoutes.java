// Stand-in for the backend's DeviceApi endpoints (com/beltetix/cpp/device/data/DeviceApi): routes on BackendServer, one section an area.
package stub.server;

import com.google.gson.JsonObject;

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
        // The P2P credentials of a device the caller may view: 339971 unknown device, 340224 not the owner's.
        s.route("POST", "/?iotv/api/v1/device/getOnlineStatus", true, c -> {
            JsonObject dev = s.devices.get(c.json().get("uuid").getAsString());
            if (dev == null) return BackendServer.fail(339971, "device does not exist");
            if (!c.username.equals(dev.get("owner").getAsString())) return BackendServer.fail(340224, "no permission");
            JsonObject status = new JsonObject();
            for (String key : new String[]{"online", "tutkUid", "cipherKey"}) status.add(key, dev.get(key));
            return BackendServer.ok(status);
        });
    }

    // ---- sharing ----
    private static void sharing(BackendServer s) {
    }
}
