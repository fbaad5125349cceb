package editing

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bean.LocalMusicBean
import app.bean2.MusicBean
import app.drawable.ColorRes
import app.file.StoragePaths2
import app.res.ViewIds
import app.route.intents.PageRouter
import app.ui.SingleMediaPlayerManager
import com.beltetix.cpp.pet.videoedit.SharePrepareActivity
import com.beltetix.cpp.pet.videoedit.VideoEditActivity
import com.beltetix.cpp.widget.musiccrop.MusicCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pet.PetStore
import start.AppBackend
import start.StartRunner
import start.Wait
import stubs.sdk.TinyMp4
import java.io.File

/** Music taken from another video is picked in the editor's more-music popup (its extract tab), trimmed in its row and used; the result carries it. It is renamed there. */
@RunWith(StartRunner::class)
@Config(shadows = [Mp4Retriever::class])
class MusicPickJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private var editing: ActivityController<VideoEditActivity>? = null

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
        val row = extractRow(page)
        assertEquals("walk", row.findViewById<TextView>(ViewIds.tv_music_name)!!.text.toString())
        row.findViewById<View>(ViewIds.tv_use)!!.performClick() // use it: the popup closes, the editor plays it
        idle()
        waitFor { page.findViewById<View>(ViewIds.iv_music_crop)!!.visibility == View.VISIBLE }
        assertTrue(page.window.decorView.findViewById<View>(ViewIds.rv_extract_music) == null)

        val music = musicOfTheResult(page)
        assertEquals("soun", music.handler)
        assertEquals(5.0, music.duration.toDouble() / music.trackMetaData.timescale, 0.01) // no range set in the list: its first 5 s
        assertEquals(0.toByte(), music.samples[0].asByteBuffer().get(0))
    }

    /** Trimming in the list: the music picked in the extract tab plays, its row's crop view spans the video's 12 s of its 20 s, and the range set there is used. */
    @Test
    fun musicTrimmedInItsRowIsUsed() {
        val page = editor(TinyMp4.make(true, 12))
        extractRow(page).performClick()
        val crop = extractRow(page).findViewById<ViewGroup>(ViewIds.fl_crop_view_container)!!.getChildAt(0) as MusicCropView
        waitFor { crop.viewModel != null }
        assertTrue(SingleMediaPlayerManager.getPlayerOrCreate().isPlaying)
        assertEquals(20_000L, crop.musicDuration)
        assertEquals(12_000L, crop.rangeSeekBar.selectedMaxValue)
        crop.onRangeChanged(crop.rangeSeekBar, 3000, 11000, 1, true, null) // the range bar's thumbs let go at 3 s and 11 s
        extractRow(page).findViewById<View>(ViewIds.tv_use)!!.performClick()
        waitFor { page.window.decorView.findViewById<View>(ViewIds.rv_extract_music) == null }

        val music = musicOfTheResult(page)
        assertEquals(8.0, music.duration.toDouble() / music.trackMetaData.timescale, 0.01)
        assertEquals(24.toByte(), music.samples[0].asByteBuffer().get(0)) // its sample at 3 s (8 a second)
    }

    /** Renaming in the list: an extracted music renamed from its row's menu takes the new name, on the phone, in the list and among the editor's often-used music, which plays it. */
    @Test
    fun anExtractedMusicIsRenamedInItsRow() {
        val walk = File(StoragePaths2.extractDir(), "walk.m4a")
        PetStore.instance.oftenUseMusicList = listOf(LocalMusicBean("walk", uriStr = Uri.fromFile(walk).toString(), localPath = walk.path, duration = 20_000)) // used on an earlier visit
        val page = editor(TinyMp4.make(true, 5))
        extractRow(page).findViewById<View>(ViewIds.iv_more)!!.performClick()
        extractRow(page).findViewById<View>(ViewIds.iv_edit)!!.performClick()
        idle()
        val dialog = (page.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) } // the name dialog, over the editor (whose own confirm has the same id)
        dialog.findViewById<EditText>(ViewIds.et_input)!!.setText("park")
        dialog.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        idle()
        assertEquals(listOf("park.m4a"), File(StoragePaths2.extractDir()).list()!!.toList())
        waitFor { extractRow(page).findViewById<TextView>(ViewIds.tv_music_name)!!.text.toString() == "park" }
        page.window.decorView.findViewById<View>(ViewIds.iv_close)!!.performClick()
        waitFor { page.window.decorView.findViewById<View>(ViewIds.rv_extract_music) == null }

        val park = Uri.fromFile(File(StoragePaths2.extractDir(), "park.m4a"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, park), ShadowMediaPlayer.MediaInfo(20_000, 0))
        val often = page.findViewById<RecyclerView>(ViewIds.rv_music)!!
        often.measure(0, 0); often.layout(0, 0, 1000, 200)
        often.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DataSource.toDataSource(app, park), shadowOf(SingleMediaPlayerManager.getPlayerOrCreate()).dataSource)
    }

    /** The popup's tab the user chose stands out: its title is drawn darker than the other's. */
    @Test
    fun theChosenTabStandsOut() {
        val page = editor(TinyMp4.make(true, 5))
        extractRow(page)
        val title = { name: String -> tab(page, name)!!.findViewById<TextView>(ViewIds.tv_title)!!.currentTextColor }
        assertEquals(ContextCompat.getColor(app, ColorRes.common_text_primary_light_color), title("Extract"))
        assertEquals(ContextCompat.getColor(app, ColorRes.common_text_tertiary_color), title("Local"))
    }

    /** The phone's music: a music whose file name has no dot is listed under that name. */
    @Test
    fun aPhoneMusicNamedWithoutADotKeepsItsName() {
        assertEquals("walk", LocalMusicBean().fillFrom(MusicBean(name = "walk")).name)
    }

    /** Confirm: the editor's result opens the share page; the music it gets. */
    private fun musicOfTheResult(page: VideoEditActivity): Track {
        page.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SharePrepareActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        return MovieCreator.build(next.getStringExtra("audio_path")!!).tracks.single()
    }

    /** The first row of the more-music popup's extract tab (the popup opened and the tab chosen once), laid out. */
    private fun extractRow(page: VideoEditActivity): View {
        if (page.window.decorView.findViewById<View>(ViewIds.rv_extract_music) == null) {
            page.findViewById<View>(ViewIds.tv_more_music)!!.performClick()
            waitFor { tab(page, "Extract") != null }
            tab(page, "Extract")!!.performClick()
        }
        waitFor { page.window.decorView.findViewById<RecyclerView>(ViewIds.rv_extract_music)?.adapter?.itemCount == 1 }
        val list = page.window.decorView.findViewById<RecyclerView>(ViewIds.rv_extract_music)!!
        idle()
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        idle()
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** The editor leaves the screen at the end, as the next page opens (its music stops). */
    @After
    fun leaveTheEditor() {
        editing?.pause()?.stop()
    }

    private fun editor(video: File): VideoEditActivity {
        val intent = PageRouter.MediaRoutes.uriTopic(Uri.fromFile(video).toString(), 0L).intent
        editing = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup()
        val page = editing!!.get()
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

    private fun waitFor(done: () -> Boolean) = Wait.waitFor("done in time") { done() }
}
