package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.GTPushChannel;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import push.PushSingleton;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSingletonTest {
    static final List<String> received = new ArrayList<>();

    public static class RecordingService extends GTIntentService {
        @Override public void onReceiveServicePid(Context c, int pid) { }
        @Override public void onReceiveClientId(Context c, String cid) { received.add("cid " + cid); }
        @Override public void onReceiveMessageData(Context c, GTTransmitMessage m) { received.add("msg " + m.getTaskId() + " " + new String(m.getPayload())); }
        @Override public void onReceiveOnlineState(Context c, boolean online) { }
        @Override public void onReceiveCommandResult(Context c, GTCmdMessage m) { }
        @Override public void onNotificationMessageArrived(Context c, GTNotificationMessage m) { }
        @Override public void onNotificationMessageClicked(Context c, GTNotificationMessage m) { }
    }

    private String clientId(Application app) throws InterruptedException {
        return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PushSingleton.Companion.getInstance().getClientId(app, cont));
    }

    @Test
    public void initializeGivesAClientIdAndMessagesReachTheIntentService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().registerPushIntentService(app, RecordingService.class);
        received.clear();
        PushSingleton.Companion.getInstance().initialize(app);
        String cid = clientId(app);
        assertEquals(32, cid.length());
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        assertEquals(List.of("cid " + cid), received);
        assertTrue(new File(app.getFilesDir(), "getui/cid").isFile());

        assertNotNull(GTPushChannel.deliver(app, cid, "task1", "{\"pushType\":0}"));
        assertNull(GTPushChannel.deliver(app, "someone-else", "task2", "{}"));
        assertEquals("msg task1 {\"pushType\":0}", received.get(1));
        assertEquals(2, received.size());
    }
}
