package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.content.Intent;

import app.camera.CameraManager;
import app.res.StringIds;
import app.route.intents.RoutePaths;
import com.beltetix.common.database.entities.Device;
import com.beltetix.cpp.device.preview.CameraLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.server.BackendServer;

/** L1: the live page of a bound camera connects through CameraManager and shows the device's frames. */
@RunWith(StartRunner.class)
public class LiveViewJobTest {
    private ActivityController<CameraLiveActivity> page;

    @After
    public void leave() {
        if (page != null) page.pause().stop().destroy();
        CameraJobs.licenceAccepted(false);
        stub.device.Device.unregister(CameraJobs.uid);
    }


    @Test
    public void watchLiveShowsTheCamerasFrames() throws Exception {
        Device device = CameraJobs.boundCamera(BackendServer.instance());
        CameraJobs.licenceAccepted(true);
        CameraJobs.phoneDecoder();
        page = CameraJobs.openLive(device, true);
        assertTrue(CameraManager.getInstance().isConnected());
        assertEquals(CameraJobs.uid, CameraManager.getInstance().getCamera().getmUid());
    }

    @Test
    public void refusedLicenceShowsTheConnectFailure() throws Exception {
        Device device = CameraJobs.boundCamera(BackendServer.instance());
        page = CameraJobs.openLive(device, false);
        CameraLiveActivity live = page.get();
        String failed = RuntimeEnvironment.getApplication().getString(StringIds.device_connect_fail_plz_retry);
        waitFor("the connect-failure route", () -> {
            Intent next = shadowOf(live).peekNextStartedActivity();
            return next != null && RoutePaths.ConnectFailure.path.equals(next.getAction());
        });
        waitFor("the failure toast", () -> failed.equals(CameraJobs.latestToast()));
        assertTrue(!CameraManager.getInstance().isConnected());
    }
}
