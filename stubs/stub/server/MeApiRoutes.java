// Stand-in for the backend's MeApi endpoints (com/beltetix/cpp/me/data/MeApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonObject;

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
    private static void sharing(BackendServer s) {
    }

    // ---- settings ----
    private static void settings(BackendServer s) {
    }

    // ---- reminders ----
    private static void reminders(BackendServer s) {
    }
}
