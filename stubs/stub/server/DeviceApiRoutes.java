// Stand-in for the backend's DeviceApi endpoints (com/beltetix/cpp/device/data/DeviceApi): routes on BackendServer, one section an area.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.device.Device;
import stub.device.MqttDevice;

final class DeviceApiRoutes {

    private DeviceApiRoutes() {}

    static void install(BackendServer s) {
        devices(s);
        feeding(s);
        camera(s);
        sharing(s);
        cloud(s);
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
        // WeChat notifications: the app shows a one-time code that the user sends to the enterprise
        // WeChat account (see enterWechatCode); the account is then bound.
        s.route("GET", "/?account/api/v3/enterprise/wechat/getBindToken", true, c -> {
            String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
            WECHAT_CODES.put(code, c.username);
            JsonObject o = new JsonObject();
            o.addProperty("token", code);
            o.addProperty("wechat", "Pet feeder service");
            o.addProperty("indate", System.currentTimeMillis() + 600_000L);
            return BackendServer.ok(o);
        });
        s.route("GET", "/?account/api/v3/enterprise/wechat/queryBindStatus", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("bindStatus", WECHAT_BOUND.contains(c.username) ? 1 : 0);
            return BackendServer.ok(o);
        });
    }

    private static final Map<String, String> WECHAT_CODES = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Set<String> WECHAT_BOUND = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The enterprise WeChat account's side: a user sent it the code; returns whether the code was known. */
    static boolean enterWechatCode(String code) {
        String user = WECHAT_CODES.remove(code);
        if (user != null) WECHAT_BOUND.add(user);
        return user != null;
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
        // Deletes a recorded meal-call sound (its URL: .../cpp/audio/<model>/<uuid>/<file>) from the
        // object store; only the device's owner may.
        s.route("PUT", "/?iotv/api/v1/device/delAudio", true, c -> {
            Matcher m = Pattern.compile(".*/(cpp/audio/[^/]+/([^/]+)/[^/]+)").matcher(c.json().get("path").getAsString());
            if (!m.matches()) return BackendServer.fail(PARAMETER_ERROR, "not a device sound");
            JsonObject fail = ownerCheck(s, m.group(2), c.username);
            if (fail != null) return fail;
            s.objects.keySet().removeIf(key -> key.replaceAll("/+", "/").endsWith(m.group(1)));
            return BackendServer.ok("");
        });
    }

    // ---- camera ----
    private static void camera(BackendServer s) {
        // The device's side of the app's MQTT "remoteCapture": its camera uploads the picture to the
        // object store, and the reply carries the photo's URL.
        MqttDevice.handle("remoteCapture", (d, data) -> {
            JsonObject bean = s.devices.get(d.uuid);
            Device camera = bean == null ? null : Device.find(bean.get("tutkUid").getAsString());
            if (camera == null) throw new MqttDevice.Failure(500, "no camera");
            long now = System.currentTimeMillis();
            String key = "img/capture/" + d.uuid + "/" + now + ".jpg";
            s.objects.put(key, camera.capture(d.get("sd_code").getAsInt(), now));
            JsonObject reply = new JsonObject();
            reply.addProperty("url", s.baseUrl() + "cdn/" + key);
            return reply;
        });
        // A device's events, newest first, a page at a time; startTime/endTime (s) and type narrow them.
        s.route("POST", "/?iotv/api/v1/device/getDevEvent", true, c -> {
            JsonObject q = c.json();
            String uuid = q.get("uuid").getAsString();
            JsonObject fail = ownerCheck(s, uuid, c.username);
            if (fail != null) return fail;
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject e : s.deviceEvents.getOrDefault(uuid, List.of())) {
                long t = e.get("time").getAsLong();
                if (q.has("startTime") && t < q.get("startTime").getAsLong()) continue;
                if (q.has("endTime") && t > q.get("endTime").getAsLong()) continue;
                if (q.has("type") && e.get("type").getAsInt() != q.get("type").getAsInt()) continue;
                hits.add(e);
            }
            hits.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            int size = q.get("pageSize").getAsInt(), from = (q.get("pageNum").getAsInt() - 1) * size;
            return BackendServer.ok(BackendServer.dataOf(hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()))));
        });
        // Deletes events and their media; only the owner may.
        s.route("PUT", "/?iotv/api/v1/device/delDevEventFile", true, c -> {
            JsonObject q = c.json();
            String uuid = q.get("uuid").getAsString();
            JsonObject fail = ownerCheck(s, uuid, c.username);
            if (fail != null) return fail;
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : q.getAsJsonArray("ids")) ids.add(id.getAsLong());
            s.deviceEvents.getOrDefault(uuid, new ArrayList<>()).removeIf(e -> {
                if (!ids.contains(e.get("id").getAsLong())) return false;
                for (JsonElement f : e.getAsJsonArray("eventFiles")) {
                    String path = f.getAsJsonObject().get("path").getAsString();
                    s.objects.remove(path.substring(path.indexOf("/cdn/") + 5));
                }
                return true;
            });
            return BackendServer.ok("");
        });
    }

    /** Null when the caller owns the device, else the failure the app expects (339971 unknown, 340224 not theirs). */
    private static JsonObject ownerCheck(BackendServer s, String uuid, String username) {
        JsonObject d = s.devices.get(uuid);
        if (d == null) return BackendServer.fail(NO_DEVICE, "device does not exist");
        return username.equals(d.get("owner").getAsString()) ? null : BackendServer.fail(NO_PERMISSION, "no permission");
    }

    // ---- sharing ----
    /** The error codes the app's share code tests for. */
    static final int SHARE_LIMIT = 340481, SHARE_WAITING = 340482, SHARE_NOT_FOUND = 340738,
            BAD_PARAMETER = 629142;
    private static final AtomicLong nextShareId = new AtomicLong();

    private static void sharing(BackendServer s) {
        s.route("POST", "/?iotv/api/v1/dev/share/addUser", true, c -> {
            JsonObject req = c.json(), d = s.devices.get(str(req, "uuid"));
            String phone = str(req, "phone"), email = str(req, "email");
            if (d == null || phone.isEmpty() && email.isEmpty()) return BackendServer.fail(BAD_PARAMETER, "bad parameter");
            if (!c.username.equals(str(d, "owner"))) return BackendServer.fail(NO_PERMISSION, "not the owner");
            String guest = findUser(s, phone, email);
            if (c.username.equals(guest)) return BackendServer.fail(BAD_PARAMETER, "cannot share with yourself");
            int active = 0;
            JsonObject same = null;
            for (JsonObject sh : sharesOf(s, str(d, "uuid"))) {
                if (sh.get("status").getAsInt() != 1) active++;
                if (!phone.isEmpty() && phone.equals(str(sh, "phone")) || !email.isEmpty() && email.equals(str(sh, "email"))) same = sh;
            }
            if (same != null && same.get("status").getAsInt() == 0) return BackendServer.fail(SHARE_WAITING, "waiting for acceptance");
            if (same == null && active >= 3) return BackendServer.fail(SHARE_LIMIT, "too many users");
            JsonObject sh = same != null ? same : new JsonObject();
            if (same == null) {
                sh.addProperty("id", nextShareId.incrementAndGet());
                sh.addProperty("uuid", str(d, "uuid"));
                sh.addProperty("owner", c.username);
                sh.addProperty("phone", phone);
                sh.addProperty("email", email);
                sh.addProperty("lastTime", 0L);
            }
            if (guest != null) sh.addProperty("guest", guest);
            sh.addProperty("guestName", str(req, "guestName"));
            sh.addProperty("ownerName", str(req, "ownerName"));
            sh.addProperty("status", same != null && same.get("status").getAsInt() == 2 ? 2 : 0);
            sh.addProperty("createTime", System.currentTimeMillis());
            sh.addProperty("unread", 1);
            s.shares.put(sh.get("id").getAsLong(), sh);
            JsonObject o = new JsonObject();
            o.add("id", sh.get("id"));
            return BackendServer.ok(o);
        });
        s.route("POST", "/?iotv/api/v1/dev/share/user/list", true, c -> {
            JsonObject d = s.devices.get(str(c.json(), "uuid"));
            if (d == null) return BackendServer.fail(BAD_PARAMETER, "bad parameter");
            if (!c.username.equals(str(d, "owner"))) return BackendServer.fail(NO_PERMISSION, "not the owner");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sh : sharesOf(s, str(d, "uuid"))) {
                JsonObject u = new JsonObject();
                for (String k : new String[]{"id", "phone", "email", "createTime", "guestName", "status", "lastTime"}) u.add(k, sh.get(k));
                JsonObject info = new JsonObject(), p = profile(s, guestOf(s, sh));
                info.addProperty("phone", str(p, "phone"));
                info.addProperty("email", str(p, "email"));
                info.addProperty("nickname", str(p, "nickname"));
                info.addProperty("avatar", str(p, "avatar"));
                u.add("guestInfo", info);
                list.add(u);
            }
            return BackendServer.ok(BackendServer.dataOf(list));
        });
        s.route("GET", "/?iotv/api/v1/dev/share/dev/list", true, c -> {
            boolean mine = "0".equals(c.query.get("share"));
            List<JsonObject> list = new ArrayList<>();
            if (mine) {
                for (JsonObject d : s.devices.values()) {
                    if (!c.username.equals(str(d, "owner"))) continue;
                    int shared = 0;
                    for (JsonObject sh : sharesOf(s, str(d, "uuid"))) if (sh.get("status").getAsInt() != 1) shared++;
                    JsonObject bean = shareDevice(s, d);
                    bean.add("id", d.get("id"));
                    bean.addProperty("sharedNum", shared);
                    list.add(bean);
                }
            } else {
                for (JsonObject sh : s.shares.values()) {
                    JsonObject d = s.devices.get(str(sh, "uuid"));
                    if (d == null || !c.username.equals(guestOf(s, sh))) continue;
                    JsonObject bean = shareDevice(s, d);
                    for (String k : new String[]{"id", "ownerName", "status", "createTime", "unread"}) bean.add(k, sh.get(k));
                    list.add(bean);
                }
            }
            list.sort((x, y) -> Long.compare(x.get("id").getAsLong(), y.get("id").getAsLong()));
            return BackendServer.ok(BackendServer.dataOf(list));
        });
    }

    /** The cloud-storage wares, market/api/v1/ware/wareDetail/list: "iotvCloud" is the only ware code. */
    static final int NO_WARE = 1048577;

    private static void cloud(BackendServer s) {
        s.route("POST", "/?market/api/v1/ware/wareDetail/list", true, c -> {
            if (!"iotvCloud".equals(str(c.json(), "wareCode"))) return BackendServer.fail(NO_WARE, "no such ware");
            JsonObject info = new JsonObject(), o = new JsonObject();
            info.addProperty("code", "iotvCloud");
            info.addProperty("name", "Cloud storage");
            info.addProperty("des", "Rolling cloud recording");
            info.addProperty("id", 1L);
            info.addProperty("status", 1);
            List<JsonObject> wares = new ArrayList<>();
            String[][] plans = {{"3", "28", "49"}, {"7", "49", "99"}, {"30", "99", "168"}};
            for (String[] p : plans) {
                JsonObject w = new JsonObject();
                w.addProperty("id", Long.parseLong(p[0]));
                w.addProperty("code", "iotvCloud" + p[0]);
                w.addProperty("name", p[0] + "-day rolling storage");
                w.addProperty("des", "");
                w.addProperty("extend", "");
                w.addProperty("photo", "");
                w.addProperty("virtual", true);
                w.addProperty("salePrice", Float.parseFloat(p[1]));
                w.addProperty("oriPrice", Float.parseFloat(p[2]));
                w.addProperty("saleNum", 0);
                wares.add(w);
            }
            o.add("data", BackendServer.dataOf(wares).get("data"));
            o.add("wareInfo", info);
            return BackendServer.ok(o);
        });
        s.route("POST", "/?market/api/v1/order/getByUserself", true, c -> {
            JsonObject req = c.json();
            int type = req.has("type") ? req.get("type").getAsInt() : 0;
            int page = Math.max(1, req.has("pageNum") ? req.get("pageNum").getAsInt() : 1);
            int size = Math.max(1, req.has("pageSize") ? req.get("pageSize").getAsInt() : 10);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.orders.values()) {
                if (c.username.equals(str(o, "username")) && o.get("type").getAsInt() == type) mine.add(o);
            }
            mine.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            JsonObject o = new JsonObject();
            o.add("data", BackendServer.dataOf(mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))).get("data"));
            o.addProperty("totalPage", (mine.size() + size - 1) / size);
            o.addProperty("totalNum", mine.size());
            return BackendServer.ok(o);
        });
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject profile(BackendServer s, String username) {
        return username == null ? null : s.users.get(username);
    }

    /** The account with this phone (or, without one, this email or username), or null. */
    static String findUser(BackendServer s, String phone, String email) {
        for (Map.Entry<String, JsonObject> u : s.users.entrySet()) {
            if (!phone.isEmpty() ? phone.equals(str(u.getValue(), "phone"))
                    : !email.isEmpty() && (email.equals(str(u.getValue(), "email")) || email.equals(u.getKey()))) return u.getKey();
        }
        return null;
    }

    /** The share's guest: the account it was sent to, or one that has signed up with its phone or email since. */
    static String guestOf(BackendServer s, JsonObject share) {
        if (share.has("guest")) return str(share, "guest");
        String guest = findUser(s, str(share, "phone"), str(share, "email"));
        if (guest != null) share.addProperty("guest", guest);
        return guest;
    }

    static List<JsonObject> sharesOf(BackendServer s, String uuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sh : s.shares.values()) if (uuid.equals(str(sh, "uuid"))) list.add(sh);
        list.sort((x, y) -> Long.compare(x.get("id").getAsLong(), y.get("id").getAsLong()));
        return list;
    }

    /** A ShareDeviceBean without the share's own fields: the device and its owner. */
    private static JsonObject shareDevice(BackendServer s, JsonObject d) {
        JsonObject info = new JsonObject(), owner = new JsonObject(), bean = new JsonObject();
        for (String k : new String[]{"id", "uuid", "sn", "deviceName", "productId", "nickname", "model"}) info.add(k, d.get(k));
        JsonObject p = profile(s, str(d, "owner"));
        owner.addProperty("phone", str(p, "phone"));
        owner.addProperty("nickname", str(p, "nickname"));
        owner.addProperty("avatar", str(p, "avatar"));
        bean.add("deviceInfo", info);
        bean.add("ownerInfo", owner);
        return bean;
    }
}
