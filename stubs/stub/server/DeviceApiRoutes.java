// Stand-in for the backend's DeviceApi endpoints (com/beltetix/cpp/device/data/DeviceApi): routes on BackendServer, one section an area.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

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
    /** The error codes the app's share code tests for. */
    static final int SHARE_LIMIT = 340481, SHARE_WAITING = 340482, SHARE_NOT_FOUND = 340738, SHARE_NO_PERMISSION = 340224,
            BAD_PARAMETER = 629142;
    private static final AtomicLong nextShareId = new AtomicLong();

    private static void sharing(BackendServer s) {
        s.route("POST", "/?iotv/api/v1/dev/share/addUser", true, c -> {
            JsonObject req = c.json(), d = s.devices.get(str(req, "uuid"));
            String phone = str(req, "phone"), email = str(req, "email");
            if (d == null || phone.isEmpty() && email.isEmpty()) return BackendServer.fail(BAD_PARAMETER, "bad parameter");
            if (!c.username.equals(str(d, "owner"))) return BackendServer.fail(SHARE_NO_PERMISSION, "no permission");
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
            if (!c.username.equals(str(d, "owner"))) return BackendServer.fail(SHARE_NO_PERMISSION, "no permission");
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
