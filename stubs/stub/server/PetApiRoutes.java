// Stand-in for the backend's PetApi endpoints (com/beltetix/cpp/pet/data/PetApi): routes on BackendServer, one section an area.
package stub.server;

import com.google.gson.JsonObject;

final class PetApiRoutes {

    private PetApiRoutes() {}

    static void install(BackendServer s) {
        social(s);
        editing(s);
    }

    // ---- social ----
    private static void social(BackendServer s) {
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
