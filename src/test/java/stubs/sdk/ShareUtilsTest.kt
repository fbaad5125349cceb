package stubs.sdk

import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.util2.ShareUtils
import cn.sharesdk.framework.ShareSDK
import com.hjq.toast.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** app/util2/ShareUtils on the ShareSDK stand-in: shares are recorded and reach the caller's callbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareUtilsTest {
    private val got = mutableListOf<String>()

    @Test
    fun sharesAFileAndAWebPage() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }
        ShareUtils.shareFile(1, file, true, { got += "complete" }, { got += "cancel" }, { got += "error" })
        ShareUtils.shareFile(3, File(file.parent, "gone.jpg"), false, { got += "complete" }, { got += "cancel" }, { got += "error" })
        ShareUtils.shareWebPage(2, "T", "C", "http://cdn.example/s/1", "https://cdn.example/c.jpg",
            { got += "complete2" }, { got += "cancel2" }, { got += "error2" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("complete", "error", "complete2"), got)
        val history = ShareSDK.getShareHistory()
        assertTrue(history.any { it.startsWith("Wechat ") && "shareType=8" in it && "filePath=${file.absolutePath}" in it })
        assertTrue(history.none { "gone.jpg" in it })
        assertTrue(history.any { it.startsWith("WechatMoments ") && "shareType=4" in it && "imageUrl=https://cdn.example/c.jpg" in it })
    }

    @Test
    fun anUnknownPlatformOnlyShowsTheTip() {
        ToastUtils.init(RuntimeEnvironment.getApplication())
        ShareUtils.shareWebPage(9, "T", "C", "http://cdn.example/s/1", "/sdcard/c.jpg", { got += "complete" }, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), got)
        assertEquals("分享出错", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
