/*
 * Checks the message centre as it is fed by pushes. The server's MessageCenter queues a push in
 * its outbox, deliverLastPush hands it to GTPushChannel as if it had arrived, and the app then
 * fetches messages from the server. Each test starts from the me tab once the install has reported
 * its push id. From there it reads the centre's notification and message tabs, the private letters
 * and the me tab's badges. The invite test removes what it added to the server in finally.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import app.util2.MultiUserCounter;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.push.NotificationDetailActivity;
import com.beltetix.cpp.me.push.PrivateLetterActivity;
import com.beltetix.cpp.me.push.PushActivity;
import com.beltetix.cpp.push.GeTuiIntentService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTPushChannel;
import com.igexin.sdk.PushManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import push.PushSingleton;
import stub.server.MessageCenter;

/** Pushes the backend stand-in sends through the Getui stand-in, the message centre's two tabs, private letters. */
public class MessagesJobTest extends SettingsTestBase {

    /**
     * The me tab screen opened in pushOn; pushes are delivered with it as the context.
     */
    private MainActivity main;
    /**
     * The server's message centre, used to queue pushes and to read tickets, replies and letters.
     */
    private MessageCenter desk;

    @Before
    public void pushOn() {
        // the manifest's intent service, in case a stand-in test left its own registered
        PushManager.getInstance().registerPushIntentService(RuntimeEnvironment.getApplication(), GeTuiIntentService.class);
        PushSingleton.Companion.getInstance().initialize(RuntimeEnvironment.getApplication()); // as the splash does
        main = meTab();
        // Pushes can be routed only once the server holds a non-empty push id for the logged-in
        // user.
        waitFor("the install reported its push id", () -> server.clientInfo.containsKey("alice")
                && !server.clientInfo.get("alice").get("pushId").getAsString().isEmpty());
        desk = MessageCenter.of(server);
    }

    @Test
    public void pushedReplyIsListedOpenedAndDeleted() {
        // A ticket owned by the logged-in user, so the desk's reply is addressed to that user.
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", 7001L);
        ticket.addProperty("des", "feeder offline");
        ticket.addProperty("createTime", 1L);
        ticket.addProperty("msgCount", 0);
        ticket.addProperty("username", "alice");
        synchronized (desk) {
            desk.feedbacks.add(ticket);
        }
        // replyToFeedback returns the stored reply; its id is the one the read-status request must
        // name later.
        long replyId = desk.replyToFeedback(7001L, "please restart it").get("id").getAsLong();
        deliverLastPush();
        // The app fetches messages when the push arrives, which shows as queryAll in the server
        // log.
        waitFor(() -> "fetched: " + server.log, () -> server.log.contains("POST /msg/api/v1/msg/queryAll"));
        dotted();

        PushActivity centre = tapTo(main, main.findViewById(ViewIds.iv_me_message));
        // Tab 1 holds the message list where feedback replies appear.
        RecyclerView rows = tab(centre, 1, ViewIds.rv_message);
        View row = row(centre, rows, "please restart it");
        row.performClick();
        // peek leaves the intent queued for the getNextStartedActivity below.
        waitFor("the row opens the ticket chat", () -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent chat = shadowOf(centre).getNextStartedActivity();
        // The reply opens the ticket chat through an action, with the ticket's id as an extra.
        assertEquals("com.beltetix.cpp.action.FEEDBACK", chat.getAction());
        assertEquals(7001L, chat.getLongExtra("id", 0));

        // The long-click opens a popup menu in the decor view; layout runs before that menu is
        // searched for.
        row.performLongClick();
        layout(centre);
        BasePopupView menu = (BasePopupView) find((ViewGroup) centre.getWindow().getDecorView(), BasePopupView.class).get(0);
        ((RecyclerView) find(menu, RecyclerView.class).get(0)).getChildAt(0).performClick(); // Delete
        waitFor("the reply left the list", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        // Deleting also sends the read-status update for the reply's id.
        waitFor("read on the desk", () -> server.log.contains("GET /feedback/api/v3/feedback/updateMsgReadStatus/" + replyId));
        assertFalse(desk.feedbackMsgs.get(desk.feedbackMsgs.size() - 1).get("unread").getAsBoolean());
    }

    /** A device event comes as a notification: tapped, it opens the device tab; it is listed in the notification tab. */
    @Test
    public void deviceNotificationOpensTheDeviceTabAndIsListed() {
        JsonObject detail = new JsonObject();
        detail.addProperty("uuid", "feeder-1");
        detail.addProperty("nickname", "Kitchen feeder");
        desk.send("alice", 0, 91002L, 99999, "Service notice", "Something new", new JsonObject()); // a kind this app version has no row for
        // Kind 11206 carries a device detail, whose nickname becomes the row's title below.
        desk.send("alice", 1, 91001L, 11206, "Low food", "Food is running low", detail);
        deliverLastPush(); // the app fetches both
        waitFor("the tapped notification opens a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // tag_pos 1 is the position the tapped notification opens.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("tag_pos", -1));
        dotted();

        PushActivity centre = tapTo(main, main.findViewById(ViewIds.iv_me_message));
        // Tab 0 holds the notification list.
        RecyclerView rows = tab(centre, 0, ViewIds.rv_notification);
        View food = row(centre, rows, "Food is running low");
        assertEquals("Kitchen feeder", ((TextView) food.findViewById(ViewIds.tv_title)).getText().toString());
        // A new notification shows its unread dot until it is tapped.
        assertEquals(View.VISIBLE, food.findViewById(ViewIds.iv_unread).getVisibility());
        food.performClick(); // read
        // The row is looked up again on every poll because the list may rebind its views.
        waitFor("the row shows read", () -> row(centre, rows, "Food is running low").findViewById(ViewIds.iv_unread).getVisibility() == View.GONE);

        // The row for the unlisted kind opens a detail screen that shows its message id.
        NotificationDetailActivity detailPage = tapTo(centre, row(centre, rows, "Something new"));
        assertEquals("91002", ((TextView) detailPage.findViewById(ViewIds.tv_msg_id)).getText().toString());
    }

    /** The service's letter shows as unread on the message tab; the chat lists it; a reply reaches the service. */
    @Test
    public void privateLetterIsReadAndAnswered() {
        // Source 1 is the service's side, as opposed to the 2 asserted for the user's reply below.
        desk.letter("alice", 1, "Your feeder ships today");
        PushActivity centre = tapTo(main, main.findViewById(ViewIds.iv_me_message));
        tab(centre, 1, ViewIds.rv_message);
        TextView unread = centre.findViewById(ViewIds.tv_private_letters_unread);
        // The private-letter entry shows an unread count of 1, made visible.
        waitFor("one unread letter", () -> "1".contentEquals(unread.getText()) && unread.getVisibility() == View.VISIBLE);

        PrivateLetterActivity chat = tapTo(centre, centre.findViewById(ViewIds.cl_private_letter));
        RecyclerView lines = chat.findViewById(ViewIds.rv_chat);
        row(chat, lines, "Your feeder ships today");
        // Sending with an empty box is refused with a toast.
        chat.findViewById(ViewIds.btn_send).performClick();
        idle();
        assertEquals("Input private content", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        ((TextView) chat.findViewById(ViewIds.et_content)).setText("Thanks!");
        chat.findViewById(ViewIds.btn_send).performClick();
        // The reply must show in the chat before the desk's last letter is checked.
        row(chat, lines, "Thanks!");
        synchronized (desk) {
            JsonObject last = desk.letters.get(desk.letters.size() - 1);
            assertEquals("Thanks!", last.get("content").getAsString());
            assertEquals(2, last.get("source").getAsInt()); // the user's side
        }
    }

    /** A new share invite dots the me tab's share row, a firmware update its about row, and both the tab bar's me tab. */
    @Test
    public void inviteAndFirmwareUpdateDotTheMeTab() {
        JsonObject invite = new JsonObject();
        invite.addProperty("id", 92001L);
        invite.addProperty("uuid", "feeder-of-bob");
        invite.addProperty("guest", "alice");
        invite.addProperty("status", 0);
        invite.addProperty("unread", 1);
        // An unread invite, not yet answered, for the logged-in user.
        server.shares.put(92001L, invite);
        server.addDevice("alice", "alice-feeder-1", "Furspark_BigEye"); // two cards: no inline player
        server.addDevice("alice", "alice-feeder-2", "Furspark_BigEye");
        JsonObject firmware = new JsonObject();
        firmware.addProperty("version", "1.1.0");
        server.releases.put("Furspark_BigEye", firmware);
        try {
            LiveEventBus.get("refresh_devices").post(null); // the device tab reloads its list
            // Pausing and resuming makes the me tab read its counts again.
            mainController.pause().resume();
            RecyclerView rows = main.findViewById(ViewIds.rv_setting);
            waitFor("the share and about rows' dots and the me tab's", () -> {
                layout(main);
                List<View> tabs = find((ViewGroup) main.getWindow().getDecorView(), BadgePagerTitleView.class);
                // Row 1 is the share row, row 5 is the about row, and title 2 in the tab bar is
                // the me tab.
                return ((BGABadgeImageView) rows.getChildAt(1).findViewById(ViewIds.iv_icon)).isShowBadge()
                        && ((BGABadgeImageView) rows.getChildAt(5).findViewById(ViewIds.iv_icon)).isShowBadge()
                        && ((BadgePagerTitleView) tabs.get(2)).getBadgeView() != null;
            });
        } finally {
            // Removed in finally, along with resetting the counters, so these entries cannot dot
            // the me tab in later tests.
            server.shares.remove(92001L);
            server.releases.remove("Furspark_BigEye");
            server.devices.remove("alice-feeder-1");
            server.devices.remove("alice-feeder-2");
            MultiUserCounter.Companion.getInstance().resetCounts();
        }
    }

    private void deliverLastPush() {
        // Takes the newest queued push and delivers its client id, task id and payload; the result
        // must be non-null.
        JsonObject sent = desk.outbox.get(desk.outbox.size() - 1);
        assertNotNull(GTPushChannel.deliver(main, sent.get("cid").getAsString(), sent.get("taskId").getAsString(),
                sent.get("payload").getAsString()));
    }

    /** The stored unread message dots the me tab's message icon when the tab comes back. */
    private void dotted() {
        BGABadgeImageView messages = main.findViewById(ViewIds.iv_me_message);
        waitFor("the me tab's message dot", () -> {
            // Pause and resume run on every poll, since the badge is refreshed when the tab comes
            // back.
            mainController.pause().resume();
            return messages.isShowBadge();
        });
    }

    /** Taps the centre's tab title and returns that tab's list once it shows. */
    private static RecyclerView tab(PushActivity centre, int index, int listId) {
        layout(centre);
        // The titles of the centre's indicator, in tab order.
        List<View> titles = find(centre.findViewById(ViewIds.indicator), net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.class);
        titles.get(index).performClick();
        waitFor("tab " + index + " shown", () -> {
            layout(centre);
            // isShown requires the list and every one of its ancestors to be visible, not just
            // present.
            return centre.findViewById(listId) != null && centre.findViewById(listId).isShown();
        });
        return centre.findViewById(listId);
    }

    /** The list's row that shows the text, once it does. */
    private static View row(Activity page, RecyclerView list, String text) {
        // A one-element array lets the lambda store its match; within a pass, the last matching
        // child wins.
        View[] hit = new View[1];
        waitFor(() -> "a row showing " + text, () -> {
            layout(page);
            for (int i = 0; i < list.getChildCount(); i++) {
                for (View v : find((ViewGroup) list.getChildAt(i), TextView.class)) {
                    if (text.contentEquals(((TextView) v).getText())) hit[0] = list.getChildAt(i);
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /**
     * Depth-first in pre-order, collecting every view of the given type under g, including matches
     * nested inside other matches; g itself is not checked.
     */
    private static List<View> find(ViewGroup g, Class<?> type) {
        List<View> hits = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (type.isInstance(v)) hits.add(v);
            if (v instanceof ViewGroup) hits.addAll(find((ViewGroup) v, type));
        }
        return hits;
    }
}
