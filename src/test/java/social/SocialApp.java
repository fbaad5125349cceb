package social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.preferences.CommonPrefs;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.home.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

/** What the social job tests share: the backend stand-in, two registered users, a login, Main's pet tab. */
final class SocialApp {

    final BackendServer server = BackendServer.instance();

    SocialApp() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("config_info");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "config.info"))) {
            w.write("base_url=" + server.baseUrl() + "\n");
        }
        CommonPrefs.Companion.getInstance().setAgreePrivacyPolicy(1);
        server.stories.clear();
        server.comments.clear();
        server.follows.clear();
        server.pets.clear();
        register("alice", "Alice");
        register("bob", "Bob");
    }

    void register(String username, String nickname) {
        server.accounts.put(username, "secret1");
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", nickname);
        profile.addProperty("phone", "138000000" + username.length());
        server.users.put(username, profile);
    }

    /** Logs the app in as username (a session the backend knows). */
    void login(String username) {
        String session = server.openSession(username, "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User(username, "13800000000",
                server.users.get(username).get("nickname").getAsString(), session, ""));
    }

    /** A story username posts (story/create's body), in topic when it is not 0; returns its id. */
    long post(String username, String text, long topic, String city) {
        JsonObject body = new JsonObject();
        body.addProperty("des", text);
        body.addProperty("contentType", -1);
        body.addProperty("cityName", city);
        JsonArray topics = new JsonArray();
        if (topic != 0) topics.add(topic);
        body.add("topics", topics);
        return server.addStory(username, body).get("id").getAsLong();
    }

    /** Main with the pet tab shown. */
    MainActivity petTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewPager2) main.findViewById(ViewIds.vp_main)).setCurrentItem(1, false);
        idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets background requests finish while the main thread keeps running. */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The first shown view under root whose text is text. */
    static TextView text(View root, String text) {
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

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }
}
