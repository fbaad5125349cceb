/*
 * Walks ImageCropLauncher through its whole flow. The launcher starts a GET_CONTENT image pick,
 * and the test answers it with a file uri. The launcher then starts uCrop; the test runs the real
 * UCropActivity, presses its done button and feeds the crop result back, so the callback receives
 * the output file. Its size is checked against the me-background ratio.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.context.AppContext
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** ImageCropLauncher.pickAndCrop: the picked image goes to the uCrop screen, whose cut reaches the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageCropLauncherTest {

    @Test
    fun pickedImageIsCroppedToTheMeBackgroundRatio() {
        // create() only, without starting the activity, because activity-result launchers must be
        // registered before the activity reaches STARTED.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        AppContext.bind(activity)
        val launcher = ImageCropLauncher(activity, activity, CropType.ME_BG) // registered before start, as in a field
        controller.start().resume()
        val source = File(activity.cacheDir, "source.png")
        // A 300×300 square source, so the crop has to change the height to match the ratio.
        source.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val got = mutableListOf<Uri?>()

        launcher.pickAndCrop { got += it }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // The result goes to the launcher's pick callback, which then starts the crop.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))

        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component?.className)
        // The real uCrop screen runs on the launcher's intent, so its options are actually
        // applied.
        val cropActivity = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        val root = cropActivity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (root.getChildAt(0) as ViewGroup).getChildAt(1).performClick() // the done button of the bar
        val result = shadowOf(cropActivity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Passing uCrop's own result code and intent back completes the flow the callback waits
        // on.
        shadowOf(activity).receiveResult(crop.intent, result.resultCode, result.resultIntent)

        // The callback must fire exactly once.
        assertEquals(1, got.size)
        val out = File(got[0]!!.path!!)
        assertTrue(out.isFile && out.parentFile!!.name == "temp")
        // inJustDecodeBounds reads only the dimensions, without decoding pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out.path, size)
        // The width stays at the source's 300, and the height follows the ratio: 300 × 270 / 375 =
        // 216.
        assertEquals(300, size.outWidth)
        assertEquals(216, size.outHeight) // 375:270 of 300 wide
    }
}
