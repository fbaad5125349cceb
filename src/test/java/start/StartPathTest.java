package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.drawable.IdRes2;
import app.preferences.CommonPrefs;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.device.DeviceFragment;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.home.SplashActivity;
import com.beltetix.cpp.me.MeFragment;
import com.beltetix.cpp.me.account.LoginActivity;
import com.beltetix.cpp.pet.PetFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

/** The start path: consent, then Login (logged out) or Main with its tabs (logged in). */
@RunWith(StartRunner.class)
public class StartPathTest {

    private BackendServer server;

    @Before
    public void pointAppAtBackend() throws IOException {
        server = BackendServer.instance();
        AppBackend.point();
        // 0 means consent not yet given; agreeing must turn it into 1, and rejecting must leave it
        // 0.
        CommonPrefs.Companion.getInstance().setAgreePrivacyPolicy(0);
        AccountPrefs.Companion.getInstance().clearUser();
    }

    @Test
    public void consentThenLoginWhenLoggedOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen("Splash (consent dialog)");
        Intent next = agreeAndWait(splash);
        assertEquals(1, CommonPrefs.Companion.getInstance().getAgreePrivacyPolicy());
        assertEquals(LoginActivity.class.getName(), target(next));
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        screen("Login");
    }

    @Test
    public void consentThenMainWithTabsWhenLoggedIn() {
        String session = server.openSession("alice", "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User("alice", "13800000000", "Alice", session, ""));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen("Splash (consent dialog)");
        Intent next = agreeAndWait(splash);
        assertEquals(MainActivity.class.getName(), target(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager2 pager = main.findViewById(ViewIds.vp_main);
        // Main holds exactly three pages.
        assertEquals(3, pager.getAdapter().getItemCount());
        CommonNavigator tabBar = (CommonNavigator) ((MagicIndicator) main.findViewById(ViewIds.mi_main)).getNavigator();
        List<String> tabs = new ArrayList<>();
        // Each pass clicks one tab title, drains the looper, and checks that the pager moved to
        // that index and that the tab's icon is selected. The resumed fragments that have a view
        // are then recorded; the final check expects exactly Device, Pet and Me in tab order, one
        // per pass.
        for (int i = 0; i < 3; i++) {
            View title = (View) ((BadgePagerTitleView) tabBar.getPagerTitleView(i)).getInnerPagerTitleView();
            title.performClick(); // the tab bar switches the pager, and its titles follow the pager
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(title.findViewById(ViewIds.iv_main_tab_icon).isSelected());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null) tabs.add(f.getClass().getSimpleName()); // tabs, not view-less helpers
            }
        }
        assertEquals(List.of(DeviceFragment.class.getSimpleName(), PetFragment.class.getSimpleName(),
                MeFragment.class.getSimpleName()), tabs);
        screen("Main with tabs " + tabs);
        Wait.waitFor("backend got the request in time", () -> server.clientInfo.containsKey("alice"));
    }

    @Test
    public void rejectClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen("Splash (consent dialog)");
        splash.getWindow().getDecorView().findViewById(IdRes2.tv_cancel).performClick();
        // Two seconds of looper time lets the delayed close run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(0, CommonPrefs.Companion.getInstance().getAgreePrivacyPolicy());
        // No next activity: rejecting ends the app instead of routing on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        screen("closed");
    }

    private Intent agreeAndWait(Activity splash) {
        View agree = splash.getWindow().getDecorView().findViewById(IdRes2.tv_confirm);
        assertNotNull("consent dialog shown", agree);
        agree.performClick();
        // the splash routes on one second after consent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The intent the splash started, not yet resolved; target turns it into a class name.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("a screen follows the splash", next);
        return next;
    }

    private static String target(Intent intent) {
        // Resolving through the package manager gives the activity class the intent reaches. When
        // nothing resolves, the action is returned, so a failed assertion shows the action instead
        // of throwing.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? intent.getAction() : info.activityInfo.name;
    }

    /** Lets background requests finish while the main thread keeps running. */
    private static void screen(String name) {
        // Prints the screen reached, with the same [start] prefix StartApp uses for its summary.
        System.out.println("[start] screen: " + name);
    }
}
