// Stand-in for the backend's feedback desk, message store and push sender (no class of the app):
// kept per server; feedback replies from the service desk become stored messages for their user
// and a Getui push to the client id the user's install reported (updateClientInfo's pushId).
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MessageCenter {
    /** The name the service desk answers under */
    public static final String DESK = "service";
    /** UserPushType.feedbackReply */
    static final int FEEDBACK_REPLY = 70001;

    private static final Map<BackendServer, MessageCenter> centers = new WeakHashMap<>();

    /** feedback tickets (the fields of the app's FeedbackBean, the user under "username") */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** ticket messages (the fields of the app's FeedbackChatBean) */
    public final List<JsonObject> feedbackMsgs = new ArrayList<>();
    /** stored messages (the fields of the app's Message entity), the user under "username" */
    public final List<JsonObject> messages = new ArrayList<>();
    /** pushes sent: {cid, taskId, payload}, in order; the Getui stand-in delivers them to the install */
    public final List<JsonObject> outbox = new ArrayList<>();

    private final BackendServer server;

    private MessageCenter(BackendServer server) {
        this.server = server;
    }

    public static synchronized MessageCenter of(BackendServer server) {
        return centers.computeIfAbsent(server, MessageCenter::new);
    }

    /** The service desk answers a ticket: the reply joins the chat, a message is stored and pushed to its user. */
    public synchronized JsonObject replyToFeedback(long feedbackId, String text) {
        JsonObject ticket = null;
        for (JsonObject f : feedbacks) if (f.get("id").getAsLong() == feedbackId) ticket = f;
        if (ticket == null) return null;
        String user = ticket.get("username").getAsString();
        long now = System.currentTimeMillis();
        JsonObject reply = new JsonObject();
        reply.addProperty("id", server.nextId.incrementAndGet());
        reply.addProperty("feedbackId", feedbackId);
        reply.addProperty("msg", text);
        reply.addProperty("commitDate", now);
        reply.addProperty("username", DESK);
        reply.addProperty("replyToUsername", user);
        reply.addProperty("unread", true);
        feedbackMsgs.add(reply);
        ticket.addProperty("hasNewMsg", true);
        ticket.addProperty("msgCount", ticket.get("msgCount").getAsInt() + 1);

        JsonObject detail = new JsonObject();
        detail.addProperty("feedbackId", feedbackId);
        detail.addProperty("createTime", ticket.get("createTime").getAsLong());
        detail.addProperty("feedbackContent", ticket.get("des").getAsString());
        detail.addProperty("replyContent", text);
        JsonObject message = new JsonObject();
        message.addProperty("msgId", reply.get("id").getAsLong()); // one id for the chat line and its message
        message.addProperty("username", user);
        message.addProperty("type", FEEDBACK_REPLY);
        message.addProperty("time", now);
        message.addProperty("title", DESK);
        message.addProperty("content", text);
        message.addProperty("detail", detail.toString());
        message.addProperty("unread", true);
        messages.add(message);
        push(user, 0, message);
        return reply;
    }

    /** Sends a Getui transparent message {pushType, extend} to the user's install; false when it reported no client id. */
    public synchronized boolean push(String username, int pushType, JsonObject extend) {
        JsonObject info = server.clientInfo.get(username);
        if (info == null || !info.has("pushId") || info.get("pushId").isJsonNull()) return false;
        JsonObject payload = new JsonObject();
        payload.addProperty("pushType", pushType);
        payload.addProperty("extend", extend.toString());
        JsonObject sent = new JsonObject();
        sent.addProperty("cid", info.get("pushId").getAsString());
        sent.addProperty("taskId", "task" + server.nextId.incrementAndGet());
        sent.addProperty("payload", payload.toString());
        outbox.add(sent);
        return true;
    }

    synchronized JsonObject markRead(String username, long msgId) {
        for (JsonObject m : feedbackMsgs) {
            if (m.get("id").getAsLong() == msgId) m.addProperty("unread", false);
        }
        for (JsonObject m : messages) {
            if (m.get("msgId").getAsLong() == msgId && username.equals(m.get("username").getAsString())) {
                m.addProperty("unread", false);
            }
        }
        return new JsonObject();
    }
}
