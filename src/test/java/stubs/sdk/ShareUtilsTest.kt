/*
 * Calls ShareUtils.shareWebPage with platform 9, which the test treats as unknown, and idles the
 * main looper. It then checks that the complete callback never ran and that the latest toast shows
 * the share-error text.
 */
package stubs.sdk

import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.util2.ShareUtils
import com.hjq.toast.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** app/util2/ShareUtils' error path: an unknown platform shares nothing and shows the tip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareUtilsTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private val got = mutableListOf<String>()

    @Test
    fun anUnknownPlatformOnlyShowsTheTip() {
        ToastUtils.init(RuntimeEnvironment.getApplication())
        ShareUtils.shareWebPage(9, "T", "C", "http://cdn.example/s/1", "/sdcard/c.jpg", { got += "complete" }, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), got)
        assertEquals("分享出错", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
