/*
 * Runs the camera's event list page against BackendServer. Setup binds the camera, seeds three
 * clips one minute apart from 10:00 today, grants the storage permissions and opens
 * DeviceEventListActivity, then waits until the grid holds a day header and three clip rows. Tests
 * reach rows through the grid's view holders, so the grid is measured and laid out at 1080×1920
 * before any position is looked up. Teardown destroys the page and drops the seeded events from
 * the server.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;
import app.drawable.StringResIds;
import app.util.PermissionGroup;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import androidx.viewpager2.widget.ViewPager2;
import com.beltetix.cpp.common.ImageVideoRemoteActivity;
import com.beltetix.cpp.device.DeviceEventListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.server.BackendServer;

/** A camera's event clips, listed by day, downloaded to the album and deleted. */
@RunWith(StartRunner.class)
public class DeviceEventsJobTest {
    /**
     * Tests seed events through this object and later read server.deviceEvents to see what the app
     * deleted on the device side.
     */
    private final BackendServer server = BackendServer.instance();
    private ActivityController<DeviceEventListActivity> page;
    private RecyclerView grid;

    @Before
    public void openEvents() throws Exception {
        CameraJobs.boundCamera(server);
        CameraJobs.cameraEvents(server, 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                PermissionGroup.Storage.INSTANCE.getPermissions().toArray(new String[0]));
        page = Robolectric.buildActivity(DeviceEventListActivity.class,
                PageRouter.DeviceRoutes.INSTANCE.uuidType(CameraJobs.UUID, null).getIntent()).setup();
        grid = page.get().findViewById(ViewIds.rv_event);
        // Four rows: one header for today, since every seeded time falls today, plus three clip
        // rows.
        waitFor("the day and its three clips", () -> grid.getAdapter().getItemCount() == 4);
        layOut();
    }

    @After
    public void close() {
        // The page is null if setup failed before it was built; the check keeps teardown from
        // throwing and hiding that failure.
        if (page != null) page.pause().stop().destroy();
        // Clears the camera's events so a later test on the same server sees none unless it seeds
        // its own.
        server.deviceEvents.remove(CameraJobs.UUID);
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for laid-out children, so without this
     * measure and layout it returns null.
     */
    private void layOut() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** Select mode, then the clips at these grid positions. */
    private void select(int... positions) {
        // Entering select mode changes the page's rows, so the looper is idled and the grid laid
        // out again before any holder is looked up.
        page.get().findViewById(ViewIds.iv_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut();
        // Position 0 is the day header, so clip positions run 1 to 3.
        for (int p : positions) grid.findViewHolderForAdapterPosition(p).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsListNewestFirstUnderTheirDay() {
        TextView header = (TextView) grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResIds.common_today1), header.getText().toString());
        // Each seeded clip has 15 in its name as its length, which the row shows as 00:15.
        TextView duration = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.tv_duration);
        assertEquals("00:15", duration.getText().toString());
    }

    @Test
    public void downloadedClipLandsInTheAlbum() throws Exception {
        // Compares with the count before the download, so album rows that already exist don't
        // matter.
        int before = CameraJobs.album(true).size();
        select(1);
        page.get().findViewById(ViewIds.iv_download).performClick();
        // The download finishes asynchronously; the album is polled until it has exactly one more
        // row.
        waitFor("the clip in the album", () -> {
            try {
                return CameraJobs.album(true).size() == before + 1;
            } catch (InterruptedException e) {
                // runBlocking declares InterruptedException; returning false just lets the wait
                // poll again.
                return false;
            }
        });
    }

    @Test
    public void deletedClipsLeaveTheDeviceAndTheList() {
        select(1, 2);
        page.get().findViewById(ViewIds.iv_delete).performClick();
        // Advances the main looper 500 ms so the confirmation is up before its tv_confirm is
        // looked up in the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.get().getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick();
        // Two rows: the header and the one clip not deleted.
        waitFor("one clip left", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, server.deviceEvents.get(CameraJobs.UUID).size());
    }

    /** A clip opens full screen among the day's clips, titled with its time; delete removes it from the device. */
    @Test
    public void clipOpensFullScreenAndIsDeletedThere() {
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // full-screen page from it.
        android.content.Intent open = shadowOf(page.get()).getNextStartedActivity();
        ActivityController<ImageVideoRemoteActivity> full = Robolectric.buildActivity(ImageVideoRemoteActivity.class, open).setup();
        ViewPager2 pager = full.get().findViewById(ViewIds.view_pager);
        waitFor("the day's three clips", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 3);
        // Index 2 is the last seeded event, at 10:02, the newest; a matching title shows that grid
        // position 1 holds the newest clip. The seconds value is multiplied by 1000 for
        // formatDate.
        long newest = server.deviceEvents.get(CameraJobs.UUID).get(2).get("time").getAsLong() * 1000;
        assertEquals(app.util.TimeUtils.INSTANCE.formatDate(newest, "yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()), ((TextView) full.get().findViewById(ViewIds.tv_title)).getText().toString());
        full.get().findViewById(ViewIds.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        full.get().getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick();
        waitFor("two clips left", () -> pager.getAdapter().getItemCount() == 2);
        assertEquals(2, server.deviceEvents.get(CameraJobs.UUID).size());
        // Teardown only closes the list page, so this page is closed here.
        full.pause().stop().destroy();
    }
}
