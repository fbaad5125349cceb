/*
 * Checks that the live page's shutter and record buttons each add one row to the app's local
 * album. Setup matches the other live tests, but grants the storage permissions rather than the
 * microphone and keeps the MQTT feeder to check the capture command. Each test counts album rows
 * first and polls until exactly one more appears; the clip test also checks that a stop before 3 s
 * is refused.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.os.Looper;
import android.view.View;

import app.res.StringIds;
import app.res.ViewIds;
import app.util.PermissionGroup;
import com.beltetix.cpp.device.preview.CameraLiveActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.MqttDevice;
import stub.server.BackendServer;

/** A photo and a clip taken on the live page land in the phone's album. */
@RunWith(StartRunner.class)
public class LivePhotoClipJobTest {
    private ActivityController<CameraLiveActivity> page;
    private MqttDevice feeder;

    @Before
    public void liveWithStorageGranted() throws Exception {
        BackendServer server = BackendServer.instance();
        com.beltetix.common.database.entities.Device device = CameraJobs.boundCamera(server);
        CameraJobs.licenceAccepted(true);
        CameraJobs.phoneDecoder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                PermissionGroup.Storage.INSTANCE.getPermissions().toArray(new String[0]));
        // The feeder is kept so the photo test can see the remoteCapture command it receives.
        feeder = CameraJobs.mqttConnected();
        page = CameraJobs.openLive(device, true);
    }

    @After
    public void leave() {
        // The page closes first, then licenceAccepted(false) closes the session, then the camera
        // is unregistered by its uid.
        if (page != null) page.pause().stop().destroy();
        CameraJobs.licenceAccepted(false);
        stub.device.Device.unregister(CameraJobs.uid);
    }

    @Test
    public void photoIsCapturedByTheDeviceAndSavedToTheAlbum() throws Exception {
        int before = CameraJobs.album(false).size();
        View shutter = page.get().findViewById(ViewIds.iv_camera_take);
        // The shutter ignores taps within 2 s of the last one, counted on the clock since boot,
        // which starts near 0 here: the phone has been up a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shutter.performClick();
        waitFor("the photo in the album", () -> {
            try {
                return CameraJobs.album(false).size() == before + 1;
            } catch (InterruptedException e) {
                return false;
            }
        });
        // The photo is taken on the device by the remoteCapture command over MQTT, not from the
        // phone's own frame.
        assertTrue(feeder.received.contains("remoteCapture"));
        String saved = RuntimeEnvironment.getApplication().getString(StringIds.tips_screenshot_save_album);
        // The last toast must be the saved-to-album tip, shown after the save.
        assertEquals(saved, CameraJobs.latestToast());
    }

    @Test
    public void clipOfThreeSecondsIsRecordedToTheAlbum() throws Exception {
        int before = CameraJobs.album(true).size();
        View record = page.get().findViewById(ViewIds.iv_record_video);
        record.performClick();
        // recording() is null until the view model sets it, which Boolean.TRUE.equals treats as
        // not recording.
        waitFor(() -> "recording (last toast: " + CameraJobs.latestToast() + ")", () -> Boolean.TRUE.equals(recording()));
        record.performClick(); // under 3 s: refused, the clip goes on
        String tooShort = RuntimeEnvironment.getApplication().getString(StringIds.recoding_min_duration_tips);
        // The refused tap shows the minimum-length tip, and recording goes on.
        waitFor("too-short tip", () -> tooShort.equals(CameraJobs.latestToast()));
        // Waits 3.5 s of wall-clock time, half a second past the 3 s minimum, before the stopping
        // tap.
        long end = System.currentTimeMillis() + 3_500;
        waitFor("3 s of clip", () -> System.currentTimeMillis() > end);
        record.performClick();
        waitFor("the clip in the album", () -> {
            try {
                return CameraJobs.album(true).size() == before + 1;
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    private Boolean recording() {
        // A ViewModelProvider on the activity returns the CameraLiveViewModel instance the page
        // already holds, so this reads the page's own record state.
        return new androidx.lifecycle.ViewModelProvider(page.get())
                .get(com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel.class).getRecordEnable().getValue();
    }
}
