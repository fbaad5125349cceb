/*
 * Prepares every settings test with a signed-in account and gives helpers that move between
 * screens as the system would. A started intent is read back from the starting activity's shadow,
 * resolved through the manifest and built into a new activity. Before each test the backend server
 * is fetched and the app is pointed at it. The privacy agreement is then marked accepted, and a
 * session is opened and saved with the user, so screens open signed in. The main looper runs only
 * when idled, so the helpers idle after each step.
 */
package settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.preferences.CommonPrefs;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.home.MainActivity;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.StartRunner;
import stub.server.BackendServer;
import start.AppBackend;

/** Alice signed in against the backend stand-in; helpers to tap through the app's screens. */
@RunWith(StartRunner.class)
public abstract class SettingsTestBase {

    protected BackendServer server;
    protected org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    @Before
    public void signIn() throws IOException {
        server = BackendServer.instance();
        AppBackend.point();
        CommonPrefs.Companion.getInstance().setAgreePrivacyPolicy(1);
        // The session string the server returns is stored with the user, so the app's requests use
        // the session just opened.
        String session = server.openSession("alice", "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User("alice", "13800000000", "Alice", session, ""));
    }

    /** Main opened on the me tab. */
    protected MainActivity meTab() {
        // tag_pos 2 selects the me tab; the controller is kept in a field along with the screen.
        Intent intent = new Intent("com.beltetix.cpp.action.TAG_POS").putExtra("tag_pos", 2);
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = mainController.get();
        idle();
        assertNotNull(main.findViewById(ViewIds.iv_me_setting));
        return main;
    }

    /** Taps a view and opens the screen it starts, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T tapTo(Activity from, View view) {
        view.performClick();
        idle();
        return open(from);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        // Resolving through the package manager also finds the class for intents that name only an
        // action, such as the tag and web page actions.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertNotNull("the manifest has a screen for " + next, info);
        try {
            Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out at phone size, so lists and pagers make their rows. */
    protected static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
