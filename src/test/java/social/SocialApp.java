package social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.cache.LocationHolder;
import app.preferences.CommonPrefs;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.home.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;
import start.AppBackend;

/**
 * What the social job tests share: the backend stand-in with two registered users, a login, Main's
 * pet tab. The server's JSON state is built with the server's own Gson (the test's Gson may come from
 * another class loader), so it is handled here as plain objects.
 */
public final class SocialApp extends ExternalResource {

    public final BackendServer server = BackendServer.instance();

    @Override
    protected void before() throws Exception {
        AppBackend.point();
        CommonPrefs.Companion.getInstance().setAgreePrivacyPolicy(1);
        server.stories.clear();
        server.comments.clear();
        server.follows.clear();
        server.pets.clear();
        register("alice", "Alice");
        register("bob", "Bob");
    }

    /** The screens a test opened, closed after it so that none of them answers later tests. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void after() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        opened.clear();
        AccountPrefs.Companion.getInstance().clearUser();
        LocationHolder.getInstance().saveBanners(Collections.emptyList());
        LocationHolder.getInstance().setLocation(null);
    }

    /** JSON parsed by the server's Gson. */
    public Object json(String text) {
        try {
            return server.getClass().getClassLoader().loadClass("com.google.gson.JsonParser")
                    .getMethod("parseString", String.class).invoke(null, text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    void register(String username, String nickname) {
        server.accounts.put(username, "secret1");
        ((Map<String, Object>) (Map<?, ?>) server.users).put(username,
                json("{\"nickname\":\"" + nickname + "\",\"phone\":\"1380000000" + username.length() + "\"}"));
    }

    /** A user's profile on the server, as JSON text. */
    String profile(String username) {
        return String.valueOf(((Map<?, ?>) server.users).get(username));
    }

    /** Logs the app in as username (a session the backend knows). */
    public void login(String username, String nickname) {
        String session = server.openSession(username, "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User(username, "13800000000", nickname, session, ""));
        AppBackend.uploadConfig();
    }

    /** A story username posts (story/create's body), in topic when it is not 0; returns its id. */
    public long post(String username, String text, long topic, String city) {
        Object body = json("{\"des\":\"" + text + "\",\"contentType\":-1,\"cityName\":\"" + city + "\",\"topics\":["
                + (topic != 0 ? topic : "") + "]}");
        try {
            server.getClass().getMethod("addStory", String.class, body.getClass()).invoke(server, username, body);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server.nextId.get();
    }

    /** Main with the pet tab shown. */
    public MainActivity petTab() {
        return tab(1);
    }

    /** Main with the me tab shown. */
    MainActivity meTab() {
        return tab(2);
    }

    private MainActivity tab(int index) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        ((ViewPager2) main.findViewById(ViewIds.vp_main)).setCurrentItem(index, false);
        idle();
        return main;
    }

    /** Comes back to a screen that another one covered: it pauses and resumes. */
    public static void resume(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().resume();
        idle();
    }

    /** The screen that from started for a result, opened, filled by the user, and its result handed back. */
    static <T extends Activity> void forResult(Activity from, Class<T> type, java.util.function.Consumer<T> user) {
        ShadowActivity.IntentForResult started = startedForResult(from, i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(type.getName()));
        T screen = open(type, started.intent);
        user.accept(screen);
        idle();
        assertTrue(type.getSimpleName() + " closes", screen.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The latest request of from for a result that matches (plain starts are recorded the same way). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, java.util.function.Predicate<Intent> matches) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && !matches.test(started.intent));
        assertTrue("a screen opens for a result", started != null);
        return started;
    }

    /** The user picks an image in the gallery that from opened and crops it. */
    static void pickAndCropPhoto(Activity from, int color) {
        File photo = new File(from.getCacheDir(), "photo" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowActivity.IntentForResult pick = startedForResult(from, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        forResult(from, UCropActivity.class, crop -> {
            ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // the done button of the bar
        });
    }

    /** Taps a row of a form (its inner layout takes the tap). */
    static void tapRow(Activity a, int row) {
        tap(((ViewGroup) a.findViewById(row)).getChildAt(0));
    }

    /** The text of the toast shown last. */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(android.R.id.message)).getText());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        T a = controller.get();
        idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first shown view under root whose text is text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** Taps view, or the nearest parent that takes taps (a list row). */
    public static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The view with id in the nearest parent of view that holds one (its list row, its card). */
    public static <T extends View> T near(View view, int id) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            T found = v.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen the app asked for last from activity, opened. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("a screen opens", intent != null);
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue(intent.getAction() + " opens " + type.getSimpleName(),
                info != null && info.activityInfo.name.equals(type.getName()));
        return open(type, intent);
    }
}
