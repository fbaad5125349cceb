package stubs.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import cn.smssdk.SMSSDK;
import com.beltetix.cpp.utils.SMSMgr;
import com.hjq.toast.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** cpp/utils/SMSMgr on the SMSSDK stand-in: a code is sent, a wrong one refused, the right one accepted, a bad number toasted, only while its screen lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMSMgrTest {
    @Test
    public void sendsAndVerifiesACodeWhileItsLifecycleLasts() {
        List<String> got = new ArrayList<>();
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        LifecycleRegistry lifecycle = (LifecycleRegistry) owner.getLifecycle();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        SMSMgr mgr = new SMSMgr(lifecycle,
                () -> { got.add("sent"); return Unit.INSTANCE; },
                phone -> { got.add("verified " + phone); return Unit.INSTANCE; },
                tip -> { got.add(tip); return Unit.INSTANCE; });
        String phone = "13800000000";
        mgr.sendCode(phone);
        shadowOf(Looper.getMainLooper()).idle();
        String code = SMSSDK.getIssuedCode("86", phone);
        mgr.submitCode(phone, code.equals("0000") ? "1111" : "0000");
        mgr.submitCode(phone, code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sent", "验证码错误", "verified " + phone), got);

        ToastUtils.init(RuntimeEnvironment.getApplication());
        mgr.sendCode("not-a-phone");
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("获取验证码失败", toast.getText().toString());

        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        mgr.sendCode(phone);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, got.size());
    }
}
