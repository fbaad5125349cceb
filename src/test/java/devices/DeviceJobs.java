package devices;

import static org.robolectric.Shadows.shadowOf;


import app.preferences.CommonPrefs;
import app.prefs.AccountPrefs;
import com.beltetix.common.database.entities.User;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;
import start.Wait;
import start.AppBackend;

/** What the device jobs' tests share: the app pointed at the backend stand-in, a logged-in user, waiting. */
final class DeviceJobs {

    private DeviceJobs() {}

    static BackendServer server() {
        return BackendServer.instance();
    }

    /** Points the app at the stand-in (its config.info) and logs the user in, as the login job leaves it. */
    static void logIn(String username) {
        AppBackend.point();
        CommonPrefs.Companion.getInstance().setAgreePrivacyPolicy(1);
        String session = server().openSession(username, "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User(username, "13800000000", username, session, ""));
    }

    /** The phone's network is up and validated, as the app checks before opening a device. */
    static void phoneOnline() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The text of the toast shown last, or null. */
    static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.widget.TextView text = toast == null || toast.getView() == null ? null
                : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper while background work (HTTP, MQTT, timers) goes on, until done or 30 s (or the seconds given). */
    static void waitFor(BooleanSupplier done) {
        Wait.waitFor("done in time", done);
    }

    static void waitFor(int seconds, BooleanSupplier done) {
        Wait.waitFor(seconds, () -> "done in time", done);
    }
}
