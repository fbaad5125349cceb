/*
 * Robolectric tests of device sharing: invites, answers to invites, renaming and removing a guest,
 * and the owner's list of shared devices. Each test seeds accounts, devices and share records in
 * BackendServer through the ShareJobs helpers, drives the share activities, and then checks both
 * server().shares and the screens. openInvite walks from a device's share manager to the invite
 * screen, and invite fills in a phone and the Father relation and waits for the user search.
 * answerInvite logs in as the guest and answers from the shared-with-me tab. count, shareTo and
 * toasts read the server log, the share records and the shown toasts. The assertions use share
 * status 0 after an invite, 2 after accepting and 1 after declining.
 */
package sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sharing.ShareJobs.*;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.cpp.me.share.AddShareDeviceActivity;
import com.beltetix.cpp.me.share.DeviceAcceptFragment;
import com.beltetix.cpp.me.share.DeviceShareActivity;
import com.beltetix.cpp.me.share.DeviceShareFragment;
import com.beltetix.cpp.me.share.DeviceShareManagerActivity;
import com.beltetix.cpp.me.share.ShareUserInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.StartRunner;

/** The sharing jobs, driven from the app's share screens against the backend stand-in. */
@RunWith(StartRunner.class)
public class ShareJobTest {

    /** From a device's share screen, "+" opens the invite; a phone and a call name send it. */
    @Test
    public void ownerInvitesAUserFromTheDevicesShareScreen() throws Exception {
        // The guest account must exist so the app's user search finds it by phone.
        account("inviteowner", "13800001001");
        account("inviteguest", "13800001002");
        logIn("inviteowner");
        // device writes the device both to the backend and to the app's device table, which the
        // share screens rely on.
        device("inviteowner", "invite-dev", "Kitchen");
        AddShareDeviceActivity add = openInvite("invite-dev", "Kitchen");
        invite(add, "13800001002");
        // Confirming the popup is what sends the invite; before that, only the search call has
        // run.
        tapPopup(add, IdRes2.tv_confirm); // the confirm popup names the user found
        // The invite is looked up by device and phone because its id is chosen by the server.
        waitFor(() -> shareTo("invite-dev", "13800001002") != null);
        JsonObject share = shareTo("invite-dev", "13800001002");
        assertEquals("inviteguest", share.get("guest").getAsString());
        assertEquals("Father", share.get("guestName").getAsString());
        // Status 0 is the pending state the owner's invite leaves.
        assertEquals(0, share.get("status").getAsInt());
        // The invite screen finishes first, and then the started intent can be checked.
        waitFor(add::isFinishing);
        assertEquals(ShareUserInfoActivity.class.getName(), target(shadowOf(add).getNextStartedActivity()));
        assertTrue(toasts().contains("Invitation sent. Waiting for an answer."));
    }

    /** An account the backend doesn't know: the app says so, and the invite waits for that phone. */
    @Test
    public void invitingAnUnknownAccountSaysTheUserDoesNotExist() throws Exception {
        // No account is created with phone 13800001019, so the search finds no user.
        account("inviteowner2", "13800001011");
        logIn("inviteowner2");
        device("inviteowner2", "invite-dev2", "Hall");
        AddShareDeviceActivity add = openInvite("invite-dev2", "Hall");
        invite(add, "13800001019");
        // The share is still stored, under the phone alone, even though the user is unknown.
        waitFor(() -> shareTo("invite-dev2", "13800001019") != null);
        assertTrue(toasts().contains("User does not exist"));
        // a second invite to the same phone waits for the first one's answer
        add = openInvite("invite-dev2", "Hall");
        invite(add, "13800001019");
        // No second pending record is expected; the app's only answer here is this toast.
        waitFor(() -> toasts().contains("Share wait other party agrees"));
    }

    /** Each invited user finds the invite under "shared with me"; one accepts, one declines. */
    @Test
    public void oneGuestAcceptsAndAnotherDeclines() throws Exception {
        account("answerowner", "13800005001");
        account("answerbob", "13800005002");
        account("answercarol", "13800005003");
        logIn("answerowner");
        device("answerowner", "answer-dev", "Porch");
        // Both invites start pending, and their ids are kept for the status polls below.
        long bob = shared("answer-dev", "answerowner", "answerbob", 0), carol = shared("answer-dev", "answerowner", "answercarol", 0);
        answerInvite("answerbob", IdRes2.tv_confirm);
        // Accepting moves bob's share to status 2, and bob must then appear in the device's guests
        // array.
        waitFor(() -> server().shares.get(bob).get("status").getAsInt() == 2);
        assertTrue(server().devices.get("answer-dev").getAsJsonArray("guests").contains(new JsonPrimitive("answerbob")));
        // tv_cancel is the decline button on the answer popup.
        answerInvite("answercarol", IdRes2.tv_cancel);
        waitFor(() -> server().shares.get(carol).get("status").getAsInt() == 1);
        assertFalse(server().devices.get("answer-dev").getAsJsonArray("guests").contains(new JsonPrimitive("answercarol")));
        // The owner is logged back in before the manager screen is opened, because answerInvite
        // left carol logged in.
        logIn("answerowner"); // the owner invites the declined guest again from the device's share screen
        DeviceShareManagerActivity manage = Robolectric.buildActivity(DeviceShareManagerActivity.class,
                PageRouter.AccountRoutes.INSTANCE.deviceNickname("answer-dev", "Porch").getIntent()).setup().get();
        RecyclerView users = manage.findViewById(ViewIds.rv_users);
        // Two rows are expected, one for bob and one for carol.
        waitFor(() -> users.getChildCount() == 2);
        // Only rows where tv_invite is visible get a click; the test expects that to be just the
        // declined guest.
        for (int i = 0; i < 2; i++) if (users.getChildAt(i).findViewById(ViewIds.tv_invite).isShown()) users.getChildAt(i).findViewById(ViewIds.tv_invite).performClick();
        // Re-inviting puts carol's existing record back to status 0 instead of adding a new one.
        waitFor(() -> server().shares.get(carol).get("status").getAsInt() == 0);
    }

    /** The owner opens the guest from the device's share screen, renames them, then stops sharing. */
    @Test
    public void ownerRenamesThenRemovesTheGuest() throws Exception {
        account("renameowner", "13800003001");
        account("renameguest", "13800003002");
        logIn("renameowner");
        device("renameowner", "rename-dev", "Garden");
        // Status 2 makes the guest already accepted; shared also adds the guest to the device's
        // guests array.
        long id = shared("rename-dev", "renameowner", "renameguest", 2);
        DeviceShareManagerActivity manage = Robolectric.buildActivity(DeviceShareManagerActivity.class,
                PageRouter.AccountRoutes.INSTANCE.deviceNickname("rename-dev", "Garden").getIntent()).setup().get();
        RecyclerView users = manage.findViewById(ViewIds.rv_users);
        waitFor(() -> users.getChildCount() == 1);
        // Mom is the guestName that shared gives every seeded invite.
        assertEquals("Mom", ((TextView) users.getChildAt(0).findViewById(ViewIds.tv_name)).getText().toString());
        users.getChildAt(0).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        ShareUserInfoActivity info = Robolectric.buildActivity(ShareUserInfoActivity.class, next).setup().get();
        // The phone 13800003002 is shown as 138****3002, with the first three and last four digits
        // kept.
        assertEquals("138****3002", ((TextView) info.findViewById(ViewIds.tv_account_content)).getText().toString());
        // ll_call opens an input popup, whose field is found through the decor view because it is
        // not in the layout.
        info.findViewById(ViewIds.ll_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) info.getWindow().getDecorView().findViewById(IdRes2.et_input)).setText("Grandma");
        tapPopup(info, IdRes2.tv_confirm);
        // The server record changes first, and then the screen has to show the new name.
        waitFor(() -> "Grandma".equals(server().shares.get(id).get("guestName").getAsString()));
        waitFor(() -> "Grandma".equals(((TextView) info.findViewById(ViewIds.tv_call_content)).getText().toString()));
        // Stopping sharing asks for confirmation through another popup.
        info.findViewById(ViewIds.tv_cancel_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopup(info, IdRes2.tv_confirm);
        waitFor(info::isFinishing);
        // Removal deletes the share record outright and also takes the guest out of the device's
        // guests.
        assertFalse(server().shares.containsKey(id));
        assertFalse(server().devices.get("rename-dev").getAsJsonArray("guests").contains(new JsonPrimitive("renameguest")));
    }

    /** The owner's "shared" tab lists each device with how many it is shared with; a row opens its share screen. */
    @Test
    public void sharedTabListsMyDevicesAndOpensTheirShareScreen() throws Exception {
        account("listowner", "13800004001");
        account("listguest", "13800004002");
        logIn("listowner");
        device("listowner", "list-dev", "Study");
        shared("list-dev", "listowner", "listguest", 2);
        // Tab position 0 of the share activity is the owner's shared-devices tab.
        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class,
                PageRouter.AccountRoutes.INSTANCE.tagPosShare(0, false, false).getIntent()).setup().get();
        waitFor(() -> list(share, DeviceShareFragment.class).getChildCount() == 1);
        android.view.View row = list(share, DeviceShareFragment.class).getChildAt(0);
        assertEquals("Study", ((TextView) row.findViewById(ViewIds.tv_name)).getText().toString());
        // The count is one because only listguest shares list-dev.
        assertEquals("Shared with 1 people", ((TextView) row.findViewById(ViewIds.tv_share_num)).getText().toString());
        row.performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(DeviceShareManagerActivity.class.getName(), target(next));
        // The manager screen gets the device through the uuid extra.
        assertEquals("list-dev", next.getStringExtra("uuid"));
    }

    /** Logs in as the guest, opens "shared with me" as the share push does, and answers with the popup's button. */
    private static void answerInvite(String guest, int button) {
        logIn(guest);
        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class,
                PageRouter.AccountRoutes.INSTANCE.tagPosShare(1, false, true).getIntent()).setup().get();
        // Each guest here has exactly one invite, so one row is awaited.
        waitFor(() -> list(share, DeviceAcceptFragment.class).getChildCount() == 1);
        // tv_operate opens the answer popup, and idling lets it show before tapPopup searches for
        // it.
        list(share, DeviceAcceptFragment.class).getChildAt(0).findViewById(ViewIds.tv_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopup(share, button);
    }

    /** The list of the share screen's tab showing this fragment (empty until it shows). */
    private static RecyclerView list(DeviceShareActivity share, Class<?> tab) {
        // The fragment must match the tab class, have a view and hold rv_devices; the first one
        // that does wins.
        for (Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null && f.getView().findViewById(ViewIds.rv_devices) != null) {
                return f.getView().findViewById(ViewIds.rv_devices);
            }
        }
        // A new empty RecyclerView stands for a tab not yet shown, so polls see zero children
        // instead of a null.
        return new RecyclerView(share);
    }

    private static AddShareDeviceActivity openInvite(String uuid, String nickname) {
        DeviceShareManagerActivity manage = Robolectric.buildActivity(DeviceShareManagerActivity.class,
                PageRouter.AccountRoutes.INSTANCE.deviceNickname(uuid, nickname).getIntent()).setup().get();
        // Waiting for the share user list request lets the manager screen finish loading before
        // add is tapped.
        waitFor(() -> server().log.contains("POST /iotv/api/v1/dev/share/user/list"));
        manage.findViewById(ViewIds.fl_add_share).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(AddShareDeviceActivity.class.getName(), target(next));
        AddShareDeviceActivity add = Robolectric.buildActivity(AddShareDeviceActivity.class, next).setup().get();
        // Idling lets the invite screen finish its startup before fields are typed into it.
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** Types the phone, picks "Father" and confirms. */
    private static void invite(AddShareDeviceActivity add, String phone) {
        ((EditText) add.findViewById(ViewIds.et_account)).setText(phone);
        // tv_dad selects the Father relation, which the first test reads back as guestName.
        add.findViewById(ViewIds.tv_dad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Search calls are counted before confirming, so a search from an earlier invite cannot
        // satisfy the wait.
        int searches = count("POST /account/api/v1/cpp/acct/serachUser");
        add.findViewById(ViewIds.tv_confirm).performClick();
        waitFor(() -> count("POST /account/api/v1/cpp/acct/serachUser") > searches);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count matches whole log entries exactly, and the log's monitor is held while the stream
     * runs.
     */
    private static int count(String call) {
        synchronized (server().log) {
            return (int) server().log.stream().filter(call::equals).count();
        }
    }

    /**
     * Returns the first share with both this uuid and this phone, or null, so waitFor can poll
     * until it appears.
     */
    private static JsonObject shareTo(String uuid, String phone) {
        for (JsonObject s : server().shares.values()) {
            if (uuid.equals(s.get("uuid").getAsString()) && phone.equals(s.get("phone").getAsString())) return s;
        }
        return null;
    }

    /**
     * Collects every toast shown in this test, in order, so a message shown before a later toast
     * still counts.
     */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }
}
