package feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import app.prefs.AccountPrefs;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.device.DesiccantActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.StartRunner;
import stub.server.BackendServer;

/** The feeding jobs, each driven from the screen the app opens for it, against the stand-ins. */
@RunWith(StartRunner.class)
public class FeedingJobsTest {

    private static final long DAY = 86_400_000L;
    private BackendServer server;
    private final String uuid = "feeder-" + System.nanoTime();

    @Before
    public void loggedInWithAFeeder() throws IOException {
        server = BackendServer.instance();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("config_info");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "config.info"))) {
            w.write("base_url=" + server.baseUrl() + "\n");
        }
        String session = server.openSession("alice", "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User("alice", "13800000000", "Alice", session, ""));
        server.addDevice("alice", uuid, "Furspark_BigEye").addProperty("desiccantLeftTime", 2 * DAY + DAY / 2);
    }

    /** F10: the desiccant screen shows the days left; reset starts a new pack. */
    @Test
    public void desiccantDaysLeftAndReset() {
        Activity screen = open(PageRouter.DeviceRoutes.INSTANCE.deviceUuid(uuid).getIntent(), DesiccantActivity.class);
        TextView remain = screen.findViewById(ViewIds.tv_remain);
        waitFor(() -> remain.getText().toString().equals("3"));
        screen.findViewById(ViewIds.tv_reset).performClick();
        waitFor(() -> remain.getText().toString().equals("30"));
        assertTrue(server.devices.get(uuid).get("desiccantLeftTime").getAsLong() > 29 * DAY);
    }

    /** Starts the screen the app's route resolves to, as Android would. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets background requests finish while the main thread keeps running. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("the screen got its answer in time", done.getAsBoolean());
    }
}
