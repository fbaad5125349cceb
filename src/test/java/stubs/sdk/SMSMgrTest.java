/*
 * Builds an SMSMgr over a LifecycleRegistry the test moves by hand, with callbacks that all log
 * into one list, and drives two cases. A malformed number while resumed must only produce a toast.
 * A valid-looking number after the lifecycle is destroyed must reach no callback. The single
 * empty-list check at the end covers both cases.
 */
package stubs.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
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

/** cpp/utils/SMSMgr's error paths (sending and checking a code are account.AccountJobsTest's): a bad number is toasted, a destroyed screen gets nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMSMgrTest {
    @Test
    public void aBadNumberIsToastedAndNothingReachesADestroyedScreen() {
        List<String> got = new ArrayList<>();
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        // SMSMgr is given the registry itself, so setCurrentState is how the test moves it between
        // resumed and destroyed.
        LifecycleRegistry lifecycle = (LifecycleRegistry) owner.getLifecycle();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // The three Kotlin function parameters must return Unit, so each Java lambda returns
        // Unit.INSTANCE after logging.
        SMSMgr mgr = new SMSMgr(lifecycle,
                () -> { got.add("sent"); return Unit.INSTANCE; },
                phone -> { got.add("verified " + phone); return Unit.INSTANCE; },
                tip -> { got.add(tip); return Unit.INSTANCE; });
        ToastUtils.init(RuntimeEnvironment.getApplication());
        mgr.sendCode("not-a-phone");
        // Runs the work that SMSMgr posted to the paused main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("获取验证码失败", toast.getText().toString());

        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        mgr.sendCode("13800000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), got);
    }
}
