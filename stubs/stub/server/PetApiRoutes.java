// Stand-in for the backend's PetApi endpoints (com/beltetix/cpp/pet/data/PetApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.dataOf;
import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class PetApiRoutes {

    private PetApiRoutes() {}

    static void install(BackendServer s) {
        social(s);
        editing(s);
    }

    // ---- social ----
    /** Codes the app tests for: the story is gone, the comment is gone, a sensitive word, no permission. */
    static final int STORY_GONE = 196609, COMMENT_GONE = 196615, SENSITIVE = 629139, NO_PERMISSION = 340224;
    /** Words the backend refuses in stories, comments and profiles. */
    static final Set<String> SENSITIVE_WORDS = Set.of("badword");

    private static void social(BackendServer s) {
        long now = System.currentTimeMillis();
        String[][] seeded = {{"1", "Report", "false"}, {"2", "Same city", "false"}, {"3", "Cats at home", "true"},
                {"4", "Walking the dog", "true"}};
        for (String[] t : seeded) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", Long.parseLong(t[0]));
            topic.addProperty("weight", 10 - Long.parseLong(t[0]));
            topic.addProperty("title", t[1]);
            topic.addProperty("des", t[1]);
            topic.addProperty("coverPath", s.baseUrl() + "cdn/img/topic" + t[0] + ".png");
            topic.addProperty("thumbCoverPath", s.baseUrl() + "cdn/img/topic" + t[0] + ".png");
            topic.addProperty("activityStartTime", now - 86_400_000L);
            topic.addProperty("activityEndTime", now + 365 * 86_400_000L);
            topic.addProperty("viewCount", 0);
            topic.addProperty("supportedStory", Boolean.parseBoolean(t[2]));
            s.topics.put(Long.parseLong(t[0]), topic);
        }
        List<JsonObject> banners = new ArrayList<>();
        JsonObject banner = new JsonObject();
        banner.addProperty("id", 1);
        banner.addProperty("proptype", 1);
        banner.addProperty("coverPath", s.baseUrl() + "cdn/img/banner1.png");
        banner.addProperty("filePath", s.baseUrl() + "cdn/img/banner1.png");
        banner.addProperty("backgroundPath", s.baseUrl() + "cdn/img/banner1.png");
        banner.addProperty("remark", "Welcome to the square");
        banner.addProperty("adLink", s.baseUrl() + "cdn/web/welcome.html");
        banner.addProperty("startTime", now - 86_400_000L);
        banner.addProperty("endTime", now + 365 * 86_400_000L);
        banners.add(banner);
        Set<String> sensitive = SENSITIVE_WORDS;
        List<JsonObject> reports = new ArrayList<>();

        s.route("POST", "/?iotv/api/v1/banner/list", true, c -> ok(banners));
        s.route("POST", "/?iotv/api/v1/activity/list", true, c -> ok(new JsonArray()));
        s.route("GET", "/?iotv/api/v1/news/list", true, c -> ok(new JsonArray()));
        s.route("POST", "/?iotv/api/v1/topic/list", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : s.topics.values()) list.add(topicOf(s, t));
            list.sort(Comparator.comparingLong(t -> -t.get("weight").getAsLong()));
            return ok(dataOf(list));
        });
        s.route("POST", "/?iotv/api/v1/story/list", true, c -> {
            JsonObject b = c.json();
            return ok(page(s, c.username, b, visible(s, st -> true, intOf(b, "type", 1))));
        });
        s.route("POST", "/?iotv/api/v1/story/listByLocation", true, c -> {
            JsonObject b = c.json();
            String city = b.has("city") ? b.get("city").getAsString() : "";
            JsonObject reply = page(s, c.username, b,
                    visible(s, st -> city.equals(str(st, "cityName")), intOf(b, "type", 1)));
            reply.add("title", s.topics.get(2L).get("title"));
            return ok(reply);
        });
        s.route("POST", "/?iotv/api/v1/story/listByTopic", true, c -> {
            JsonObject b = c.json();
            JsonObject topic = s.topics.get(b.get("id").getAsLong());
            if (topic == null) return fail(2, "no such topic");
            JsonObject reply = page(s, c.username, b, visible(s, st -> hasTopic(st, topic.get("id").getAsLong()),
                    intOf(b, "type", 1)));
            for (Map.Entry<String, JsonElement> e : topicOf(s, topic).entrySet()) {
                if (!e.getKey().equals("id")) reply.add(e.getKey(), e.getValue());
            }
            return ok(reply);
        });
        s.route("POST", "/?iotv/api/v1/story/attention/share", true, c -> {
            Set<String> followed = s.follows.getOrDefault(c.username, Set.of());
            return ok(page(s, c.username, c.json(), visible(s, st -> followed.contains(str(st, "owner")), 1)));
        });
        s.route("POST", "/?iotv/api/v1/story/res/shared/fragments", true, c -> {
            String user = c.json().get("username").getAsString();
            return ok(page(s, c.username, c.json(), visible(s, st -> user.equals(str(st, "owner")), 1)));
        });
        s.route("POST", "/?iotv/api/v1/story/res/enshrine/fragments", true, c -> {
            String user = c.json().get("username").getAsString();
            return ok(page(s, c.username, c.json(),
                    visible(s, st -> marks(s.storyFavourites, st).contains(user), 1)));
        });
        s.route("GET", "/?iotv/api/v1/story/(\\d+)", true, c -> {
            JsonObject story = s.stories.get(Long.parseLong(c.params.get(0)));
            return story == null ? fail(STORY_GONE, "story does not exist") : ok(storyFor(s, story, c.username, 3));
        });
        s.route("GET", "/?iotv/api/v1/story/res/fragment/addviewcount/(\\d+)", true, c -> {
            JsonObject story = s.stories.get(Long.parseLong(c.params.get(0)));
            if (story == null) return fail(STORY_GONE, "story does not exist");
            JsonObject count = new JsonObject();
            count.addProperty("count", bump(story, "showViewedCount"));
            return ok(count);
        });
        s.route("POST", "/?iotv/api/v1/story/res/(resfav|enshrine)", true, c -> {
            long id = c.json().get("fragId").getAsLong();
            if (!s.stories.containsKey(id)) return fail(STORY_GONE, "story does not exist");
            (c.params.get(0).equals("resfav") ? s.storyLikes : s.storyFavourites)
                    .computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(c.username);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", id);
            return ok(reply);
        });
        s.route("DELETE", "/?iotv/api/v1/story/res/(resfav|enshrine)/(\\d+)", true, c -> {
            long id = Long.parseLong(c.params.get(1));
            if (!s.stories.containsKey(id)) return fail(STORY_GONE, "story does not exist");
            (c.params.get(0).equals("resfav") ? s.storyLikes : s.storyFavourites)
                    .getOrDefault(id, new HashSet<>()).remove(c.username);
            return ok("");
        });
        s.route("POST", "/?iotv/api/v1/story/share/count", true, c -> {
            JsonObject story = s.stories.get(c.json().get("storyId").getAsLong());
            if (story == null) return fail(STORY_GONE, "story does not exist");
            bump(story, "shareCount");
            return ok("");
        });
        s.route("DELETE", "/?iotv/api/v1/story/res/fragment/(\\d+)", true, c -> {
            long id = Long.parseLong(c.params.get(0));
            JsonObject story = s.stories.get(id);
            if (story == null) return fail(STORY_GONE, "story does not exist");
            if (!c.username.equals(str(story, "owner"))) return fail(NO_PERMISSION, "not your story");
            s.stories.remove(id);
            s.comments.values().removeIf(cm -> cm.get("fragId").getAsLong() == id);
            return ok("");
        });
        s.route("GET", "/?iotv/api/v1/story/res/fragment/report/(\\d+)/(\\d+)", true, c -> {
            long id = Long.parseLong(c.params.get(0));
            if (!s.stories.containsKey(id)) return fail(STORY_GONE, "story does not exist");
            reports.add(report(c.username, "story", id, c.params.get(1)));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            return ok(reply);
        });
        s.route("GET", "/?iotv/api/v1/comment/report/(\\d+)/(\\d+)", true, c -> {
            long id = Long.parseLong(c.params.get(0));
            if (!s.comments.containsKey(id)) return fail(COMMENT_GONE, "comment does not exist");
            reports.add(report(c.username, "comment", id, c.params.get(1)));
            return ok("");
        });
        s.route("POST", "/?iotv/api/v1/comment/story/(\\d+)(/heat)?", true, c -> {
            long id = Long.parseLong(c.params.get(0));
            if (!s.stories.containsKey(id)) return fail(STORY_GONE, "story does not exist");
            List<JsonObject> list = comments(s, id, 0);
            if (c.params.get(1) != null) {
                list.sort(Comparator.comparingInt(cm -> -marks(s.commentLikes, cm).size()));
            }
            return ok(dataOf(commentPage(s, c.username, c.json(), list, 3)));
        });
        s.route("POST", "/?iotv/api/v1/comment/(\\d+)", true, c -> {
            JsonObject parent = s.comments.get(Long.parseLong(c.params.get(0)));
            if (parent == null) return fail(COMMENT_GONE, "comment does not exist");
            List<JsonObject> list = comments(s, parent.get("fragId").getAsLong(), parent.get("id").getAsLong());
            Collections.reverse(list); // replies read oldest first
            return ok(dataOf(commentPage(s, c.username, c.json(), list, 0)));
        });
        s.route("GET", "/?iotv/api/v1/comment/(fav|unFav)/(\\d+)/(\\d+)(?:/(\\d+))?", true, c -> {
            long id = Long.parseLong(c.params.get(c.params.get(3) != null ? 3 : 2));
            JsonObject comment = s.comments.get(id);
            if (!s.stories.containsKey(Long.parseLong(c.params.get(1)))) return fail(STORY_GONE, "story does not exist");
            if (comment == null) return fail(COMMENT_GONE, "comment does not exist");
            Set<String> likes = s.commentLikes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
            if (c.params.get(0).equals("fav")) likes.add(c.username); else likes.remove(c.username);
            return ok("");
        });
        s.route("POST", "/?iotv/api/v1/comment/delete(First|Second)LevelComment", true, c -> {
            JsonObject b = c.json();
            JsonObject comment = s.comments.get(b.get("commentId").getAsLong());
            if (comment == null) return fail(COMMENT_GONE, "comment does not exist");
            JsonObject story = s.stories.get(comment.get("fragId").getAsLong());
            if (!c.username.equals(str(comment, "owner")) && (story == null || !c.username.equals(str(story, "owner")))) {
                return fail(NO_PERMISSION, "not your comment");
            }
            long id = comment.get("id").getAsLong();
            s.comments.remove(id);
            s.comments.values().removeIf(cm -> cm.get("parentId").getAsLong() == id);
            return ok("");
        });
        s.route("POST", "/?iotv/api/v1/comment/reply/(\\d+)(?:/(\\d+))?(?:/(\\d+))?", true, c -> {
            long storyId = Long.parseLong(c.params.get(0));
            String content = c.json().has("content") ? c.json().get("content").getAsString() : "";
            if (!s.stories.containsKey(storyId)) return fail(STORY_GONE, "story does not exist");
            for (String word : sensitive) {
                if (content.contains(word)) return fail(SENSITIVE, "sensitive word");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("fragId", storyId);
            comment.addProperty("parentId", 0L);
            String target = c.params.get(2) != null ? c.params.get(2) : c.params.get(1);
            if (target != null) {
                JsonObject answered = s.comments.get(Long.parseLong(target));
                JsonObject parent = s.comments.get(Long.parseLong(c.params.get(1)));
                if (answered == null || parent == null) return fail(COMMENT_GONE, "comment does not exist");
                comment.addProperty("parentId", parent.get("id").getAsLong());
                comment.add("replyTo", answered.get("owner"));
            }
            long id = s.nextId.incrementAndGet();
            comment.addProperty("id", id);
            comment.addProperty("owner", c.username);
            comment.addProperty("comment", content);
            comment.addProperty("commitDate", System.currentTimeMillis());
            s.comments.put(id, comment);
            return ok("");
        });
        s.route("POST", "/?iotv/api/v1/attention/(follow|fans)", true, c -> {
            JsonObject b = c.json();
            String user = b.get("username").getAsString();
            List<String> names = new ArrayList<>();
            if (c.params.get(0).equals("follow")) {
                names.addAll(s.follows.getOrDefault(user, Set.of()));
            } else {
                for (Map.Entry<String, Set<String>> e : s.follows.entrySet()) {
                    if (e.getValue().contains(user)) names.add(e.getKey());
                }
            }
            Collections.sort(names);
            int size = intOf(b, "pageSize", 10), from = (intOf(b, "pageNum", 1) - 1) * size;
            List<JsonObject> rows = new ArrayList<>();
            for (String name : names.subList(Math.min(from, names.size()), Math.min(from + size, names.size()))) {
                JsonObject row = new JsonObject();
                row.add("userInfo", userOf(s, name, c.username));
                row.addProperty("attentionType", attention(s, c.username, name));
                rows.add(row);
            }
            return ok(dataOf(rows));
        });
        s.route("POST", "/?iotv/api/v1/attention/(add|cancel)", true, c -> {
            String other = c.json().get("byAttentionId").getAsString();
            if (!s.accounts.containsKey(other) && !s.users.containsKey(other)) return fail(65540, "no such user");
            if (other.equals(c.username)) return fail(629142, "cannot follow yourself");
            Set<String> mine = s.follows.computeIfAbsent(c.username, k -> ConcurrentHashMap.newKeySet());
            if (c.params.get(0).equals("add")) mine.add(other); else mine.remove(other);
            return ok("");
        });
        s.route("POST", "/?iotv/api/v1/attention/referrer", true, c -> {
            Set<String> followed = s.follows.getOrDefault(c.username, Set.of());
            List<JsonObject> list = new ArrayList<>();
            Set<String> names = new TreeSet<>(s.users.keySet());
            names.addAll(s.accounts.keySet());
            for (String name : names) {
                if (name.equals(c.username) || followed.contains(name)) continue;
                JsonObject u = userOf(s, name, c.username);
                u.addProperty("isFollow", false);
                list.add(u);
            }
            return ok(dataOf(list));
        });
    }

    /** A topic with its story count. */
    private static JsonObject topicOf(BackendServer s, JsonObject topic) {
        JsonObject t = topic.deepCopy();
        long id = t.get("id").getAsLong();
        t.addProperty("storyCount", s.stories.values().stream().filter(st -> hasTopic(st, id)).count());
        return t;
    }

    private static boolean hasTopic(JsonObject story, long topicId) {
        for (JsonElement t : story.getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("topicId").getAsLong() == topicId) return true;
        }
        return false;
    }

    /** Stories that pass, newest first (type 1) or by heat (likes, favourites, comments and views; 2 and 3). */
    private static List<JsonObject> visible(BackendServer s, Predicate<JsonObject> pass, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : s.stories.values()) if (pass.test(st)) list.add(st);
        list.sort(Comparator.comparingLong(st -> -st.get("id").getAsLong()));
        if (type != 1) list.sort(Comparator.comparingLong(st -> -heat(s, st)));
        return list;
    }

    private static long heat(BackendServer s, JsonObject story) {
        long id = story.get("id").getAsLong();
        return marks(s.storyLikes, story).size() + marks(s.storyFavourites, story).size() + comments(s, id, -1).size()
                + intOf(story, "showViewedCount", 0);
    }

    /** One page of stories: after startId when given, else by pageNum; {"data": [...]} as the viewer sees them. */
    private static JsonObject page(BackendServer s, String viewer, JsonObject b, List<JsonObject> list) {
        int size = intOf(b, "pageSize", 10), from = (intOf(b, "pageNum", 1) - 1) * size;
        long startId = b.has("startId") && !b.get("startId").isJsonNull() ? b.get("startId").getAsLong() : 0;
        if (startId > 0) {
            from = 0;
            for (int i = 0; i < list.size(); i++) if (list.get(i).get("id").getAsLong() == startId) from = i + 1;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
            out.add(storyFor(s, st, viewer, intOf(b, "commentCount", 3)));
        }
        JsonObject reply = dataOf(out);
        reply.addProperty("totalNum", list.size());
        reply.addProperty("totalPage", (list.size() + size - 1) / size);
        return reply;
    }

    /** A story as the viewer sees it: the author, the counts, the viewer's own like and favourite, the first comments. */
    static JsonObject storyFor(BackendServer s, JsonObject story, String viewer, int commentCount) {
        JsonObject st = story.deepCopy();
        st.remove("owner");
        long id = st.get("id").getAsLong();
        st.add("user", userOf(s, str(story, "owner"), viewer));
        st.addProperty("favByMe", marks(s.storyLikes, story).contains(viewer));
        st.addProperty("favCount", marks(s.storyLikes, story).size());
        st.addProperty("enshrineByMe", marks(s.storyFavourites, story).contains(viewer));
        st.addProperty("enshrineCount", marks(s.storyFavourites, story).size());
        st.addProperty("commentCount", comments(s, id, -1).size());
        st.add("comments", dataOf(commentPage(s, viewer, new JsonObject(), comments(s, id, 0), 0)
                .subList(0, Math.min(commentCount, comments(s, id, 0).size()))).get("data"));
        return st;
    }

    /** The author fields of the app's story User (and ReferrerBean), with attentionType as the viewer stands to them. */
    static JsonObject userOf(BackendServer s, String username, String viewer) {
        JsonObject profile = s.users.getOrDefault(username, new JsonObject());
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        for (String f : new String[]{"nickname", "phone", "whatsup", "location", "avatar"}) {
            u.addProperty(f, profile.has(f) && !profile.get(f).isJsonNull() ? profile.get(f).getAsString() : "");
        }
        u.addProperty("sex", intOf(profile, "sex", 0));
        u.addProperty("status", intOf(profile, "status", 0));
        u.addProperty("attentionType", attention(s, viewer, username));
        return u;
    }

    /** 0 the viewer does not follow them, 1 follows, 2 they follow each other. */
    static int attention(BackendServer s, String viewer, String other) {
        boolean mine = s.follows.getOrDefault(viewer, Set.of()).contains(other);
        boolean theirs = s.follows.getOrDefault(other, Set.of()).contains(viewer);
        return mine ? (theirs ? 2 : 1) : 0;
    }

    /** Comments on a story under parent (0 first-level, -1 all), newest first. */
    private static List<JsonObject> comments(BackendServer s, long storyId, long parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cm : s.comments.values()) {
            if (cm.get("fragId").getAsLong() == storyId && (parent < 0 || cm.get("parentId").getAsLong() == parent)) {
                list.add(cm);
            }
        }
        list.sort(Comparator.comparingLong(cm -> -cm.get("id").getAsLong()));
        return list;
    }

    /** A page of comments after startId as the app's CommentBean, each with its first replies. */
    private static List<JsonObject> commentPage(BackendServer s, String viewer, JsonObject b, List<JsonObject> list, int replies) {
        long startId = b.has("startId") && !b.get("startId").isJsonNull() ? b.get("startId").getAsLong() : 0;
        int from = 0;
        if (startId > 0) {
            for (int i = 0; i < list.size(); i++) if (list.get(i).get("id").getAsLong() == startId) from = i + 1;
        }
        int size = intOf(b, "pageSize", list.size());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
            JsonObject bean = new JsonObject();
            long id = cm.get("id").getAsLong();
            bean.addProperty("id", id);
            bean.add("fragId", cm.get("fragId"));
            bean.add("user", userOf(s, str(cm, "owner"), viewer));
            bean.add("comment", cm.get("comment"));
            bean.add("commitDate", cm.get("commitDate"));
            bean.addProperty("favByMe", marks(s.commentLikes, cm).contains(viewer));
            bean.addProperty("likeNum", marks(s.commentLikes, cm).size());
            List<JsonObject> sub = comments(s, cm.get("fragId").getAsLong(), id);
            bean.addProperty("replyNum", cm.get("parentId").getAsLong() == 0 ? sub.size() : 0);
            if (replies > 0 && cm.get("parentId").getAsLong() == 0) {
                Collections.reverse(sub);
                bean.add("subComment", dataOf(commentPage(s, viewer, new JsonObject(), sub, 0)
                        .subList(0, Math.min(replies, sub.size()))).get("data"));
            }
            out.add(bean);
        }
        return out;
    }

    private static Set<String> marks(Map<Long, Set<String>> marks, JsonObject item) {
        return marks.getOrDefault(item.get("id").getAsLong(), Set.of());
    }

    private static int bump(JsonObject item, String field) {
        int n = intOf(item, field, 0) + 1;
        item.addProperty(field, n);
        return n;
    }

    private static JsonObject report(String by, String kind, long id, String type) {
        JsonObject r = new JsonObject();
        r.addProperty("by", by);
        r.addProperty(kind, id);
        r.addProperty("type", Integer.parseInt(type));
        return r;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int intOf(JsonObject o, String field, int fallback) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
    }

    // ---- editing ----
    /** A user's stories must be this far apart (ms), or story/create answers 196612 (sharing too often). */
    static final long STORY_INTERVAL_MS = 10_000;

    private static void editing(BackendServer s) {
        s.route("POST", "/?iotv/api/v1/story/create", true, c -> {
            JsonObject body = c.json();
            if (!body.has("resobjs") || !body.get("resobjs").isJsonArray() || body.getAsJsonArray("resobjs").size() == 0) {
                return BackendServer.fail(1, "resobjs missing");
            }
            long now = System.currentTimeMillis();
            for (JsonObject story : s.stories.values()) {
                if (c.username.equals(story.get("owner").getAsString()) && story.has("createdAt")
                        && now - story.get("createdAt").getAsLong() < STORY_INTERVAL_MS) {
                    return BackendServer.fail(196612, "sharing too often");
                }
            }
            body.addProperty("createdAt", now);
            JsonObject story = s.addStory(c.username, body);
            JsonObject reply = new JsonObject();
            reply.add("id", story.get("id"));
            return BackendServer.ok(reply);
        });
    }
}
