// Stand-in for the backend's MeApi endpoints (com/beltetix/cpp/me/data/MeApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.dataOf;
import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /** Codes the app tests for: no such user, a nickname it refuses, no such pet. */
    static final int NO_USER = 65540, BAD_NICKNAME = 65542, NO_PET = 340993;

    private static void social(BackendServer s) {
        s.route("POST", "/account/api/v1/cpp/acct/queryUserInfo", true, c -> {
            String name = c.json().has("username") ? c.json().get("username").getAsString() : c.username;
            if (!s.users.containsKey(name) && !s.accounts.containsKey(name)) return fail(NO_USER, "no such user");
            JsonObject info = s.users.getOrDefault(name, new JsonObject()).deepCopy();
            long fans = s.follows.values().stream().filter(f -> f.contains(name)).count();
            info.addProperty("attention", s.follows.getOrDefault(name, Set.of()).size());
            info.addProperty("fans", fans);
            info.addProperty("storyCreate", s.stories.values().stream()
                    .filter(st -> name.equals(PetApiRoutes.str(st, "owner"))).count());
            info.addProperty("storyCollections", s.storyFavourites.values().stream().filter(f -> f.contains(name)).count());
            return ok(info);
        });
        s.route("PUT", "/account/api/v1/cpp/acct/updateUserInfo", true, c -> {
            JsonObject body = c.json();
            String nickname = PetApiRoutes.str(body, "nickname");
            if (body.has("nickname") && (nickname.trim().length() < 2 || nickname.length() > 32)) {
                return fail(BAD_NICKNAME, "nickname refused");
            }
            JsonObject profile = s.users.computeIfAbsent(c.username, k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonNull()) profile.add(e.getKey(), e.getValue());
            }
            return ok(body);
        });
        s.route("POST", "/iotv/api/v1/acct/user/report", true, c -> {
            String other = PetApiRoutes.str(c.json(), "userId");
            if (!s.users.containsKey(other) && !s.accounts.containsKey(other)) return fail(NO_USER, "no such user");
            JsonObject profile = s.users.computeIfAbsent(other, k -> new JsonObject());
            profile.addProperty("reports", PetApiRoutes.intOf(profile, "reports", 0) + 1);
            return ok("");
        });
        s.route("POST", "/iotv/api/v1/attention/already", true, c -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("isAttened", s.follows.getOrDefault(c.username, Set.of())
                    .contains(PetApiRoutes.str(c.json(), "byAttentionId")));
            return ok(reply);
        });
        s.route("GET", "/?iotv/api/v1/pet/list", true, c -> ok(pets(s, c.username)));
        s.route("POST", "/?iotv/api/v1/pet/add", true, c -> {
            JsonObject pet = c.json();
            long id = s.nextId.incrementAndGet();
            pet.addProperty("id", id);
            pet.addProperty("owner", c.username);
            s.pets.put(id, pet);
            return ok(pets(s, c.username));
        });
        s.route("PUT", "/?iotv/api/v1/pet/edit", true, c -> {
            JsonObject body = c.json();
            JsonObject pet = s.pets.get(body.get("id").getAsLong());
            if (pet == null || !c.username.equals(PetApiRoutes.str(pet, "owner"))) return fail(NO_PET, "no such pet");
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonNull()) pet.add(e.getKey(), e.getValue());
            }
            return ok(pets(s, c.username));
        });
        s.route("DELETE", "/?iotv/api/v1/pet/del/(\\d+)", true, c -> {
            JsonObject pet = s.pets.get(Long.parseLong(c.params.get(0)));
            if (pet == null || !c.username.equals(PetApiRoutes.str(pet, "owner"))) return fail(NO_PET, "no such pet");
            s.pets.remove(pet.get("id").getAsLong());
            return ok(pets(s, c.username));
        });
    }

    /** The user's pets as the app's PetListResponse, oldest first. */
    private static JsonObject pets(BackendServer s, String owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pet : s.pets.values()) {
            if (!owner.equals(PetApiRoutes.str(pet, "owner"))) continue;
            JsonObject p = pet.deepCopy();
            p.remove("owner");
            list.add(p);
        }
        list.sort(Comparator.comparingLong(p -> p.get("id").getAsLong()));
        return dataOf(list);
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
    }

    // ---- reminders ----
    private static void reminders(BackendServer s) {
    }
}
