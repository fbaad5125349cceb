package sharing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.preferences.CommonPrefs;
import app.prefs.AccountPrefs;
import com.beltetix.common.database.entities.Device;
import com.beltetix.cpp.device.data.DeviceDataRepo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;
import start.Wait;
import start.AppBackend;

/** What the sharing jobs' tests share: accounts on the backend stand-in, a logged-in user, waiting. */
final class ShareJobs {

    private ShareJobs() {}

    static BackendServer server() {
        return BackendServer.instance();
    }

    /** An account with a profile, as registering leaves it. */
    static void account(String username, String phone) {
        JsonObject p = new JsonObject();
        p.addProperty("phone", phone);
        p.addProperty("nickname", username);
        server().users.put(username, p);
        server().accounts.put(username, "secret1");
    }

    /** Points the app at the stand-in (its config.info) and logs the user in, as the login job leaves it. */
    static void logIn(String username) {
        AppBackend.point();
        CommonPrefs.Companion.getInstance().setAgreePrivacyPolicy(1);
        String session = server().openSession(username, "secret1");
        String phone = server().users.get(username).get("phone").getAsString();
        AccountPrefs.Companion.getInstance().setUser(new com.beltetix.common.database.entities.User(username, phone, username, session, ""));
    }

    /** A device bound to owner on the backend and, as the device list leaves it, in the app's device table. */
    static void device(String owner, String uuid, String nickname) throws InterruptedException {
        JsonObject d = server().addDevice(owner, uuid, "Furspark_BigEye");
        d.addProperty("nickname", nickname);
        appDevices(List.of(new Gson().fromJson(d, Device.class)));
    }

    /** The app's device table as the device list leaves it for these devices (none: the list was empty). */
    static void appDevices(List<Device> rows) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> DeviceDataRepo.INSTANCE.updateDeviceList(rows, c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An invite from owner's device to guest, in the state the owner's invite leaves, with this status. */
    static long shared(String uuid, String owner, String guest, int status) {
        JsonObject sh = new JsonObject();
        long id = server().nextId.incrementAndGet();
        sh.addProperty("id", id);
        sh.addProperty("uuid", uuid);
        sh.addProperty("owner", owner);
        sh.addProperty("guest", guest);
        sh.add("phone", server().users.get(guest).get("phone"));
        sh.addProperty("email", "");
        sh.addProperty("guestName", "Mom");
        sh.addProperty("ownerName", "");
        sh.addProperty("status", status);
        sh.addProperty("createTime", System.currentTimeMillis());
        sh.addProperty("lastTime", 0L);
        sh.addProperty("unread", 1);
        server().shares.put(id, sh);
        if (status == 2) server().devices.get(uuid).add("guests", new com.google.gson.JsonArray());
        if (status == 2) server().devices.get(uuid).getAsJsonArray("guests").add(guest);
        return id;
    }

    /** Runs the main looper while background work goes on, until done or 30 s (eight builds may run at once). */
    static void waitFor(BooleanSupplier done) {
        Wait.waitFor("done in time", done);
    }

    /** Taps the view with this id on the popup shown last over the activity. */
    static void tapPopup(Activity activity, int id) {
        waitFor(() -> lastPopup(activity.getWindow().getDecorView(), id) != null);
        BasePopupView popup = lastPopup(activity.getWindow().getDecorView(), id);
        popup.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with this id on the popup shown last that holds one, or null. */
    static String popupText(Activity activity, int id) {
        BasePopupView popup = lastPopup(activity.getWindow().getDecorView(), id);
        return popup == null ? null : ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** The popup shown last that holds a view with this id. */
    private static BasePopupView lastPopup(View v, int id) {
        BasePopupView found = v instanceof BasePopupView && ((BasePopupView) v).isShow() && v.findViewById(id) != null
                ? (BasePopupView) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BasePopupView inner = lastPopup(((ViewGroup) v).getChildAt(i), id);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String target(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? intent.getAction() : info.activityInfo.name;
    }
}
