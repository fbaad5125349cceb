/*
 * Opens the live page of a bound camera two ways: with the licence accepted, where CameraManager
 * connects and the picture shows under the device's name, and without it, where the page opens the
 * offline help and shows a failure toast. There is no shared setup; each test binds the camera
 * itself. Teardown resets the licence with the session closed and unregisters both the P2P camera
 * and the MQTT device.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.content.Intent;
import android.widget.TextView;

import app.camera.CameraManager;
import app.res.StringIds;
import app.route.intents.RouteKeys;
import app.drawable.StringResIds;
import app.res.ViewIds;
import com.beltetix.cpp.device.data.DeviceDataRepo;
import com.beltetix.common.database.entities.Device;
import com.beltetix.cpp.device.preview.CameraLiveActivity;
import com.google.gson.JsonPrimitive;
import com.tutk.IOTC.VideoMonitor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.MqttDevice;
import stub.server.BackendServer;

/** The live page of a bound camera connects through CameraManager and shows the device's frames. */
@RunWith(StartRunner.class)
public class LiveViewJobTest {
    private ActivityController<CameraLiveActivity> page;

    @After
    public void leave() {
        if (page != null) page.pause().stop().destroy();
        CameraJobs.licenceAccepted(false);
        stub.device.Device.unregister(CameraJobs.uid);
        MqttDevice.unregister(CameraJobs.UUID); // the next bind powers it on with factory settings
    }


    /** With the device list loaded (the camera on, its microphone off), the page shows the picture under the device's name. */
    @Test
    public void watchLiveShowsTheCamerasFrames() throws Exception {
        BackendServer server = BackendServer.instance();
        Device device = CameraJobs.boundCamera(server);
        // The Device handed to openLive was parsed before this change, so a title of Kitchen bowl
        // must come from the device list stored in Room.
        server.devices.get(CameraJobs.UUID).addProperty("nickname", "Kitchen bowl");
        MqttDevice.find(CameraJobs.UUID).set("mic_switch", new JsonPrimitive(0));
        CameraJobs.licenceAccepted(true);
        CameraJobs.phoneDecoder();
        CameraJobs.mqttConnected();
        // The page reads its name and switches from Room, so it opens only after the device list
        // has stored the camera.
        waitFor("the device stored", LiveViewJobTest::stored);
        page = CameraJobs.openLive(device, true);
        assertTrue(CameraManager.getInstance().isConnected());
        // The session is to this camera: its uid matches the one from the backend.
        assertEquals(CameraJobs.uid, CameraManager.getInstance().getCamera().getmUid());
        TextView title = page.get().findViewById(ViewIds.tv_device_nickname);
        waitFor("the device's name as title", () -> "Kitchen bowl".equals(title.getText().toString()));
        TextView status = page.get().findViewById(ViewIds.tv_device_status);
        String online = RuntimeEnvironment.getApplication().getString(StringResIds.common_online);
        waitFor("the camera on, not \"Camera off\"", () -> online.equals(status.getText().toString()));
        // openLive already waited for this width; the assertion confirms it after the title and
        // status checks.
        assertEquals(1920, ((VideoMonitor) page.get().findViewById(ViewIds.video_monitor)).getVideoWidth());
    }

    /** Whether the device list has stored the camera in Room, where the live page reads its name and switches. */
    private static boolean stored() {
        try {
            // Polling helper: a non-null row means the device is stored; an interrupt counts as
            // not yet.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> DeviceDataRepo.INSTANCE.queryDeviceByUuid(CameraJobs.UUID, c)) != null;
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Test
    public void refusedLicenceOpensTheOfflineHelp() throws Exception {
        // This test never accepts the licence, and every teardown here sets it to false, so the
        // connection fails.
        Device device = CameraJobs.boundCamera(BackendServer.instance());
        // false: no picture is expected, so openLive returns without waiting.
        page = CameraJobs.openLive(device, false);
        CameraLiveActivity live = page.get();
        String failed = RuntimeEnvironment.getApplication().getString(StringIds.device_connect_fail_plz_retry);
        String offlineHelp = RuntimeEnvironment.getApplication().getString(StringResIds.common_device_offline_url);
        waitFor("the device-offline help page", () -> {
            // Peeks so the intent stays queued, and requires both the web-page action and the
            // offline help URL.
            Intent next = shadowOf(live).peekNextStartedActivity();
            return next != null && RouteKeys.INSTANCE.webPageAction().equals(next.getAction()) && offlineHelp.equals(next.getStringExtra("url"));
        });
        waitFor("the failure toast", () -> failed.equals(CameraJobs.latestToast()));
        // The failed connection leaves CameraManager with no session.
        assertTrue(!CameraManager.getInstance().isConnected());
    }
}
