package stubs.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mob.MobSDK;
import com.tencent.xnet.XP2P;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK stand-ins whose app callers (SMSMgr, ShareUtils, LocationManager2, AudioRecordUtil) are not in the build yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkStandInsTest {
    @Test
    public void smsCodesAreIssuedPerPhoneAndChecked() {
        MobSDK.submitPolicyGrantResult(true);
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGrantResult());
        List<String> events = new ArrayList<>();
        EventHandler handler = new EventHandler() {
            @Override public void afterEvent(int event, int result, Object data) {
                events.add(event + " " + result + " " + (data instanceof HashMap ? ((HashMap<?, ?>) data).get("phone") : data instanceof Throwable ? "error" : data));
            }
        };
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(handler);
        SMSSDK.getVerificationCode("86", "13800000000");
        String code = SMSSDK.getIssuedCode("86", "13800000000");
        assertTrue(code.matches("\\d{4}"));
        SMSSDK.submitVerificationCode("86", "13800000000", code.equals("0000") ? "1111" : "0000");
        SMSSDK.submitVerificationCode("86", "13800000000", code);
        SMSSDK.submitVerificationCode("86", "13800000000", code);
        SMSSDK.getVerificationCode("86", "abc");
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2 -1 true", "3 0 error", "3 -1 13800000000", "3 0 error", "2 0 error"), events);
        SMSSDK.unregisterEventHandler(handler);
    }

    @Test
    public void aShareIsRecordedAndCompletes() throws Exception {
        File image = File.createTempFile("share", ".jpg");
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setFilePath(image.getAbsolutePath());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        List<String> results = new ArrayList<>();
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override public void onComplete(Platform p, int action, HashMap<String, Object> res) { results.add("complete " + p.getName() + " " + action); }
            @Override public void onError(Platform p, int action, Throwable t) { results.add("error"); }
            @Override public void onCancel(Platform p, int action) { results.add("cancel"); }
        });
        int before = ShareSDK.getShareHistory().size();
        wechat.share(params);
        params.setFilePath(image.getAbsolutePath() + ".missing");
        wechat.share(params);
        assertEquals(List.of("complete Wechat 9", "error"), results);
        List<String> history = ShareSDK.getShareHistory();
        assertEquals(before + 1, history.size());
        assertTrue(history.get(history.size() - 1).startsWith("Wechat ShareParams{shareType=2"));
        assertNull(ShareSDK.getPlatform(null));
    }

    @Test
    public void locationComesFromTheSettingFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationClient.setAgreePrivacy(true);
        LocationClient client = new LocationClient(app);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        List<BDLocation> got = new ArrayList<>();
        BDAbstractLocationListener l = new BDAbstractLocationListener() {
            @Override public void onReceiveLocation(BDLocation loc) { got.add(loc); }
        };
        client.registerLocationListener(l);
        client.start();
        assertEquals(BDLocation.TypeCriteriaException, got.get(0).getLocType());
        Files.write(new File(app.getFilesDir(), "baidu_location.properties").toPath(),
                "latitude=31.2\nlongitude=121.5\nradius=30\nprovince=P\ncity=C\nstreet=S\n".getBytes("UTF-8"));
        client.requestLocation();
        BDLocation loc = got.get(1);
        assertEquals(BDLocation.TypeNetWorkLocation, loc.getLocType());
        assertEquals(31.2, loc.getLatitude(), 1e-9);
        assertEquals("C", loc.getCity());
        client.unRegisterLocationListener(l);
        client.requestLocation();
        assertEquals(2, got.size());
    }

    @Test
    public void talkAudioNeedsARunningSendService() {
        assertEquals(-1, XP2P.dataSend("dev1", new byte[10], 10));
        XP2P.runSendService("dev1", "cmd", true);
        assertEquals(10, XP2P.dataSend("dev1", new byte[10], 10));
        assertEquals(10, XP2P.sentBytes("dev1"));
        XP2P.stopSendService("dev1", null);
        assertEquals(-1, XP2P.sentBytes("dev1"));
    }
}
