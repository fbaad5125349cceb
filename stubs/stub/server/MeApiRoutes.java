// Stand-in for the backend's MeApi endpoints (com/beltetix/cpp/me/data/MeApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.dataOf;
import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
    private static void sharing(BackendServer s) {
    }

    // ---- settings ----
    private static void settings(BackendServer s) {
    }

    // ---- reminders ----
    private static void reminders(BackendServer s) {
    }
}
