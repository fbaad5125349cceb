/*
 * Checks VideoCoverActivity with Robolectric's own ShadowMediaMetadataRetriever, which holds only
 * what the test registers for the file URI: a 3000 ms duration and one 32x18 frame at time 1.
 * After confirm, the activity must have RESULT_OK and a path extra whose decoded picture is 32
 * pixels wide.
 */
package editing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import app.res.ViewIds
import com.beltetix.cpp.pet.story.VideoCoverActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import route.CoverRouter
import start.StartRunner

/** The cover picker on a video answers the frame it shows, saved as a picture. */
@RunWith(StartRunner::class)
class VideoCoverJobTest {

    @Test
    fun theShownFrameComesBackAsTheCover() {
        val app = RuntimeEnvironment.getApplication()
        val video = Uri.parse("file:///sdcard/walk.mp4")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        ShadowMediaMetadataRetriever.addFrame(app, video, 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888))
        // The intent comes from CoverRouter, so the route is exercised too.
        val page = Robolectric.buildActivity(VideoCoverActivity::class.java, CoverRouter.fromVideo(video.toString()).build().toIntent()).setup().get()
        page.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val cover = BitmapFactory.decodeFile(shadowOf(page).resultIntent.getStringExtra("path"))
        // The frame is blank, so its 32-pixel width is what ties the saved file to the registered
        // frame.
        assertEquals(32, cover.width)
    }
}
