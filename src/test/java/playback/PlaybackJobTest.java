package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.StringIds;
import app.res.ViewIds;
import app.util.PermissionGroup;
import app.route.intents.RouteTable;
import camera.CameraJobs;
import com.beltetix.cpp.device.DeviceEventListActivity;
import com.beltetix.cpp.device.preview.CameraLiveActivity;
import com.beltetix.cpp.device.preview.CameraPlaybackActivity;
import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackControllerView;
import com.google.gson.JsonPrimitive;
import com.tutk.IOTC.VideoMonitor;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.Device;
import stub.server.BackendServer;

/** From a camera's live page the user opens playback of its SD-card (or cloud) recordings. */
@RunWith(StartRunner.class)
public class PlaybackJobTest {
    private ActivityController<CameraLiveActivity> live;
    private ActivityController<CameraPlaybackActivity> page;
    private Device camera;
    /** Start of today's 10-minute recording; yesterday's 5-minute one starts a day earlier. */
    private long today;

    @Before
    public void liveWithRecordings() throws Exception {
        BackendServer server = BackendServer.instance();
        com.beltetix.common.database.entities.Device device = CameraJobs.boundCamera(server);
        camera = Device.find(CameraJobs.uid);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        today = Math.max(day.getTimeInMillis(), (System.currentTimeMillis() - 7_200_000L) / 1000 * 1000);
        camera.addRecording(today - 86_400_000L, 300);
        camera.addRecording(today, 600);
        CameraJobs.cameraEvents(server, 2);
        CameraJobs.licenceAccepted(true);
        CameraJobs.phoneDecoder();
        CameraJobs.mqttConnected().set("sd_code", new JsonPrimitive(0));
        live = CameraJobs.openLive(device, true);
    }

    @After
    public void leave() {
        if (page != null) page.pause().stop().destroy();
        if (live != null) (page == null ? live.pause().stop() : live).destroy();
        CameraJobs.licenceAccepted(false);
        Device.unregister(CameraJobs.uid);
    }

    /** Taps a playback entry of the live page and opens the page it starts. */
    private void openPlayback(int entry) {
        // The entries ignore taps within 2 s of the last one, counted since boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        live.get().findViewById(entry).performClick();
        Intent[] next = new Intent[1];
        waitFor("playback opened", () -> (next[0] = shadowOf(live.get()).peekNextStartedActivity()) != null);
        // As on a phone: the live page pauses, the playback page comes up, then the live page stops.
        live.pause();
        page = Robolectric.buildActivity(CameraPlaybackActivity.class, next[0]).setup();
        live.stop();
    }

    private <T extends View> T view(int id) {
        return page.get().getWindow().getDecorView().findViewById(id);
    }

    private long played() {
        return camera.playbackTime(System.currentTimeMillis());
    }

    /** The days with recordings show on the ruler; the newest day's recording plays with the day's pet events ("View more" lists the device's events), and a seek on the ruler moves it. */
    @Test
    public void playsTheNewestDaysRecordingWithItsEvents() {
        openPlayback(ViewIds.fl_playback_ent);
        RecyclerView days = view(ViewIds.rv_playback_date);
        // Yesterday and today, with a blank day at each end.
        waitFor("the days on the ruler", () -> days.getAdapter().getItemCount() == 4);
        VideoMonitor monitor = view(ViewIds.video_monitor);
        waitFor("today's recording playing", () -> monitor.getVideoWidth() == 1920 && played() >= today);
        RecyclerView events = view(ViewIds.rv_pet_event);
        waitFor("the day's pet events", () -> events.getAdapter().getItemCount() == 2);
        // "View more" under the events opens the device's event list.
        view(ViewIds.tv_view_more).performClick();
        Intent more = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(DeviceEventListActivity.class.getName(), more.resolveActivity(page.get().getPackageManager()).getClassName());
        assertEquals(CameraJobs.UUID, more.getStringExtra("uuid"));
        // The ruler's ahead button moves the picked time on by two minutes: the device's playback follows.
        view(ViewIds.iv_ruler_ahead).performClick();
        waitFor("the playback two minutes on", () -> played() >= today + 120_000);
    }

    /** A photo and a clip taken while a recording plays land in the phone's album. */
    @Test
    public void photoAndClipDuringPlaybackLandInTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                PermissionGroup.Storage.INSTANCE.getPermissions().toArray(new String[0]));
        openPlayback(ViewIds.fl_playback_ent);
        VideoMonitor monitor = view(ViewIds.video_monitor);
        waitFor("a recording playing", () -> monitor.getVideoWidth() == 1920 && played() >= today);
        int photos = CameraJobs.album(false).size(), clips = CameraJobs.album(true).size();
        view(ViewIds.iv_camera_take).performClick();
        waitFor("the photo in the album", () -> albumSize(false) == photos + 1);
        View record = view(ViewIds.iv_record_video);
        record.performClick();
        CameraPlaybackControllerView controls = view(ViewIds.controller_view);
        waitFor("3 s of clip", () -> controls.getCurrentDuration() >= 3);
        record.performClick();
        waitFor("the clip in the album", () -> albumSize(true) == clips + 1);
    }

    private static int albumSize(boolean videos) {
        try {
            return CameraJobs.album(videos).size();
        } catch (InterruptedException e) {
            return -1;
        }
    }

    /** Cloud recordings open the same page under the cloud title; its menu leads to the cloud service. */
    @Test
    public void cloudPlaybackLeadsToTheCloudService() {
        openPlayback(ViewIds.fl_cloud_storage_ent);
        TextView menu = view(ViewIds.tv_menu);
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.label_cloud_service), menu.getText().toString());
        menu.performClick();
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(RouteTable.RouteConstants.cloudRoute, next.getAction());
        assertTrue(played() < 0);
    }
}
