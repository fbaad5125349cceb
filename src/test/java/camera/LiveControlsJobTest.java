/*
 * Drives the controls of CameraLiveActivity while the decoded live picture shows. Setup order
 * matters: boundCamera registers the camera by its P2P uid, licenceAccepted(true) closes any open
 * session before the SDK counts as licensed, phoneDecoder installs the decoder the monitor needs
 * to reach a width of 1920, RECORD_AUDIO is granted for talk, and MQTT is brought up and given a
 * feeding plan before openLive waits for the picture. Tests check effects on the camera (audio,
 * talk bytes, turn commands), on the MQTT feeder's received commands, and on the page's toasts and
 * labels.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.res.StringIds;
import app.res.ViewIds;
import app.route.intents.RouteKeys;
import com.beltetix.cpp.device.preview.CameraLiveActivity;
import com.google.gson.JsonPrimitive;
import com.tutk.IOTC.VideoMonitor;
import device.DeviceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.Device;
import stub.device.MqttDevice;
import stub.server.BackendServer;

/** The live page's controls, with the camera's picture showing. */
@RunWith(StartRunner.class)
public class LiveControlsJobTest {
    private ActivityController<CameraLiveActivity> page;
    private MqttDevice feeder;
    /**
     * This Device is stub.device.Device, the simulated camera; the app's Device entity is written
     * with its full name in setup.
     */
    private Device camera;

    @Before
    public void live() throws Exception {
        com.beltetix.common.database.entities.Device device = CameraJobs.boundCamera(BackendServer.instance());
        camera = Device.find(CameraJobs.uid);
        CameraJobs.licenceAccepted(true);
        CameraJobs.phoneDecoder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        feeder = CameraJobs.mqttConnected();
        // The plan is a JSON string carried in a primitive; startTime 2359 is the meal the
        // timeline test finds as 23:59.
        feeder.set("feeding_plan", new JsonPrimitive("{\"status\":1,\"data\":[{\"startTime\":2359,\"copies\":2}]}"));
        // true makes openLive wait until the monitor reports a 1920-wide picture, so every test
        // starts with the session up.
        page = CameraJobs.openLive(device, true);
    }

    @After
    public void leave() {
        // Closing the page before licenceAccepted(false) lets that call close the session once the
        // page is gone.
        if (page != null) page.pause().stop().destroy();
        CameraJobs.licenceAccepted(false);
        Device.unregister(CameraJobs.uid);
    }

    private View view(int id) {
        // Searches the whole window from the decor view, which also reaches views the popups add
        // outside the content view.
        return page.get().getWindow().getDecorView().findViewById(id);
    }

    /** The voice button turns the room's sound on (the camera sends audio) and off again. */
    @Test
    public void listenTurnsTheCamerasSoundOnAndOff() {
        // The first tap turns the sound on; the wait polls the camera until it reports sending
        // audio and shows the last toast if that never happens.
        view(ViewIds.iv_voice_switch).performClick();
        waitFor(() -> "the camera's sound on (last toast: " + CameraJobs.latestToast() + ")", () -> camera.sendsAudio(0));
        assertTrue(DeviceStore.Companion.getInstance().isLiveAndPlaybackSoundOn());
        view(ViewIds.iv_voice_switch).performClick();
        // Checked at once with no wait: the second tap clears the stored sound flag by the time
        // performClick returns.
        assertTrue(!DeviceStore.Companion.getInstance().isLiveAndPlaybackSoundOn());
    }

    /** The speak button sends the phone's microphone to the camera until tapped again. */
    @Test
    public void talkSendsTheMicrophoneToTheCamera() {
        view(ViewIds.iv_speak_switch).performClick();
        // Passes once the camera has received any microphone bytes, which needs the RECORD_AUDIO
        // grant from setup.
        waitFor(() -> "talk audio at the camera (last toast: " + CameraJobs.latestToast() + ")", () -> camera.talkAudioBytes() > 0);
        view(ViewIds.iv_speak_switch).performClick();
    }

    /** A quality picked in the popup is saved on the device, and the label and toast say so. */
    @Test
    public void qualityPickedIsSavedOnTheDevice() {
        view(ViewIds.ll_quality_container).performClick();
        // Idling lets the quality popup show before tv_quality_high is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(ViewIds.tv_quality_high).performClick();
        String high = RuntimeEnvironment.getApplication().getString(app.drawable.StringResIds.common_quality_high);
        // The choice reaches the device as a saveSettings command over MQTT.
        waitFor("saved on the device", () -> feeder.received.contains("saveSettings"));
        // The expected toast is the switched-to format string filled with the high label.
        String switched = RuntimeEnvironment.getApplication().getString(app.drawable.StringResIds.common_already_switch_to_format, high);
        waitFor("the switched toast", () -> switched.equals(CameraJobs.latestToast()));
        assertEquals(high, ((android.widget.TextView) view(ViewIds.tv_quality)).getText().toString());
    }

    /** Full screen turns the page landscape; a swipe over the picture turns the camera (PTZ), which then stops. */
    @Test
    public void fullScreenAndSwipeTurnTheCamera() {
        view(ViewIds.iv_horizontal_screen).performClick();
        // Checked right away: the tap requests landscape at once.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.get().getRequestedOrientation());
        VideoMonitor monitor = (VideoMonitor) view(ViewIds.video_monitor);
        // Swipe: down at x 600, three moves of 100 px left 10 ms apart, up at x 300 after 40 ms,
        // for 300 px to the left at a fixed y.
        long t = SystemClock.uptimeMillis();
        float y = 100;
        monitor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int i = 1; i <= 3; i++) {
            monitor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 600 - 100 * i, y, 0));
        }
        monitor.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, y, 0));
        // The expected commands are one turn followed by a stop.
        waitFor("the camera turned left, then stopped", () -> camera.ptzCommands().equals(java.util.Arrays.asList(3, 0)));
    }

    /** The feed timeline under the picture lists the device's plan for today. */
    @Test
    public void feedTimelineShowsTodaysPlan() {
        RecyclerView list = (RecyclerView) view(ViewIds.rv_feed_plan);
        // The adapter can be null until the plan loads, hence the null check before counting rows.
        waitFor("the planned meal listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && hasText(list, "23:59"));
    }

    /** Settings opens the device's settings; playback checks the SD card first and opens card playback. */
    @Test
    public void settingsAndPlaybackLinks() {
        view(ViewIds.iv_setting).performClick();
        Intent settings = shadowOf(page.get()).getNextStartedActivity();
        // The settings link is checked by the started intent's action only.
        assertEquals(RouteKeys.RouteConstants.DEVICE_DATA_OPTIONAL_ACTION, settings.getAction());

        // With sd_code -1 the playback entry shows the no-card tip instead of opening playback.
        feeder.set("sd_code", new JsonPrimitive(-1));
        // The entry ignores taps within 2 s of the last one, counted since boot, which starts near 0 here.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        view(ViewIds.fl_playback_ent).performClick();
        String noCard = RuntimeEnvironment.getApplication().getString(StringIds.tips_no_insert_tf_card);
        waitFor("no-card tip", () -> noCard.equals(CameraJobs.latestToast()));

        // With sd_code 0 the entry opens card playback; idling 3 s more clears the 2 s guard since
        // the previous tap.
        feeder.set("sd_code", new JsonPrimitive(0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        view(ViewIds.fl_playback_ent).performClick();
        // A one-element array lets the lambda hand the peeked intent out; peek leaves it queued.
        Intent[] playback = new Intent[1];
        waitFor("card playback opened", () -> (playback[0] = shadowOf(page.get()).peekNextStartedActivity()) != null);
        assertEquals(RouteKeys.RouteConstants.DEVICE_TYPE_ACTION, playback[0].getAction());
        assertEquals(0, playback[0].getIntExtra("type", -1));
    }

    /**
     * Depth-first search that stops at the first TextView whose text contains the given text, so a
     * partial match is enough.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
