package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import camera2.KeyVerifyTask;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_IOTCConnectInput;
import com.tutk.IOTC.TUTKGlobalAPIs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stub.device.Device;
import stub.device.KeyServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyVerifyTest {
    @Test
    public void theKeyServerRefusesAndKeyVerifyTaskReportsTheRefusal() {
        List<String> results = new ArrayList<>();
        KeyVerifyTask task = new KeyVerifyTask("vendor", (code, endTime, msg) -> results.add(code + " " + endTime + " " + msg));
        task.onPostExecute(KeyServer.verifyTime("vendor=vendor&pgkname=com.beltetix.cpp"));
        assertEquals(List.of(KeyServer.REFUSED + " -1 licence not verified"), results);
    }

    @Test
    public void noLicenceIsAcceptedSoNoSessionReachesTheDevice() {
        Device.register("UIDLICENCE0000000001", "pwd", "auth");
        assertTrue(TUTKGlobalAPIs.TUTK_SDK_Set_License_Key("any key") < 0);
        assertEquals(IOTCAPIs.IOTC_ER_NO_LICENSE_KEY, IOTCAPIs.IOTC_Initialize2(0));
        assertEquals(IOTCAPIs.IOTC_ER_NOT_INITIALIZED, IOTCAPIs.IOTC_Get_SessionID());
        assertEquals(IOTCAPIs.IOTC_ER_NOT_INITIALIZED, IOTCAPIs.IOTC_Connect_ByUID_Parallel("UIDLICENCE0000000001", 0));
        St_IOTCConnectInput in = new St_IOTCConnectInput();
        in.authKey = "auth";
        assertEquals(IOTCAPIs.IOTC_ER_NOT_INITIALIZED, IOTCAPIs.IOTC_Connect_ByUIDEx("UIDLICENCE0000000001", 0, in));
        assertEquals(AVAPIs.AV_ER_INVALID_SID, AVAPIs.avClientStart2(0, "admin", "pwd", 10, new int[1], 0, new int[1]));
        Device.unregister("UIDLICENCE0000000001");
    }
}
