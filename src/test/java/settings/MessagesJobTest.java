package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.push.LikeAndFollowActivity;
import com.google.gson.JsonObject;
import com.beltetix.cpp.push.GeTuiIntentService;
import com.igexin.sdk.GTPushChannel;
import com.igexin.sdk.PushManager;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;

import push.PushSingleton;
import org.robolectric.RuntimeEnvironment;

import stub.server.MessageCenter;

/** N1–N5: a service-desk reply pushed by the backend is stored, dots the me tab, lists, opens and deletes. */
public class MessagesJobTest extends SettingsTestBase {

    @Test
    public void pushedReplyIsListedOpenedAndDeleted() throws Exception {
        // the manifest's intent service, in case a stand-in test left its own registered
        PushManager.getInstance().registerPushIntentService(RuntimeEnvironment.getApplication(), GeTuiIntentService.class);
        PushSingleton.Companion.getInstance().initialize(RuntimeEnvironment.getApplication()); // as the splash does
        MainActivity main = meTab();
        waitFor(() -> server.clientInfo.containsKey("alice") && !server.clientInfo.get("alice").get("pushId").getAsString().isEmpty());
        MessageCenter desk = MessageCenter.of(server);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", 7001L);
        ticket.addProperty("des", "feeder offline");
        ticket.addProperty("createTime", 1L);
        ticket.addProperty("msgCount", 0);
        ticket.addProperty("username", "alice");
        synchronized (desk) {
            desk.feedbacks.add(ticket);
        }
        long replyId = desk.replyToFeedback(7001L, "please restart it").get("id").getAsLong();
        JsonObject sent = desk.outbox.get(desk.outbox.size() - 1);
        assertNotNull(GTPushChannel.deliver(main, sent.get("cid").getAsString(), sent.get("taskId").getAsString(),
                sent.get("payload").getAsString()));

        BGABadgeImageView messages = main.findViewById(ViewIds.iv_me_message);
        waitFor(() -> server.log.contains("POST /msg/api/v1/msg/queryAll")); // the push made the app fetch its messages
        waitFor(() -> { // stored in Room; the tab shows it when it comes back
            mainController.pause().resume();
            return messages.isShowBadge();
        });

        LikeAndFollowActivity list = tapTo(main, messages);
        RecyclerView rows = list.findViewById(ViewIds.rv_like_and_follow);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor(() -> { layout(list); return !adapter.getData().isEmpty() && rows.getChildCount() == 1; }); // not the empty view
        View row = rows.getChildAt(0);
        row.performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null); // the row opens the ticket chat
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals("com.beltetix.cpp.action.FEEDBACK", chat.getAction());
        assertEquals(7001L, chat.getLongExtra("id", 0));

        row.performLongClick();
        layout(list);
        BasePopupView menu = (BasePopupView) find((ViewGroup) list.getWindow().getDecorView(), BasePopupView.class);
        ((RecyclerView) find(menu, RecyclerView.class)).getChildAt(0).performClick(); // Delete
        waitFor(() -> adapter.getData().isEmpty());
        waitFor(() -> server.log.contains("GET /feedback/api/v3/feedback/updateMsgReadStatus/" + replyId));
        assertFalse(desk.feedbackMsgs.get(desk.feedbackMsgs.size() - 1).get("unread").getAsBoolean());
    }

    private static void layout(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static View find(ViewGroup g, Class<?> type) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i), hit = type.isInstance(v) ? v : v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
            if (hit != null) return hit;
        }
        return null;
    }
}
