// Stand-in for the backend's DeviceApi endpoints (com/beltetix/cpp/device/data/DeviceApi): routes on BackendServer, one section an area.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stub.device.MqttDevice;

final class DeviceApiRoutes {

    private DeviceApiRoutes() {}

    static void install(BackendServer s) {
        devices(s);
        feeding(s);
        camera(s);
        sharing(s);
    }

    // ---- devices ----
    /** The error codes the app's device code tests for. */
    static final int NO_PERMISSION = 340224, NO_DEVICE = 339971, TOKEN_INVALID = 339969;

    private static void devices(BackendServer s) {
        s.route("POST", "/staticData/api/v1/cloud/mgr/getMqttServer", false, c -> {
            String uuid = c.json().has("uuid") ? c.json().get("uuid").getAsString() : "";
            if (!s.devices.containsKey(uuid)) return BackendServer.fail(NO_DEVICE, "device does not exist");
            JsonObject a = new JsonObject();
            a.addProperty("id", 1);
            a.addProperty("serverType", 1);
            a.addProperty("ip", "127.0.0.1");
            a.addProperty("domain", "127.0.0.1");
            a.addProperty("tcpPort", String.valueOf(s.mqttPort()));
            return BackendServer.ok(a);
        });
        s.route("GET", "/?iotv/api/v1/device/list", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : s.devices.values()) {
                boolean guest = d.has("guests") && d.getAsJsonArray("guests").contains(new JsonPrimitive(c.username));
                if (!c.username.equals(d.get("owner").getAsString()) && !guest) continue;
                JsonObject bean = d.deepCopy();
                bean.remove("owner");
                bean.remove("guests");
                bean.addProperty("role", guest ? 1 : 0);
                MqttDevice device = MqttDevice.find(d.get("uuid").getAsString());
                bean.addProperty("online", device != null && device.online ? 1 : 0);
                list.add(bean);
            }
            list.sort((x, y) -> Long.compare(x.get("id").getAsLong(), y.get("id").getAsLong()));
            return BackendServer.ok(BackendServer.dataOf(list));
        });
        s.route("POST", "/?iotv/api/v1/device/getOnlineStatus", true, c -> {
            JsonObject d = s.devices.get(c.json().get("uuid").getAsString());
            if (d == null) return BackendServer.fail(NO_DEVICE, "device does not exist");
            MqttDevice device = MqttDevice.find(d.get("uuid").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("online", device != null && device.online ? 1 : 0);
            o.add("cipherKey", d.get("cipherKey"));
            o.add("tutkUid", d.get("tutkUid"));
            return BackendServer.ok(o);
        });
        s.route("GET", "/?iotv/api/v1/device/bind/token", true, c -> {
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JsonObject t = new JsonObject();
            t.addProperty("owner", c.username);
            t.addProperty("expire", System.currentTimeMillis() + 600_000L);
            t.addProperty("status", 0);
            s.bindTokens.put(token, t);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("expire", 600L);
            return BackendServer.ok(o);
        });
        s.route("POST", "/?iotv/api/v1/device/bind/result", true, c -> {
            JsonObject t = s.bindTokens.get(c.json().get("token").getAsString());
            if (t == null || !c.username.equals(t.get("owner").getAsString())) return BackendServer.fail(TOKEN_INVALID, "invalid token");
            JsonObject o = new JsonObject();
            o.add("status", t.get("status"));
            JsonObject owner = t.has("boundTo") ? s.users.get(t.get("boundTo").getAsString()) : null;
            o.addProperty("phone", owner != null && owner.has("phone") ? owner.get("phone").getAsString() : "");
            o.addProperty("email", owner != null && owner.has("email") ? owner.get("email").getAsString() : "");
            return BackendServer.ok(o);
        });
        s.route("PUT", "/?iotv/api/v1/device/updateInfo", true, c -> {
            JsonObject req = c.json();
            JsonObject d = s.devices.get(req.get("uuid").getAsString());
            if (d == null) return BackendServer.fail(NO_DEVICE, "device does not exist");
            if (!c.username.equals(d.get("owner").getAsString())) return BackendServer.fail(NO_PERMISSION, "not the owner");
            d.add("nickname", req.get("nickname"));
            JsonObject o = new JsonObject();
            o.add("deviceName", d.get("deviceName"));
            o.add("productId", d.get("productId"));
            o.add("nickname", d.get("nickname"));
            return BackendServer.ok(o);
        });
        s.route("PUT", "/?iotv/api/v1/device/remove", true, c -> {
            String uuid = c.json().get("uuid").getAsString();
            JsonObject d = s.devices.get(uuid);
            if (d == null) return BackendServer.fail(NO_DEVICE, "device does not exist");
            if (c.username.equals(d.get("owner").getAsString())) {
                s.devices.remove(uuid);
            } else if (d.has("guests") && d.getAsJsonArray("guests").remove(new JsonPrimitive(c.username))) {
                return BackendServer.ok("");
            } else {
                return BackendServer.fail(NO_PERMISSION, "not the owner");
            }
            return BackendServer.ok("");
        });
    }

    /**
     * The device's side of the bind: it read the QR code's token and reports itself to the backend.
     * The token's owner gets the device (status 1); one bound to another user stays theirs (status 3).
     * Returns the status, or -1 for an unknown or expired token.
     */
    static int confirmBind(BackendServer s, String token, String uuid, String model) {
        JsonObject t = s.bindTokens.get(token);
        if (t == null || t.get("expire").getAsLong() < System.currentTimeMillis()) return -1;
        JsonObject bound = s.devices.get(uuid);
        String owner = t.get("owner").getAsString();
        if (bound != null && !owner.equals(bound.get("owner").getAsString())) {
            t.addProperty("status", 3);
            t.add("boundTo", bound.get("owner"));
        } else {
            if (bound == null) s.addDevice(owner, uuid, model);
            t.addProperty("status", 1);
            t.addProperty("uuid", uuid);
        }
        return t.get("status").getAsInt();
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
