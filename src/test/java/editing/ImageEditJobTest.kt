/*
 * Tests the photo editor under Robolectric: choosing a filter, aspect and drag crops, cancelling a
 * preview with back, and passing the result on to the media route. The NoGpu shadow replaces
 * GPUImage, so setImage decodes the file and getBitmapWithFilterApplied hands that bitmap back
 * unchanged. Only sizes and filter types are checked, never pixels. Each test sets an OpenGL ES
 * version on the ActivityManager shadow before setup, then reads page.mHistories, which gains one
 * entry per confirmed step. filteredPage() builds the shared start state: an 80x40 photo with one
 * filter confirmed.
 */
package editing

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.route.intents.PageRouter
import app.route.intents.RouteKeys
import com.beltetix.cpp.pet.imgedit.ImageEditActivity
import filter.OriginFilter
import filter.WangxishiguangFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRunner
import start.Wait
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A photo opened for editing gets a filter and a square crop, and the result goes on to the share page.
 * The JVM has no GPU: GPUImage's GL thread never runs, so the test's GPU hands back the loaded picture
 * where GPUImage would render it through the filter.
 */
@RunWith(StartRunner::class)
@Config(shadows = [ImageEditJobTest.NoGpu::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
class ImageEditJobTest {

    @Implements(GPUImage::class)
    class NoGpu {
        /**
         * Each GPUImage instance has its own shadow, so every instance keeps its own decoded
         * picture.
         */
        private var image: Bitmap? = null

        @Implementation
        fun setImage(file: File) {
            image = BitmapFactory.decodeFile(file.path)
        }

        @Implementation
        fun getBitmapWithFilterApplied(): Bitmap? = image
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun filterAndSquareCropGoOnToTheSharePage() {
        val file = File(app.cacheDir, "cat.jpg")
        // The 80x40 size makes a 1:1 crop 40x40, since the square keeps the shorter side.
        file.outputStream().use { Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF884422.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val intent = PageRouter.MediaRoutes.uriIntent(Uri.fromFile(file).toString()).intent
        assertEquals(ImageEditActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // The controller is built without setup so that the system service can be configured
        // before onCreate runs.
        val controller = Robolectric.buildActivity(ImageEditActivity::class.java, intent)
        // the phone has OpenGL ES 2, which GPUImage asks for
        shadowOf(controller.get().getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val page = controller.setup().get()
        val menu = page.findViewById<RecyclerView>(ViewIds.recycler_view)!!

        page.findViewById<View>(ViewIds.btn_image_filter)!!.performClick()
        idle()
        tapItem(menu, 1)
        assertTrue(page.mGPUImageView.filter is WangxishiguangFilter)
        page.mDoneBtn.performClick()
        // Confirming adds the history entry asynchronously, hence the wait.
        waitFor { page.mHistories.size == 1 }
        assertTrue(page.mHistories[0]!!.filter is WangxishiguangFilter)

        page.findViewById<View>(ViewIds.btn_image_crop)!!.performClick()
        idle()
        tapItem(menu, 1) // 1:1
        page.mDoneBtn.performClick()
        waitFor { page.mHistories.size == 2 }
        val crop = BitmapFactory.decodeFile(page.mHistories[1]!!.imagePath)
        assertEquals(40, crop.width)
        assertEquals(40, crop.height)

        // A third Done, with no tool open, finishes the editor and starts the next page.
        page.mDoneBtn.performClick()
        waitFor { page.isFinishing }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(RouteKeys.MediaActions.MEDIA_PATH_ACTION, next.action)
        val out = BitmapFactory.decodeFile(next.getStringExtra("image_path"))
        // Whatever the saved size, the square crop must survive into the output.
        assertEquals(out.width, out.height)
    }

    /** A crop after a filter is not filtered again; the cropped picture already holds the filter. */
    @Test
    fun aCropAfterAFilterIsNotFilteredTwice() {
        val page = filteredPage()
        page.findViewById<View>(ViewIds.btn_image_crop)!!.performClick()
        idle()
        page.mDoneBtn.performClick()
        waitFor { page.mHistories.size == 2 }
        // The view goes back to OriginFilter because the cropped picture already carries the
        // filter.
        assertTrue(page.mGPUImageView.filter is OriginFilter)
    }

    /** With 1:1 the bottom edge alone resizes the square; the width follows the height. */
    @Test
    fun theBottomEdgeResizesASquareCrop() {
        val page = filteredPage()
        page.findViewById<View>(ViewIds.btn_image_crop)!!.performClick()
        idle()
        tapItem(page.findViewById(ViewIds.recycler_view)!!, 1) // 1:1 on the 80x40 photo: 40x40
        val crop = page.cropImageView
        waitFor { crop.width > 0 }
        // s is the fit-centre scale of the photo in the view; for a 400x400 view s = min(5, 10) =
        // 5, so the photo is drawn 400x200.
        val s = minOf(crop.width / 80f, crop.height / 40f)
        // Horizontal middle of the photo: the left letterbox offset plus half of the 80-pixel
        // width.
        val x = (crop.width - 80 * s) / 2 + 40 * s
        // The vertical letterbox offset; with the 400x400 example it is (400 - 200) / 2 = 100.
        val top = (crop.height - 40 * s) / 2
        // Pressing on the bottom edge (photo y 40) and dragging up to photo y 20 halves the crop
        // height to 20, so the square becomes 20x20.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to top + 40 * s, MotionEvent.ACTION_MOVE to top + 20 * s, MotionEvent.ACTION_UP to top + 20 * s)) {
            crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        page.mDoneBtn.performClick()
        waitFor { page.mHistories.size == 2 }
        val out = BitmapFactory.decodeFile(page.mHistories[1]!!.imagePath)
        assertEquals(20 to 20, out.width to out.height)
    }

    /** A filter only previewed and left with the back key is dropped; the confirmed one stays. */
    @Test
    fun backFromAFilterPreviewKeepsTheConfirmedFilter() {
        val page = filteredPage()
        page.findViewById<View>(ViewIds.btn_image_filter)!!.performClick()
        idle()
        tapItem(page.findViewById(ViewIds.recycler_view)!!, 2)
        // Back is pressed while item 2 is only previewed, never confirmed.
        page.onBackPressed()
        assertTrue(page.mGPUImageView.filter is WangxishiguangFilter)
    }

    /** The editor on a plain photo with the first filter after the original confirmed. */
    private fun filteredPage(): ImageEditActivity {
        val file = File(app.cacheDir, "dog.jpg")
        // A blank bitmap is enough here, since no test reads the colours.
        file.outputStream().use { Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val controller = Robolectric.buildActivity(ImageEditActivity::class.java, PageRouter.MediaRoutes.uriIntent(Uri.fromFile(file).toString()).intent)
        shadowOf(controller.get().getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val page = controller.setup().get()
        page.findViewById<View>(ViewIds.btn_image_filter)!!.performClick()
        idle()
        tapItem(page.findViewById(ViewIds.recycler_view)!!, 1)
        page.mDoneBtn.performClick()
        waitFor { page.mHistories.size == 1 }
        return page
    }

    private fun tapItem(list: RecyclerView, position: Int) {
        // Menu items are bound asynchronously after the tool opens.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Runs every task queued on the main looper now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) = Wait.waitFor("done in time") { done() }
}
