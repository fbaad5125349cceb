package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.camera.CameraManager;
import app.res.StringIds;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import app.route.intents.RoutePaths;
import com.beltetix.common.database.entities.Device;
import com.beltetix.cpp.device.preview.CameraLiveActivity;
import com.tutk.IOTC.VideoMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    private CameraLiveActivity open(Device device) {
        Intent intent = PageRouter.DeviceRoutes.INSTANCE.deviceInfo(device, "").getIntent();
        page = Robolectric.buildActivity(CameraLiveActivity.class, intent).setup();
        return page.get();
    }

    @Test
    public void watchLiveShowsTheCamerasFrames() throws Exception {
        Device device = CameraJobs.boundCamera(BackendServer.instance());
        CameraJobs.licenceAccepted(true);
        CameraLiveActivity live = open(device);
        VideoMonitor monitor = live.findViewById(ViewIds.video_monitor);
        CameraJobs.waitFor("live frames reach the monitor", () -> !monitor.mFrmList.isEmpty());
        assertTrue(CameraManager.getInstance().isConnected());
        assertEquals(CameraJobs.uid, CameraManager.getInstance().getCamera().getmUid());
    }

    @Test
    public void refusedLicenceShowsTheConnectFailure() throws Exception {
        Device device = CameraJobs.boundCamera(BackendServer.instance());
        CameraLiveActivity live = open(device);
        String failed = RuntimeEnvironment.getApplication().getString(StringIds.device_connect_fail_plz_retry);
        CameraJobs.waitFor("the connect-failure route", () -> {
            Intent next = shadowOf(live).peekNextStartedActivity();
            return next != null && RoutePaths.ConnectFailure.path.equals(next.getAction());
        });
        CameraJobs.waitFor("the failure toast", () -> failed.equals(CameraJobs.latestToast()));
        assertTrue(!CameraManager.getInstance().isConnected());
    }
}
