// Stand-in for the backend's feedback desk, message store, private letters and push sender (no class of the app):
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
    /** private letters between a user and the service (the fields of the app's PrivateLetterBean; source 2 = the user's) */
    public final List<JsonObject> letters = new ArrayList<>();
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
        send(user, 0, reply.get("id").getAsLong(), FEEDBACK_REPLY, DESK, text, detail); // one id for the chat line and its message
        return reply;
    }

    /** A message for the user (a device event, a social one): stored, and pushed for the app to fetch (pushType 1: a notification, opened when tapped). */
    public synchronized JsonObject send(String user, int pushType, long msgId, int type, String title, String content, JsonObject detail) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", msgId);
        message.addProperty("username", user);
        message.addProperty("type", type);
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("detail", detail.toString());
        message.addProperty("unread", true);
        messages.add(message);
        push(user, pushType, message);
        return message;
    }

    /** A private letter: the service's (source 1) or the user's reply (source 2); the service's is unread (status 0). */
    public synchronized JsonObject letter(String user, int source, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("id", server.nextId.incrementAndGet());
        l.addProperty("username", user);
        l.addProperty("content", content);
        l.addProperty("source", source);
        l.addProperty("status", source == 2 ? 1 : 0);
        l.addProperty("time", System.currentTimeMillis());
        l.addProperty("type", 1);
        l.addProperty("pcode", "0x2007");
        letters.add(l);
        return l;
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
