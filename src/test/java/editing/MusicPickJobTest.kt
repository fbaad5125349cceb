package editing

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.file.StoragePaths2
import app.res.ViewIds
import app.route.intents.PageRouter
import com.beltetix.cpp.pet.videoedit.SharePrepareActivity
import com.beltetix.cpp.pet.videoedit.VideoEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import start.AppBackend
import start.StartRunner
import stubs.sdk.TinyMp4
import java.io.File
import java.time.Duration

/** C3, the music: music taken from another video is picked in the editor's more-music popup (its extract tab) and used; the result carries it. */
@RunWith(StartRunner::class)
@Config(shadows = [Mp4Retriever::class])
class MusicPickJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun musicOnThePhone() {
        AppBackend.point()
        File(StoragePaths2.extractDir()).deleteRecursively()
        val music = File(StoragePaths2.extractDir(), "walk.m4a").apply { parentFile!!.mkdirs(); TinyMp4.make(true, 20).copyTo(this, true) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(music)), ShadowMediaPlayer.MediaInfo(20_000, 0)) // the phone's player knows the music
    }

    @Test
    fun musicFromTheExtractTabIsUsed() {
        val page = editor(TinyMp4.make(true, 5))
        page.findViewById<View>(ViewIds.tv_more_music)!!.performClick()
        waitFor { tab(page, "Extract") != null }
        tab(page, "Extract")!!.performClick()
        waitFor { page.window.decorView.findViewById<RecyclerView>(ViewIds.rv_extract_music)?.adapter?.itemCount == 1 }
        val list = page.window.decorView.findViewById<RecyclerView>(ViewIds.rv_extract_music)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("walk", row.findViewById<TextView>(ViewIds.tv_music_name)!!.text.toString())
        row.findViewById<View>(ViewIds.tv_use)!!.performClick() // use it: the popup closes, the editor plays it
        idle()
        waitFor { page.findViewById<View>(ViewIds.iv_music_crop)!!.visibility == View.VISIBLE }
        assertTrue(page.window.decorView.findViewById<View>(ViewIds.rv_extract_music) == null)

        page.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SharePrepareActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        val music = MovieCreator.build(next.getStringExtra("audio_path")!!).tracks.single()
        assertEquals("soun", music.handler)
        assertEquals(5.0, music.duration.toDouble() / music.trackMetaData.timescale, 0.01) // no range set in the list: its first 5 s
        assertEquals(0.toByte(), music.samples[0].asByteBuffer().get(0))
    }

    private fun editor(video: File): VideoEditActivity {
        val intent = PageRouter.MediaRoutes.uriTopic(Uri.fromFile(video).toString(), 0L).intent
        val page = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup().get()
        waitFor { page.findViewById<TextView>(ViewIds.tv_duration_crop)!!.text.isNotEmpty() }
        return page
    }

    /** A tab title of the popup, by its text. */
    private fun tab(page: VideoEditActivity, title: String): View? {
        val found = ArrayList<View>()
        page.window.decorView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull { it.id == ViewIds.tv_title }?.parent?.parent as View?
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue("done in time", done())
    }
}
