package sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sharing.ShareJobs.*;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.drawable.IdRes2;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.cpp.me.share.AddShareDeviceActivity;
import com.beltetix.cpp.me.share.DeviceShareManagerActivity;
import com.beltetix.cpp.me.share.ShareUserInfoActivity;
import com.google.gson.JsonObject;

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

    /** SH1: from a device's share screen, "+" opens the invite; a phone and a call name send it. */
    @Test
    public void ownerInvitesAUserFromTheDevicesShareScreen() throws Exception {
        account("sh1owner", "13800001001");
        account("sh1guest", "13800001002");
        logIn("sh1owner");
        device("sh1owner", "sh1-dev", "Kitchen");
        AddShareDeviceActivity add = openInvite("sh1-dev", "Kitchen");
        invite(add, "13800001002");
        tapPopup(add, IdRes2.tv_confirm); // the confirm popup names the user found
        waitFor(() -> shareTo("sh1-dev", "13800001002") != null);
        JsonObject share = shareTo("sh1-dev", "13800001002");
        assertEquals("sh1guest", share.get("guest").getAsString());
        assertEquals("Father", share.get("guestName").getAsString());
        assertEquals(0, share.get("status").getAsInt());
        waitFor(add::isFinishing);
        assertEquals(ShareUserInfoActivity.class.getName(), target(shadowOf(add).getNextStartedActivity()));
        assertTrue(toasts().contains("Invitation sent. Waiting for an answer."));
    }

    /** An account the backend doesn't know: the app says so, and the invite waits for that phone. */
    @Test
    public void invitingAnUnknownAccountSaysTheUserDoesNotExist() throws Exception {
        account("sh1owner2", "13800001011");
        logIn("sh1owner2");
        device("sh1owner2", "sh1-dev2", "Hall");
        AddShareDeviceActivity add = openInvite("sh1-dev2", "Hall");
        invite(add, "13800001019");
        waitFor(() -> shareTo("sh1-dev2", "13800001019") != null);
        assertTrue(toasts().contains("User does not exist"));
        // a second invite to the same phone waits for the first one's answer
        add = openInvite("sh1-dev2", "Hall");
        invite(add, "13800001019");
        waitFor(() -> toasts().contains("Share wait other party agrees"));
    }

    private static AddShareDeviceActivity openInvite(String uuid, String nickname) {
        DeviceShareManagerActivity manage = Robolectric.buildActivity(DeviceShareManagerActivity.class,
                PageRouter.AccountRoutes.INSTANCE.deviceNickname(uuid, nickname).getIntent()).setup().get();
        waitFor(() -> server().log.contains("POST /iotv/api/v1/dev/share/user/list"));
        manage.findViewById(ViewIds.fl_add_share).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(AddShareDeviceActivity.class.getName(), target(next));
        AddShareDeviceActivity add = Robolectric.buildActivity(AddShareDeviceActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** Types the phone, picks "Father" and confirms. */
    private static void invite(AddShareDeviceActivity add, String phone) {
        ((EditText) add.findViewById(ViewIds.et_account)).setText(phone);
        add.findViewById(ViewIds.tv_dad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int searches = count("POST /account/api/v1/cpp/acct/serachUser");
        add.findViewById(ViewIds.tv_confirm).performClick();
        waitFor(() -> count("POST /account/api/v1/cpp/acct/serachUser") > searches);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(String call) {
        synchronized (server().log) {
            return (int) server().log.stream().filter(call::equals).count();
        }
    }

    private static JsonObject shareTo(String uuid, String phone) {
        for (JsonObject s : server().shares.values()) {
            if (uuid.equals(s.get("uuid").getAsString()) && phone.equals(s.get("phone").getAsString())) return s;
        }
        return null;
    }

    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((android.widget.TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }
}
