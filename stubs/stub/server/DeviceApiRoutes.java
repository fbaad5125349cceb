// Stand-in for the backend's DeviceApi endpoints (com/beltetix/cpp/device/data/DeviceApi): routes on BackendServer, one section an area.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
    /** A new desiccant pack lasts this long; the error codes the desiccant screen tests for. */
    static final long DESICCANT_LIFE = 30L * 86_400_000L;
    static final int PARAMETER_ERROR = 629142, NOT_PERMITTED = 340224;

    private static void feeding(BackendServer s) {
        s.route("POST", "/?iotv/api/v1/device/getDevDesiccant", true, c -> {
            JsonObject d = s.devices.get(c.json().has("uuid") ? c.json().get("uuid").getAsString() : "");
            if (d == null) return BackendServer.fail(PARAMETER_ERROR, "no such device");
            boolean guest = d.has("guests") && d.getAsJsonArray("guests").contains(new JsonPrimitive(c.username));
            if (!c.username.equals(d.get("owner").getAsString()) && !guest) return BackendServer.fail(NOT_PERMITTED, "not your device");
            if (d.has("desiccantResetAt")) {
                long used = System.currentTimeMillis() - d.get("desiccantResetAt").getAsLong();
                d.addProperty("desiccantLeftTime", Math.max(0L, DESICCANT_LIFE - used));
            }
            JsonObject o = new JsonObject();
            o.addProperty("desiccantLeftTime", d.has("desiccantLeftTime") ? d.get("desiccantLeftTime").getAsLong() : 0L);
            return BackendServer.ok(o);
        });
        s.route("PUT", "/?iotv/api/v1/device/resetDevDesiccant", true, c -> {
            JsonObject d = s.devices.get(c.json().has("uuid") ? c.json().get("uuid").getAsString() : "");
            if (d == null) return BackendServer.fail(PARAMETER_ERROR, "no such device");
            if (!c.username.equals(d.get("owner").getAsString())) return BackendServer.fail(NOT_PERMITTED, "not the owner");
            d.addProperty("desiccantResetAt", System.currentTimeMillis());
            d.addProperty("desiccantLeftTime", DESICCANT_LIFE);
            JsonObject o = new JsonObject();
            o.addProperty("desiccantLeftTime", DESICCANT_LIFE);
            return BackendServer.ok(o);
        });
    }

    // ---- camera ----
    private static void camera(BackendServer s) {
    }

    // ---- sharing ----
    private static void sharing(BackendServer s) {
    }
}
