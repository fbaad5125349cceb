/*
 * Feeds the stubbed key server's answer for a vendor query straight into
 * KeyVerifyTask.onPostExecute, with no background step. It checks that the listener is called
 * exactly once, with the server's refusal code, end time -1 and the message "licence not
 * verified".
 */
package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import camera2.KeyVerifyTask;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
}
