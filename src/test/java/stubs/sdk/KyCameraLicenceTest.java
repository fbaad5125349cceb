/*
 * Checks that KYCamera's licence init reports the invalid-licence error through StatusListener. It
 * then checks that a registered device cannot be reached: connect reports failure, no session id
 * is held and a snapshot writes no file.
 */
package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import camera2.StatusListener;
import com.tutk.IOTC.KYCamera;
import com.tutk.IOTC.KY_InterfaceCtrl;
import com.tutk.IOTC.TUTKGlobalAPIs;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stub.device.Device;

/** The start path's licence init through KYCamera, and a connect behind the refused licence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KyCameraLicenceTest {
    @Test
    public void theLicenceIsRefusedSoTheCameraCannotConnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> init = new ArrayList<>();
        KYCamera.KY_InitIOTCWithLicenseKey(app, "sdk key", "licence key", new StatusListener() {
            @Override public void onStart() { init.add("ready"); }
            @Override public void onProgress(int errorCode) { init.add("failed " + errorCode); }
            @Override public void onStop() { init.add("done"); }
        });
        // This is checked right after the call returns, so the listener must have been called
        // synchronously: onProgress with the error, then onStop, and never onStart.
        assertEquals(List.of("failed " + TUTKGlobalAPIs.TUTK_ER_INVALID_LICENSE_KEY, "done"), init);

        String uid = "UIDKYCAMERA000000001";
        Device.register(uid, "pwd", null);
        KYCamera camera = new KYCamera(app);
        // Device status may be reported on another thread while this thread polls the list, hence
        // a copy-on-write list.
        List<String> status = new CopyOnWriteArrayList<>();
        camera.KY_registerSDKListener(new KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener() {
            @Override public void KY_DeviceStatus(String devUid, int channel, int state) { status.add(devUid + " " + channel + " " + state); }
        });
        camera.KY_Connect(uid, "pwd", 0, true, false);
        // Waits up to 300 rounds of 10 ms for three status reports. A timeout alone does not fail
        // the test; the asserts after it do.
        for (int i = 0; i < 300 && status.size() < 3; i++) Thread.sleep(10);
        assertTrue(status.toString(), status.contains(uid + " 0 " + KYCamera.KY_STATE_CONNECT_FAILED));
        assertFalse(status.contains(uid + " 0 " + KYCamera.KY_STATE_CONNECTED));
        assertTrue(camera.getSID() < 0);
        File snap = new File(app.getCacheDir(), "snap.jpg");
        assertFalse(camera.KY_Snapshot(0, snap.getAbsolutePath()));
        assertFalse(snap.exists());
        // Disconnects channel 0 and unregisters the uid so the Device registry does not keep it
        // for other tests.
        camera.KY_Disconnect(0);
        Device.unregister(uid);
    }
}
