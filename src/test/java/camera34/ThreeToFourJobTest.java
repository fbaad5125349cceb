/*
 * Checks that a camera with an upright 1440×1920 lens is routed from its device card to the 3:4
 * live page, and from there to the 3:4 playback page. Setup sets the lens size on the server's
 * record after binding, adds a second device so the device tab lists cards, gives the camera an SD
 * recording an hour back, reports a validated network, then taps the bound camera's card in
 * MainActivity. Each new page is built from the intent its opener started, with pause and stop in
 * a phone's order, and teardown undoes the lifecycle each page has reached.
 */
package camera34;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import camera.CameraJobs;
import com.beltetix.cpp.databinding.FragmentDeviceBinding;
import com.beltetix.cpp.databinding.ItemDeviceBinding;
import com.beltetix.cpp.device.DeviceFragment;
import com.beltetix.cpp.device.adapter.DeviceAdapter;
import com.beltetix.cpp.device.preview.CameraLive3To4Activity;
import com.beltetix.cpp.device.preview.CameraPlayback3to4Activity;
import com.beltetix.cpp.device.preview.play.live.extra.CameraLivePlay3To4View;
import com.beltetix.cpp.home.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tutk.IOTC.VideoMonitor;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import start.StartRunner;
import stub.device.Device;
import stub.server.BackendServer;

/** Live view and playback on a 3:4 camera (lens 1440×1920, the app's resolution 1): its card opens the 3:4 live page, whose playback entry plays on the 3:4 playback page. */
@RunWith(StartRunner.class)
public class ThreeToFourJobTest {
    private ActivityController<MainActivity> main;
    private ActivityController<CameraLive3To4Activity> live;
    private ActivityController<CameraPlayback3to4Activity> page;
    private Device camera;
    /**
     * Start of the SD recording in milliseconds; playback passes once the camera's playback time
     * reaches it.
     */
    private long recorded;

    @Before
    public void cameraCardTapped() throws Exception {
        BackendServer server = BackendServer.instance();
        CameraJobs.boundCamera(server);
        // Changes the server's record in place, so the device list the main page loads carries the
        // upright lens.
        JsonObject upright = server.devices.get(CameraJobs.UUID);
        upright.addProperty("lensWidth", 1440);
        upright.addProperty("lensHeight", 1920);
        server.addDevice("owner", "cam-uuid-2", "Furspark_BigEye"); // two devices: the tab lists cards
        camera = Device.find(CameraJobs.uid);
        // Rounds now down to whole seconds and goes an hour back: for example 12345678 ms becomes
        // 12345000, then 8745000.
        recorded = System.currentTimeMillis() / 1000 * 1000 - 3_600_000L;
        camera.addRecording(recorded, 600);
        CameraJobs.licenceAccepted(true);
        CameraJobs.phoneDecoder();
        // sd_code 0 lets the playback entry open playback instead of the no-card tip.
        CameraJobs.mqttConnected().set("sd_code", new JsonPrimitive(0));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as validated, for any check the pages make of its capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView cards = FragmentDeviceBinding.bind(deviceTab().requireView()).includeMulti.rvDevices;
        // layout always returns true; calling it in the condition lays out the window again on
        // every poll, because only laid-out cards count as children.
        waitFor("two cards", () -> layout(main.get()) && cards.getChildCount() == 2);
        DeviceAdapter adapter = (DeviceAdapter) cards.getAdapter();
        // The adapter's order isn't fixed, so the card index is found by the bound camera's UUID.
        int at = CameraJobs.UUID.equals(adapter.getData().get(0).getUuid()) ? 0 : 1;
        ItemDeviceBinding.bind(cards.getChildAt(at)).clContainer.performClick();
        waitFor("live page opened", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Resolves the intent to the activity it would start, which must be the 3:4 live page.
        assertEquals(CameraLive3To4Activity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // As on a phone: the opening page pauses, the new one comes up, then the opening one stops.
        main.pause();
        live = Robolectric.buildActivity(CameraLive3To4Activity.class, next).setup();
        main.stop();
    }

    @After
    public void leave() {
        if (page != null) page.pause().stop().destroy();
        // Cases: with a playback page, the test already paused and stopped the live page, so it is
        // only destroyed; without one, it is paused and stopped first. The main page follows the
        // same rule against the live page.
        if (live != null) (page == null ? live.pause().stop() : live).destroy();
        if (main != null) (live == null ? main.pause().stop() : main).destroy();
        CameraJobs.licenceAccepted(false);
        Device.unregister(CameraJobs.uid);
        // Removes the second device added in setup; the first is left to the next boundCamera.
        BackendServer.instance().devices.remove("cam-uuid-2");
    }

    private Fragment deviceTab() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) return f;
        }
        // Thrown if MainActivity holds no DeviceFragment, so a missing tab fails clearly instead
        // of with a null view.
        throw new AssertionError("no device tab");
    }

    private static boolean layout(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }

    /** The 3:4 live page connects and shows the camera's picture in its 3:4 player. */
    @Test
    public void threeToFourCameraShowsItsLivePicture() {
        VideoMonitor monitor = live.get().findViewById(ViewIds.video_monitor);
        waitFor("live picture shown", () -> monitor.getVideoWidth() == 1920);
        // The live view being CameraLivePlay3To4View shows the 3:4 player is in use.
        assertTrue(live.get().findViewById(ViewIds.cameraLiveView) instanceof CameraLivePlay3To4View);
    }

    /** The live page's playback entry opens the 3:4 playback page, which plays the SD card's recording. */
    @Test
    public void threeToFourPlaybackPlaysTheRecording() {
        VideoMonitor liveMonitor = live.get().findViewById(ViewIds.video_monitor);
        waitFor("live picture shown", () -> liveMonitor.getVideoWidth() == 1920);
        // The entry ignores taps within 2 s of the last one, counted since boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The 3 s idle above clears the entry's 2 s tap guard.
        live.get().findViewById(ViewIds.ll_playback).performClick();
        waitFor("playback opened", () -> shadowOf(live.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(live.get()).getNextStartedActivity();
        assertEquals(CameraPlayback3to4Activity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        live.pause();
        // Playback is built with live paused and stopped after, as setup does for the main page
        // and live page.
        page = Robolectric.buildActivity(CameraPlayback3to4Activity.class, next).setup();
        live.stop();
        VideoMonitor monitor = page.get().findViewById(ViewIds.video_monitor);
        // Waits for a decoded picture and for the camera's playback time to reach the recording's
        // start.
        waitFor("the recording playing", () -> monitor.getVideoWidth() == 1920
                && camera.playbackTime(System.currentTimeMillis()) >= recorded);
    }
}
