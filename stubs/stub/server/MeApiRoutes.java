// Stand-in for the backend's MeApi endpoints (com/beltetix/cpp/me/data/MeApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.dataOf;
import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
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
            for (String word : PetApiRoutes.SENSITIVE_WORDS) {
                if (nickname.contains(word) || PetApiRoutes.str(body, "whatsup").contains(word)) {
                    return fail(PetApiRoutes.SENSITIVE, "sensitive word");
                }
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
            if (accept && !guests(s, sh).contains(new JsonPrimitive(c.username))) guests(s, sh).add(c.username);
            sh.addProperty("status", accept ? 2 : 1);
            sh.addProperty("unread", 0);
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
                if (body.has("terminalDev")) f.add("terminalDev", body.get("terminalDev")); // the device the feedback is about
                f.addProperty("username", c.username);
                mc.feedbacks.add(f);
            }
            return BackendServer.ok(f);
        });
        s.route("POST", "/feedback/api/v3/feedback/queryAll", true, c -> { // FeedbackQueryBody's keys
            long after = c.json().has("start_id") ? c.json().get("start_id").getAsLong() : 0;
            int size = c.json().has("page_size") ? c.json().get("page_size").getAsInt() : 10;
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
        s.route("POST", "/msg/api/v1/msg/queryAll", true, c -> { // the user's messages not fetched before
            List<JsonObject> mine = new ArrayList<>();
            int chatNum = 0;
            JsonObject chat = null;
            synchronized (mc) {
                for (JsonObject m : mc.messages) {
                    if (m.get("username").getAsString().equals(c.username) && !m.has("fetched")) mine.add(m);
                }
                for (JsonObject m : mine) m.addProperty("fetched", true);
                for (JsonObject l : mc.letters) {
                    if (!l.get("username").getAsString().equals(c.username)) continue;
                    chat = l;
                    if (l.get("source").getAsInt() != 2 && l.get("status").getAsInt() == 0) chatNum++;
                }
            }
            JsonObject page = BackendServer.dataOf(mine);
            page.addProperty("totalNum", mine.size());
            page.addProperty("totalPage", 1);
            page.addProperty("chatNum", chatNum);
            if (chat != null) page.add("chat", chat);
            return BackendServer.ok(page);
        });
        s.route("POST", "/msg/api/v1/chat/app/list", true, c -> { // the user's letters, newest first, paged; read once listed
            int num = c.json().has("pageNum") ? c.json().get("pageNum").getAsInt() : 1;
            int size = c.json().has("pageSize") ? c.json().get("pageSize").getAsInt() : 10;
            List<JsonObject> mine = new ArrayList<>();
            synchronized (mc) {
                for (JsonObject l : mc.letters) if (l.get("username").getAsString().equals(c.username)) mine.add(0, l);
                for (JsonObject l : mine) if (l.get("source").getAsInt() != 2) l.addProperty("status", 1);
            }
            JsonObject page = BackendServer.dataOf(mine.subList(Math.min(mine.size(), (num - 1) * size), Math.min(mine.size(), num * size)));
            page.addProperty("totalNum", mine.size());
            page.addProperty("totalPage", (mine.size() + size - 1) / size);
            return BackendServer.ok(page);
        });
        s.route("POST", "/msg/api/v1/chat/app/reply", true, c -> {
            String content = c.json().has("content") ? c.json().get("content").getAsString() : "";
            if (content.isEmpty()) return BackendServer.fail(1, "content required");
            mc.letter(c.username, 2, content);
            return BackendServer.ok("");
        });
    }

    // ---- reminders ----
    /** The app's codes: no such reminder (PetRemindViewModel), a bad parameter. */
    static final int NO_REMIND = 341249, BAD_PARAMETER = 629142;

    private static void reminders(BackendServer s) {
        Map<Long, JsonObject> reminds = s.reminds, records = s.records;
        // The type dictionary: 10 reminder contents, 20 one-off records, 30 long-term records.
        List<JsonObject> eventItems = new ArrayList<>();
        String[][] dictionary = {{"10", "deworm", "Deworming"}, {"10", "vaccine", "Vaccination"}, {"10", "bath", "Bath"},
                {"10", "nail", "Nail trimming"}, {"20", "vomit", "Vomiting"}, {"20", "weigh", "Weighing"},
                {"30", "diet", "Special diet"}, {"30", "medicine", "Medication"}};
        for (int i = 0; i < dictionary.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("code", dictionary[i][1]);
            item.addProperty("name", dictionary[i][2]);
            item.addProperty("category", dictionary[i][0]);
            eventItems.add(item);
        }
        s.route("POST", "/?iotv/api/v1/event/item/list", true, c -> ok(dataOf(eventItems)));
        s.route("POST", "/?iotv/api/v1/daily/remind/add", true, c -> {
            JsonObject r = remindOf(c.json());
            if (r == null) return fail(BAD_PARAMETER, "bad parameter");
            long id = s.nextId.incrementAndGet();
            r.addProperty("id", id);
            r.addProperty("owner", c.username);
            reminds.put(id, r);
            return ok(bean(r));
        });
        s.route("PUT", "/?iotv/api/v1/daily/remind/edit", true, c -> {
            JsonObject b = c.json();
            JsonObject old = b.has("id") && !b.get("id").isJsonNull() ? mine(reminds, b.get("id").getAsLong(), c) : null;
            if (old == null) return fail(NO_REMIND, "no such reminder");
            JsonObject r = remindOf(b);
            if (r == null) return fail(BAD_PARAMETER, "bad parameter");
            for (String k : r.keySet()) old.add(k, r.get(k));
            return ok(bean(old));
        });
        s.route("PUT", "/?iotv/api/v1/daily/remind/done", true, c -> {
            JsonObject r = mine(reminds, c.json().get("id").getAsLong(), c);
            if (r == null) return fail(NO_REMIND, "no such reminder");
            r.addProperty("completeTime", System.currentTimeMillis());
            return ok(bean(r));
        });
        s.route("DELETE", "/?iotv/api/v1/daily/remind/del/(\\d+)", true, c -> {
            JsonObject r = mine(reminds, Long.parseLong(c.params.get(0)), c);
            if (r == null) return fail(NO_REMIND, "no such reminder");
            reminds.remove(r.get("id").getAsLong());
            return ok("");
        });
        // status 0 new, 1 overdue, 2 done; newest first unless order is 1; pages count from 1
        s.route("POST", "/?iotv/api/v1/daily/remind/list", true, c -> {
            JsonObject b = c.json();
            int status = b.get("status").getAsInt();
            Long petId = b.has("petId") ? b.get("petId").getAsLong() : null;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : reminds.values()) {
                JsonObject shown = bean(r);
                if (!c.username.equals(ownerOf(r)) || shown.get("status").getAsInt() != status) continue;
                if (petId != null && (!r.has("petId") || petId != r.get("petId").getAsLong())) continue;
                list.add(shown);
            }
            Comparator<JsonObject> byTime = Comparator.comparingLong(r -> r.get("startTime").getAsLong());
            list.sort(b.has("order") && b.get("order").getAsInt() == 1 ? byTime : byTime.reversed());
            int size = Math.max(1, b.get("pageSize").getAsInt()), from = (Math.max(1, b.get("pageNum").getAsInt()) - 1) * size;
            return ok(page(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), list.size(), size));
        });
        // The next reminder of each pet that is not done.
        s.route("GET", "/?iotv/api/v1/daily/pet/latest/remind", true, c -> {
            Map<Long, JsonObject> next = new TreeMap<>();
            for (JsonObject r : reminds.values()) {
                if (!c.username.equals(ownerOf(r)) || r.has("completeTime")) continue;
                long pet = r.has("petId") ? r.get("petId").getAsLong() : 0;
                JsonObject other = next.get(pet);
                if (other == null || other.get("startTime").getAsLong() > r.get("startTime").getAsLong()) next.put(pet, r);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : next.values()) list.add(bean(r));
            return ok(page(list, list.size(), Math.max(1, list.size())));
        });
        // A record needs at least one content and its time.
        s.route("POST", "/?iotv/api/v1/daily/record/add", true, c -> {
            JsonObject b = c.json();
            if (!b.has("eventItems") || b.getAsJsonArray("eventItems").size() == 0 || b.get("recordTime").getAsLong() <= 0) {
                return fail(BAD_PARAMETER, "bad parameter");
            }
            long id = s.nextId.incrementAndGet();
            b.addProperty("id", id);
            b.addProperty("owner", c.username);
            records.put(id, b);
            JsonObject shown = b.deepCopy();
            shown.remove("owner");
            return ok(shown);
        });
        s.route("DELETE", "/?iotv/api/v1/daily/record/del/(\\d+)", true, c -> {
            JsonObject r = mine(records, Long.parseLong(c.params.get(0)), c);
            if (r == null) return fail(BAD_PARAMETER, "no such record");
            records.remove(r.get("id").getAsLong());
            return ok("");
        });
        // Each day (yyyy-MM-dd) of [startTime, endTime] with reminders or records, and how many.
        s.route("POST", "/?iotv/api/v1/daily/calendar", true, c -> {
            JsonObject b = c.json();
            long start = b.get("startTime").getAsLong(), end = b.get("endTime").getAsLong();
            Map<String, JsonObject> days = new TreeMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (Object[] kind : new Object[][]{{reminds, "startTime", "remind"}, {records, "recordTime", "record"}}) {
                @SuppressWarnings("unchecked") Map<Long, JsonObject> items = (Map<Long, JsonObject>) kind[0];
                for (JsonObject r : items.values()) {
                    long t = r.get((String) kind[1]).getAsLong();
                    if (!c.username.equals(ownerOf(r)) || t < start || t > end) continue;
                    JsonObject counts = days.computeIfAbsent(day.format(new Date(t)), k -> new JsonObject());
                    String key = (String) kind[2];
                    counts.addProperty(key, (counts.has(key) ? counts.get(key).getAsInt() : 0) + 1);
                }
            }
            JsonObject reply = new JsonObject();
            days.forEach(reply::add);
            return ok(reply);
        });
        s.route("POST", "/?iotv/api/v1/daily/calendar/remind", true, c -> {
            List<JsonObject> list = within(reminds, "startTime", c);
            list.replaceAll(MeApiRoutes::bean);
            return ok(page(list, list.size(), Math.max(1, list.size())));
        });
        s.route("POST", "/?iotv/api/v1/daily/calendar/record", true, c -> {
            List<JsonObject> list = within(records, "recordTime", c);
            list.replaceAll(r -> {
                JsonObject shown = r.deepCopy();
                shown.remove("owner");
                return shown;
            });
            return ok(dataOf(list));
        });
    }

    /** The stored fields of a reminder body (pet 0 or none: no pet); null without a start time or a content. */
    private static JsonObject remindOf(JsonObject b) {
        if (!b.has("eventItem") || b.get("eventItem").isJsonNull()
                || b.get("startTime").getAsLong() <= 0) {
            return null;
        }
        JsonObject r = new JsonObject();
        for (String k : new String[]{"petId", "startTime", "preTime", "type", "remark", "eventItem"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) r.add(k, b.get(k));
        }
        return r;
    }

    /** A reminder as the app's PetRemindBean: status 2 done, 1 overdue, 0 new. */
    private static JsonObject bean(JsonObject r) {
        JsonObject shown = r.deepCopy();
        shown.remove("owner");
        int status = r.has("completeTime") ? 2 : r.get("startTime").getAsLong() < System.currentTimeMillis() ? 1 : 0;
        shown.addProperty("status", status);
        return shown;
    }

    private static JsonObject mine(Map<Long, JsonObject> items, long id, BackendServer.Call c) {
        JsonObject r = items.get(id);
        return r != null && c.username.equals(ownerOf(r)) ? r : null;
    }

    /** The caller's items whose time field lies in the body's [startTime, endTime], oldest first. */
    private static List<JsonObject> within(Map<Long, JsonObject> items, String field, BackendServer.Call c) {
        JsonObject b = c.json();
        long start = b.get("startTime").getAsLong(), end = b.get("endTime").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : items.values()) {
            long t = r.get(field).getAsLong();
            if (c.username.equals(ownerOf(r)) && t >= start && t <= end) list.add(r);
        }
        list.sort(Comparator.comparingLong(r -> r.get(field).getAsLong()));
        return list;
    }

    /** The app's PetRemindResponse: a page of data with the total and the page count. */
    private static JsonObject page(List<JsonObject> items, int total, int pageSize) {
        JsonObject o = dataOf(items);
        o.addProperty("total", total);
        o.addProperty("pages", (total + pageSize - 1) / pageSize);
        return o;
    }

    private static String ownerOf(JsonObject o) {
        return o.has("owner") ? o.get("owner").getAsString() : "";
    }
}
