// Stand-in for the backend's MeApi endpoints (com/beltetix/cpp/me/data/MeApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    /** Identity checks a user may make (the app's SecrecyResponse.maxCheckTimes). */
    static final int MAX_CHECK_TIMES = 3;

    private static void account(BackendServer s) {
        // username -> the SecrecyResponse fields (realname, idCard once verified; checkTimes)
        Map<String, JsonObject> secrecy = new ConcurrentHashMap<>();
        // A verified user's answer carries no checkTimes: the settings row reads that as certified.
        s.route("GET", "/account/api/v1/cpp/acct/querySecrecy", true, c -> {
            JsonObject mine = secrecy.computeIfAbsent(c.username, u -> newSecrecy(u)).deepCopy();
            if (mine.has("realname")) mine.remove("checkTimes");
            return ok(mine);
        });
        // Both values come base64-encoded; an ID card number is 17 digits and a digit or X.
        s.route("POST", "/account/api/v1/cpp/acct/identityCheck", true, c -> {
            JsonObject b = c.json();
            JsonObject mine = secrecy.computeIfAbsent(c.username, u -> newSecrecy(u));
            int times = mine.get("checkTimes").getAsInt();
            if (times >= MAX_CHECK_TIMES) return fail(629142, "Too many identity checks");
            mine.addProperty("checkTimes", times + 1);
            String name = AccountApiRoutes.decode(b.get("realname").getAsString());
            String idCard = AccountApiRoutes.decode(b.get("idCard").getAsString());
            if (name.trim().isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                return fail(629142, "The name and the ID card number do not match");
            }
            mine.addProperty("realname", name);
            mine.addProperty("idCard", idCard);
            return ok(mine);
        });
    }

    private static JsonObject newSecrecy(String username) {
        JsonObject o = new JsonObject();
        o.addProperty("checkTimes", 0);
        o.addProperty("maxCheckTimes", MAX_CHECK_TIMES);
        o.addProperty("id", AccountApiRoutes.userId(username));
        o.addProperty("username", username);
        return o;
    }

    // ---- social ----
    private static void social(BackendServer s) {
    }

    // ---- sharing ----
    static final int USER_NOT_FOUND = 65540;

    private static void sharing(BackendServer s) {
        s.route("POST", "/?account/api/v1/cpp/acct/serachUser", true, c -> {
            String name = DeviceApiRoutes.findUser(s, DeviceApiRoutes.str(c.json(), "phone"), DeviceApiRoutes.str(c.json(), "email"));
            if (name == null) return BackendServer.fail(USER_NOT_FOUND, "user does not exist");
            JsonObject p = s.users.get(name), o = new JsonObject();
            for (String k : new String[]{"phone", "nickname", "avatar", "email"}) o.addProperty(k, DeviceApiRoutes.str(p, k));
            return BackendServer.ok(o);
        });
        s.route("PUT", "/?iotv/api/v1/dev/share/invite", true, c -> {
            JsonObject sh = invite(s, c, c.json());
            if (sh == null) return BackendServer.fail(DeviceApiRoutes.SHARE_NOT_FOUND, "share does not exist");
            boolean accept = c.json().get("accept").getAsInt() == 1;
            sh.addProperty("status", accept ? 2 : 1);
            sh.addProperty("unread", 0);
            if (accept && !guests(s, sh).contains(new JsonPrimitive(c.username))) guests(s, sh).add(c.username);
            return BackendServer.ok("");
        });
        s.route("GET", "/?iotv/api/v1/dev/share/invite/list", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sh : s.shares.values()) {
                JsonObject d = s.devices.get(DeviceApiRoutes.str(sh, "uuid"));
                if (d == null || sh.get("status").getAsInt() != 0 || !c.username.equals(DeviceApiRoutes.guestOf(s, sh))) continue;
                JsonObject o = new JsonObject(), info = new JsonObject(), owner = new JsonObject();
                for (String k : new String[]{"id", "createTime", "guestName", "phone"}) o.add(k, sh.get(k));
                info.add("model", d.get("model"));
                JsonObject p = s.users.get(DeviceApiRoutes.str(d, "owner"));
                for (String k : new String[]{"phone", "nickname", "avatar"}) owner.addProperty(k, DeviceApiRoutes.str(p, k));
                o.add("deviceInfo", info);
                o.add("ownerInfo", owner);
                list.add(o);
            }
            return BackendServer.ok(BackendServer.dataOf(list));
        });
        s.route("GET", "/?iotv/api/v1/dev/share/new/invite", true, c -> {
            int unread = 0;
            for (JsonObject sh : s.shares.values()) {
                if (sh.get("status").getAsInt() == 0 && sh.get("unread").getAsInt() == 1
                        && c.username.equals(DeviceApiRoutes.guestOf(s, sh))) unread++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("unreadNum", unread);
            return BackendServer.ok(o);
        });
        s.route("POST", "/?iotv/api/v1/dev/share/read/invite", true, c -> {
            for (JsonElement id : c.json().getAsJsonArray("ids")) {
                JsonObject sh = s.shares.get(id.getAsLong());
                if (sh != null && c.username.equals(DeviceApiRoutes.guestOf(s, sh))) sh.addProperty("unread", 0);
            }
            return BackendServer.ok("");
        });
        s.route("PUT", "/?iotv/api/v1/dev/share/remove", true, c -> {
            JsonObject sh = s.shares.get(c.json().get("id").getAsLong());
            if (sh == null || !c.username.equals(DeviceApiRoutes.str(sh, "owner")) && !c.username.equals(DeviceApiRoutes.guestOf(s, sh))) {
                return BackendServer.fail(DeviceApiRoutes.SHARE_NOT_FOUND, "share does not exist");
            }
            s.shares.remove(sh.get("id").getAsLong());
            guests(s, sh).remove(new JsonPrimitive(DeviceApiRoutes.str(sh, "guest")));
            return BackendServer.ok("");
        });
        s.route("PUT", "/?iotv/api/v1/dev/share/guest/update", true, c -> {
            JsonObject req = c.json(), sh = s.shares.get(req.get("id").getAsLong());
            String alias = DeviceApiRoutes.str(req, "alias");
            if (alias.isEmpty()) return BackendServer.fail(DeviceApiRoutes.BAD_PARAMETER, "bad parameter");
            boolean owner = sh != null && c.username.equals(DeviceApiRoutes.str(sh, "owner"));
            if (sh == null || !owner && !c.username.equals(DeviceApiRoutes.guestOf(s, sh))) {
                return BackendServer.fail(DeviceApiRoutes.SHARE_NOT_FOUND, "share does not exist");
            }
            // The owner names the guest; the guest names the owner.
            sh.addProperty(owner ? "guestName" : "ownerName", alias);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"phone", "guestName", "ownerName", "status"}) o.add(k, sh.get(k));
            o.addProperty("createTime", DeviceApiRoutes.str(sh, "createTime"));
            o.addProperty("role", owner ? 0 : 1);
            return BackendServer.ok(o);
        });
    }

    /** The invite the request names, when it waits for this user's answer. */
    private static JsonObject invite(BackendServer s, BackendServer.Call c, JsonObject req) {
        JsonObject sh = s.shares.get(req.get("id").getAsLong());
        return sh != null && sh.get("status").getAsInt() == 0 && c.username.equals(DeviceApiRoutes.guestOf(s, sh)) ? sh : null;
    }

    /** The usernames the device is shared with (its "guests", which the device list reads). */
    private static JsonArray guests(BackendServer s, JsonObject share) {
        JsonObject d = s.devices.get(DeviceApiRoutes.str(share, "uuid"));
        if (d == null) return new JsonArray();
        if (!d.has("guests")) d.add("guests", new JsonArray());
        return d.getAsJsonArray("guests");
    }

    // ---- settings ----
    private static void settings(BackendServer s) {
        MessageCenter mc = MessageCenter.of(s);
        s.route("GET", "/?feedback/api/v2/feedback/findFeedbackTypeList", true, c -> {
            // a bare array of categories, each with its types
            JsonArray categories = new JsonArray();
            String[][] table = {{"App", "1:Login", "2:Crash"}, {"Device", "3:Offline", "4:Feeding"}};
            for (String[] row : table) {
                JsonObject cat = new JsonObject();
                cat.addProperty("name", row[0]);
                JsonArray types = new JsonArray();
                for (int i = 1; i < row.length; i++) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", Integer.parseInt(row[i].split(":")[0]));
                    t.addProperty("name", row[i].split(":")[1]);
                    types.add(t);
                }
                cat.add("types", types);
                categories.add(cat);
            }
            return categories;
        });
        s.route("POST", "/feedback/api/v3/feedback/createFeedback", true, c -> {
            JsonObject body = c.json();
            if (!body.has("des") || body.get("des").getAsString().isEmpty()) return BackendServer.fail(1, "description required");
            JsonObject f = new JsonObject();
            synchronized (mc) {
                f.addProperty("id", s.nextId.incrementAndGet());
                f.addProperty("hasNewMsg", false);
                f.addProperty("isNew", true);
                f.addProperty("des", body.get("des").getAsString());
                f.addProperty("createTime", System.currentTimeMillis());
                f.addProperty("weight", 0);
                f.addProperty("msgCount", 0);
                f.addProperty("type", body.has("type") && body.getAsJsonArray("type").size() > 0 ? body.getAsJsonArray("type").get(0).getAsInt() : 0);
                f.addProperty("status", "open");
                if (body.has("logName") && !body.get("logName").isJsonNull()) f.add("logName", body.get("logName"));
                f.addProperty("username", c.username);
                mc.feedbacks.add(f);
            }
            return BackendServer.ok(f);
        });
        s.route("POST", "/feedback/api/v3/feedback/queryAll", true, c -> {
            long after = c.json().has("startId") ? c.json().get("startId").getAsLong() : 0;
            int size = c.json().has("pageSize") ? c.json().get("pageSize").getAsInt() : 10;
            List<JsonObject> page = new ArrayList<>();
            synchronized (mc) {
                for (JsonObject f : mc.feedbacks) {
                    if (f.get("username").getAsString().equals(c.username) && f.get("id").getAsLong() > after && page.size() < size) page.add(f);
                }
            }
            return BackendServer.ok(BackendServer.dataOf(page));
        });
        s.route("POST", "/feedback/api/v3/feedback/queryMsgsByFid", true, c -> {
            long fid = c.json().get("feedbackId").getAsLong();
            long after = c.json().has("startId") ? c.json().get("startId").getAsLong() : 0;
            int size = c.json().has("pageSize") ? c.json().get("pageSize").getAsInt() : 10;
            List<JsonObject> page = new ArrayList<>();
            synchronized (mc) {
                for (JsonObject m : mc.feedbackMsgs) {
                    if (m.get("feedbackId").getAsLong() == fid && m.get("id").getAsLong() > after && page.size() < size) page.add(m);
                }
            }
            return BackendServer.ok(BackendServer.dataOf(page));
        });
        s.route("POST", "/feedback/api/v3/feedback/createMsg", true, c -> {
            JsonObject body = c.json();
            if (!body.has("username") || body.get("username").getAsString().isEmpty()) return BackendServer.fail(1, "username required");
            JsonObject m = new JsonObject();
            synchronized (mc) {
                m.addProperty("id", s.nextId.incrementAndGet());
                m.addProperty("feedbackId", body.get("feedbackId").getAsLong());
                m.addProperty("msg", body.get("msg").getAsString());
                m.addProperty("commitDate", body.get("commitDate").getAsLong());
                m.addProperty("username", body.get("username").getAsString());
                m.addProperty("replyToUsername", "");
                m.addProperty("unread", false);
                mc.feedbackMsgs.add(m);
            }
            return BackendServer.ok(m);
        });
        s.route("GET", "/feedback/api/v3/feedback/updateMsgReadStatus/(\\d+)", true,
                c -> BackendServer.ok(mc.markRead(c.username, Long.parseLong(c.params.get(0)))));
        s.route("POST", "/msg/api/v1/msg/queryAll", true, c -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (mc) {
                for (JsonObject m : mc.messages) if (m.get("username").getAsString().equals(c.username)) mine.add(m);
            }
            JsonObject page = BackendServer.dataOf(mine);
            page.addProperty("totalNum", mine.size());
            page.addProperty("totalPage", 1);
            page.addProperty("chatNum", 0);
            return BackendServer.ok(page);
        });
    }

    // ---- reminders ----
    private static void reminders(BackendServer s) {
    }
}
