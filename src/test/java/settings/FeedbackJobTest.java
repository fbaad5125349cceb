/*
 * Covers the feedback screens as a logged-in user uses them, with each test on its own account so
 * that tickets and replies do not mix. One test submits a ticket with zipped logs and reads the
 * service desk's reply in the ticket chat. Another pages the ticket list after a pull-down
 * refresh, and a third names the chosen device on a ticket. Tickets are seeded into and read back
 * from MessageCenter.of(server), mostly under synchronized (desk). rowOf and said look up tickets
 * and chat lines through the adapters' data rather than through view text.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import app.prefs.AccountPrefs;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.data.FeedbackChatBean;
import com.beltetix.cpp.me.feedback.FeedbackActivity;
import com.beltetix.cpp.me.feedback.FeedbackChatActivity;
import com.beltetix.cpp.me.feedback.FeedbackSubmitActivity;
import com.beltetix.cpp.me.feedback.HelpAndFeedbackActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.AppBackend;
import stub.server.MessageCenter;

/** Feedback with logs from the help hub, the ticket list, and the service desk's reply in the ticket chat. */
public class FeedbackJobTest extends SettingsTestBase {

    @Test
    public void feedbackWithLogsIsAnsweredInTheTicketChat() throws Exception {
        // a user of its own, so the desk's reply stays out of alice's messages (MessagesJobTest)
        AccountPrefs.Companion.getInstance().setUser(new User("fbuser", "13800000009", "Fay", server.openSession("fbuser", "secret1"), ""));
        AppBackend.uploadConfig();
        MainActivity main = meTab();
        RecyclerView rows = main.findViewById(ViewIds.rv_setting);
        layout(main);
        // Row 4 of the me tab's settings list opens the help and feedback hub.
        HelpAndFeedbackActivity help = tapTo(main, rows.getChildAt(4));
        help.findViewById(ViewIds.feedback_table_row).performClick();
        // Built with its controller kept in ticketsPage, so the list can later be paused and
        // resumed to fetch again.
        ActivityController<FeedbackActivity> ticketsPage = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(help).getNextStartedActivity()).setup();
        FeedbackActivity tickets = ticketsPage.get();
        FeedbackSubmitActivity submit = tapTo(tickets, tickets.findViewById(ViewIds.iv_add));

        submit.findViewById(ViewIds.commit_btn).performClick(); // nothing described yet
        idle();
        // idle has run the click's work, so the latest toast's message view holds the text an
        // empty description gets.
        assertEquals("Please enter something", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // The categories become visible only once loaded, and the type list inside them needs a
        // layout pass before findViewById can reach it.
        waitFor("the feedback categories", () -> submit.findViewById(ViewIds.vp_feedback_category).getVisibility() == View.VISIBLE);
        waitFor("the category types", () -> { layout(submit); return submit.findViewById(ViewIds.rv_contain) != null; });
        RecyclerView types = submit.findViewById(ViewIds.rv_contain);
        // The first type, which the server stores as type 1 as asserted below.
        types.getChildAt(0).findViewById(ViewIds.tv_feedback_type).performClick();
        ((EditText) submit.findViewById(ViewIds.content_edit_area_edit)).setText("feeder jams at noon");
        // Ticking the log box makes the ticket carry a logName whose upload is checked below.
        submit.findViewById(ViewIds.cb_submit_log).performClick();
        submit.findViewById(ViewIds.commit_btn).performClick();
        // The screen finishes once the ticket is accepted; if it never does, the failure message
        // shows the last toast.
        waitFor(() -> "submitted; toast: " + ShadowToast.getLatestToast(), submit::isFinishing);
        MessageCenter desk = MessageCenter.of(server);
        JsonObject ticket;
        // The desk's lists are read under its monitor, the same lock held while seeding them; the
        // newest ticket is the last entry.
        synchronized (desk) {
            ticket = desk.feedbacks.get(desk.feedbacks.size() - 1);
        }
        assertEquals("feeder jams at noon", ticket.get("des").getAsString());
        assertEquals(1, ticket.get("type").getAsInt());
        String logs = ticket.get("logName").getAsString(); // the zipped logs, uploaded
        // logName is a URL. The part after /cdn/ (5 characters, hence + 5) is the object key, and
        // the bytes stored under that key must not be empty.
        assertTrue(server.objects.get(logs.substring(logs.indexOf("/cdn/") + 5)).length > 0);

        long ticketId = ticket.get("id").getAsLong(); // back on the list
        // Pausing and resuming the list makes it fetch again, this time including the new ticket.
        ticketsPage.pause().resume();
        // The reply is placed on the desk before the list and the chat load it.
        desk.replyToFeedback(ticketId, "Please clean the outlet");
        RecyclerView list = tickets.findViewById(ViewIds.rv_feedback);
        // Layout runs on every poll so the new row gets bound as a child view.
        waitFor("the ticket in the list", () -> { layout(tickets); return rowOf(list, ticketId) != null; });
        rowOf(list, ticketId).performClick();
        // open is given the ticket list, the screen that started the chat.
        FeedbackChatActivity chat = open(tickets);
        RecyclerView lines = chat.findViewById(ViewIds.rv_feedback_chat);
        waitFor("the desk's reply in the chat", () -> said(lines, "Please clean the outlet"));
        // Opening the chat must clear the unread flag of the desk's newest message.
        waitFor("the reply read on the desk", () -> !desk.feedbackMsgs.get(desk.feedbackMsgs.size() - 1).get("unread").getAsBoolean());
        ((EditText) chat.findViewById(ViewIds.et_feedback)).setText("Thanks, it works");
        // The user's line is sent and must appear in the same chat list.
        chat.findViewById(ViewIds.btn_send).performClick();
        waitFor("the user's line in the chat", () -> said(lines, "Thanks, it works"));
    }

    /** 25 tickets: after a pull-down the list shows the first 20 and the next page loads below them. */
    @Test
    public void pullDownLeavesTheNextPageToLoad() {
        AccountPrefs.Companion.getInstance().setUser(new User("fbpager", "13800000019", "Pat", server.openSession("fbpager", "secret1"), ""));
        MessageCenter desk = MessageCenter.of(server);
        // 25 tickets for this user are added directly to the desk under its lock.
        synchronized (desk) {
            for (int i = 0; i < 25; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("id", server.nextId.incrementAndGet());
                f.addProperty("des", "ticket " + i);
                f.addProperty("username", "fbpager");
                desk.feedbacks.add(f);
            }
        }
        FeedbackActivity tickets = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        layout(tickets);
        SmartRefreshLayout pull = tickets.findViewById(ViewIds.refresh_layout);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) tickets.findViewById(ViewIds.rv_feedback)).getAdapter();
        // The first load fills one page of 20 items.
        waitFor("the first page", () -> rows.getData().size() == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first load's finish has run
        synchronized (desk) {
            // size - 25 is the first of the 25 just added; editing it lets a fresh fetch be told
            // apart from the page already shown.
            desk.feedbacks.get(desk.feedbacks.size() - 25).addProperty("des", "ticket 0, edited");
        }
        assertTrue(pull.autoRefresh());
        // Done means back in the None state with the page replaced, not appended to: still 20
        // items, the first of them being the edited ticket.
        waitFor("the pull-down done", () -> pull.getState() == RefreshState.None && rows.getData().size() == 20
                && "ticket 0, edited".equals(((com.beltetix.cpp.me.data.FeedbackBean) rows.getData().get(0)).getDes()));
        assertTrue("more to load", pull.autoLoadMore());
        // The second page brings the remaining 5 tickets, for 20 + 5 = 25.
        waitFor(() -> "all 25 tickets, not " + rows.getData().size(), () -> rows.getData().size() == 25);
    }

    /** Two feeders on the phone: the user picks the second one for her feedback, and the ticket names it. */
    @Test
    public void feedbackNamesThePickedDevice() {
        AccountPrefs.Companion.getInstance().setUser(new User("fbdevs", "13800000029", "Dee", server.openSession("fbdevs", "secret1"), ""));
        // Two devices of the same model for this user.
        server.addDevice("fbdevs", "fbdevs-feeder-1", "Furspark_BigEye");
        server.addDevice("fbdevs", "fbdevs-feeder-2", "Furspark_BigEye");
        MainActivity main = meTab();
        // The me tab's device count confirms the devices are fetched before the submit screen
        // lists them.
        waitFor("her feeders kept on the phone", () -> "My devices (2)".equals(((TextView) main.findViewById(ViewIds.tv_my_devices)).getText().toString()));
        FeedbackSubmitActivity submit = Robolectric.buildActivity(FeedbackSubmitActivity.class).setup().get();
        // The device pager's list exists only after a layout pass.
        waitFor("her feeders to pick from", () -> { layout(submit); return ((ViewGroup) submit.findViewById(ViewIds.vp_device_list)).findViewById(ViewIds.rv_contain) != null; });
        ((RecyclerView) ((ViewGroup) submit.findViewById(ViewIds.vp_device_list)).findViewById(ViewIds.rv_contain)).getChildAt(1).performClick();
        ((EditText) submit.findViewById(ViewIds.content_edit_area_edit)).setText("the second feeder jams");
        submit.findViewById(ViewIds.commit_btn).performClick();
        waitFor(() -> "submitted; toast: " + ShadowToast.getLatestToast(), submit::isFinishing);
        MessageCenter desk = MessageCenter.of(server);
        synchronized (desk) {
            // The newest ticket names the second device by its uuid, matching child 1 tapped
            // above.
            JsonObject ticket = desk.feedbacks.get(desk.feedbacks.size() - 1);
            assertEquals("the second feeder jams", ticket.get("des").getAsString());
            assertEquals("fbdevs-feeder-2", ticket.getAsJsonObject("terminalDev").get("uuid").getAsString());
        }
    }

    /**
     * Maps each bound child to its adapter position and compares the FeedbackBean id stored there,
     * so the row is found by ticket id whatever the order of the children. Returns null when no
     * bound child holds that id.
     */
    private static View rowOf(RecyclerView list, long ticketId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            int at = list.getChildAdapterPosition(list.getChildAt(i));
            java.util.List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            if (at < data.size() && ((com.beltetix.cpp.me.data.FeedbackBean) data.get(at)).getId() == ticketId) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Searches the adapter's data rather than the views, so lines that are not laid out still
     * count.
     */
    private static boolean said(RecyclerView lines, String text) {
        for (Object line : ((BaseQuickAdapter<?, ?>) lines.getAdapter()).getData()) {
            if (text.equals(((FeedbackChatBean) line).getMsg())) return true;
        }
        return false;
    }
}
