/*
 * Runs the Settings and About screens end to end, each time opening the main screen on the me tab
 * and tapping onward with the base class's helpers. The language test first reads the expected
 * texts from resources under each locale. It then picks each language, follows the restart through
 * the splash into the main screen and scans the shown TextViews. Other tests clear the cache,
 * toggle debug logging, ask the test server for a newer release, dial the hotline and load the
 * privacy page. Tests that change process-wide state (app locale, logging switches, server release
 * entries) undo it in finally blocks so later tests do not inherit it.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.VLog;
import app.drawable.IdRes2;
import app.file.StoragePaths2;
import app.locale.LocaleContextWrapper;
import app.preferences.CommonPrefs;
import app.res.StringIds;
import app.res.ViewIds;
import camera2.TutkLog;
import com.beltetix.common.webview.CommonWebActivity;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.home.SplashActivity;
import com.beltetix.cpp.me.AboutActivity;
import com.beltetix.cpp.me.VersionInfoActivity;
import com.beltetix.cpp.me.account.StorageManageActivity;
import com.beltetix.cpp.me.setting.AdvanceSettingActivity;
import com.beltetix.cpp.me.setting.LanguageSettingActivity;
import com.beltetix.cpp.me.setting.SettingActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screens and the privacy page, each reached from the me tab. */
public class SettingsJobsTest extends SettingsTestBase {

    private SettingActivity settings() {
        MainActivity main = meTab();
        return tapTo(main, main.findViewById(ViewIds.iv_me_setting));
    }

    /**
     * The list is laid out so its rows exist; index 5 is About, the sixth of the titles checked on
     * the me tab.
     */
    private AboutActivity about() {
        MainActivity main = meTab();
        RecyclerView rows = main.findViewById(ViewIds.rv_setting);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return tapTo(main, rows.getChildAt(5)); // the last row: About
    }

    /** Texts the device tab, the me tab and Settings show: my devices, the two tab titles, a me row, Settings' title and its language row. */
    private static final int[] SHOWN = {StringIds.my_device_num_format, StringIds.main_tab_device, StringIds.main_tab_me,
            StringIds.title_cloud_storage, StringIds.title_app_setting, StringIds.label_app_language};

    @Test
    public void languageChoiceIsAppliedAndTheAppRestarts() {
        // Expected texts are read before any choice, so they do not depend on the app's current
        // language. The loop requires each of the six strings to differ between English and each
        // other locale; otherwise a later match would not prove a switch.
        List<String> english = inLocale(Locale.US), chinese = inLocale(Locale.CHINA), japanese = inLocale(Locale.JAPAN);
        for (int i = 0; i < SHOWN.length; i++) {
            assertNotEquals("translated", english.get(i), chinese.get(i));
            assertNotEquals("translated", english.get(i), japanese.get(i));
        }
        try {
            // Ending on English leaves the app in the language the other tests start from.
            chooseAndRestart(0, Locale.CHINA, chinese);
            chooseAndRestart(2, Locale.JAPAN, japanese);
            chooseAndRestart(1, Locale.US, english);
        } finally {
            LocaleContextWrapper.INSTANCE.setLocale(RuntimeEnvironment.getApplication(), Locale.US);
        }
    }

    /** Settings → language → the row → confirm; after the restart the device tab, the me tab and Settings show the texts. */
    private void chooseAndRestart(int row, Locale locale, List<String> want) {
        SettingActivity s = settings();
        LanguageSettingActivity page = tapTo(s, ((ViewGroup) s.findViewById(ViewIds.div_language)).getChildAt(0));
        RecyclerView list = page.findViewById(ViewIds.rv_language);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row is picked, then confirm is tapped. 500 ms of main-looper time lets the choice be
        // saved and the restart be started before both are checked.
        list.getChildAt(row).performClick();
        page.findViewById(IdRes2.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(locale, LocaleContextWrapper.INSTANCE.getAppLanguage());
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the splash routes on after a second
        MainActivity main = open(splash);
        TextView devices = main.findViewById(ViewIds.tv_my_devices);
        // The device line is compared with the raw format string want.get(0). Every run of digits
        // is replaced by a literal %1$s (the $ is escaped in the replacement), so a line showing
        // 12 turns back into the template. waitFor retries until it matches.
        waitFor(() -> "device tab in " + locale + ": " + devices.getText(),
                () -> devices.getText().toString().replaceAll("\\d+", "%1\\$s").equals(want.get(0)));
        ((ViewPager2) main.findViewById(ViewIds.vp_main)).setCurrentItem(2, false);
        // Page 2 of the pager is the me tab; idling lets it bind before its texts are scanned.
        idle();
        // want's indexes follow SHOWN: 1 to 3 are the two tab titles and the cloud storage row,
        // and 4 and 5 are Settings' title and its language row.
        assertShown(main, want.subList(1, 4));
        assertShown(tapTo(main, main.findViewById(ViewIds.iv_me_setting)), want.subList(4, 6));
    }

    /** The SHOWN strings as the app's resources give them under that language, read before the app changes its own. */
    private static List<String> inLocale(Locale locale) {
        // The configuration is copied, so setting the locale affects only this resources view and
        // not the application's own.
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.setLocale(locale);
        Resources res = RuntimeEnvironment.getApplication().createConfigurationContext(config).getResources();
        List<String> texts = new ArrayList<>();
        for (int id : SHOWN) texts.add(res.getString(id));
        return texts;
    }

    private static void assertShown(Activity screen, List<String> want) {
        // Layout comes first so lists and pagers have made their rows. containsAll passes whatever
        // the order and however many other texts are shown.
        layout(screen);
        List<String> shown = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), shown);
        assertTrue(screen.getClass().getSimpleName() + " shows " + want + ": " + shown, shown.containsAll(want));
    }

    /**
     * Depth-first walk that adds each TextView's text; the recursion descends only into
     * ViewGroups.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void clearingTheCacheShrinksTheShownSize() throws IOException {
        File cache = new File(StoragePaths2.INSTANCE.imageCacheDir());
        File folder = new File(cache, "thumbs"); // a folder in the cache is emptied and removed too
        folder.mkdirs();
        // Two files of 1,500,000 bytes, one at the cache root and one in the subfolder, make
        // 3,000,000 bytes. The page is expected to show 3.00MB, so both files must be counted.
        for (File file : new File[] {new File(cache, "a.img"), new File(folder, "b.img")}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1_500_000]);
            }
        }
        SettingActivity s = settings();
        StorageManageActivity page = tapTo(s, ((ViewGroup) s.findViewById(ViewIds.div_storage_manager)).getChildAt(0));
        // Window focus is handed to the page directly, as a shown window would receive it.
        page.onWindowFocusChanged(true);
        TextView clear = page.findViewById(ViewIds.tv_clear_cache);
        waitFor(() -> "3 MB of cache shown: " + clear.getText(), () -> clear.getText().toString().contains("(3.00MB)"));
        clear.performClick();
        waitFor(() -> "no cache shown: " + clear.getText(), () -> clear.getText().toString().contains("(0.00MB)"));
        // listFiles would be null if the folder were gone, so this checks that the cache folder
        // remains but holds nothing, not even the subfolder.
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void debugSwitchTurnsOnLogging() {
        SettingActivity s = settings();
        AdvanceSettingActivity page = tapTo(s, ((ViewGroup) s.findViewById(ViewIds.div_advance)).getChildAt(0));
        View toggle = page.findViewById(ViewIds.debug_mode).findViewById(IdRes2.sc_switch);
        // The switch gets a touch down then up at (1,1), 10 ms apart, the sequence a tap delivers;
        // 400 ms of looper time then lets its handlers run.
        long t = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        try {
            assertTrue(CommonPrefs.Companion.getInstance().isDebugMode());
            assertTrue(TutkLog.enabled);
        } finally { // the switches are process-wide: later tests start with logging off
            TutkLog.enabled = false;
            VLog.setDebugMode(false);
            network2.RetrofitClient.INSTANCE.enableLog(false);
            CommonPrefs.Companion.getInstance().setDebugMode(false);
        }
    }

    @Test
    public void versionCheckOffersTheNewAppRelease() {
        JsonObject release = new JsonObject();
        // A release for the app's key on the test server, with version 9.9.9 (above the 1.0.0
        // shown in About) and a download path on the same server.
        release.addProperty("version", "9.9.9");
        release.addProperty("suggest", 0);
        release.addProperty("downloadPath", server.baseUrl() + "cdn/app/update.apk");
        server.releases.put("cpp_app_android", release);
        try {
            AboutActivity about = about();
            VersionInfoActivity page = tapTo(about, ((ViewGroup) about.findViewById(ViewIds.div_version)).getChildAt(0));
            View check = page.findViewById(ViewIds.tv_check_version);
            waitFor("the device list is in", () -> shadowOf(check).getOnClickListener() != null); // set once the device list is in
            check.performClick();
            // Each retry lays the page out again so the update list binds its rows, then reads the
            // first row's name. The server log goes into the failure message.
            waitFor(() -> "the new release in the update dialog; server log: " + server.log, () -> {
                layout(page);
                RecyclerView updates = page.getWindow().getDecorView().findViewById(ViewIds.rv_update);
                return updates != null && updates.getChildCount() > 0
                        && ((TextView) updates.getChildAt(0).findViewById(ViewIds.tv_name)).getText().toString().contains("9.9.9");
            });
        } finally {
            server.releases.remove("cpp_app_android");
        }
    }

    @Test
    public void aboutDialsTheHotlineAndOpensThePrivacyPage() {
        AboutActivity about = about();
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(ViewIds.tv_version)).getText().toString()); // the manifest's versionName
        ((ViewGroup) about.findViewById(ViewIds.liv_service_hotline)).getChildAt(0).performClick();
        // Only the started intent's action is checked, so no call screen is built.
        assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());

        CommonWebActivity web = tapTo(about, about.findViewById(ViewIds.tv_privacy_policy));
        idle();
        WebView view = web.findViewById(IdRes2.web_content);
        assertNotNull(view);
        String url = about.getString(app.drawable.StringResIds.common_privacy_policy_url);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The expected URL comes from the same string resource the app uses; this last check stops
        // the equality above from passing with both empty.
        assertNotEquals("", url);
    }

    /** The privacy page is rebuilt after a rotation, its page fragment restored, and shows the same page. */
    @Test
    public void thePrivacyPageSurvivesARotation() {
        AboutActivity about = about();
        about.findViewById(ViewIds.tv_privacy_policy).performClick();
        idle();
        ActivityController<CommonWebActivity> web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(about).getNextStartedActivity()).setup();
        // recreate destroys the web screen built from About's intent and makes a new instance from
        // its saved state, the path a rotation takes.
        web.recreate();
        idle();
        WebView view = web.get().findViewById(IdRes2.web_content);
        assertEquals(about.getString(app.drawable.StringResIds.common_privacy_policy_url), shadowOf(view).getLastLoadedUrl());
    }
}
