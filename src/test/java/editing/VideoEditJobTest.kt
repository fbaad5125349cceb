/*
 * Drives VideoEditActivity, SharePrepareActivity and StoryEditActivity under Robolectric, with
 * Mp4Retriever as the shadow of MediaMetadataRetriever so the MP4s from TinyMp4 report their real
 * length and picture size. logIn registers dave with BackendServer and opens his session before
 * each test. Editor tests start from a picker intent and go through editor, which is ready once
 * tv_duration_crop has text. They then call confirm, whose intent for SharePrepareActivity carries
 * video_path and audio_path files that tracks reopens with mp4parser to check track kinds and
 * seconds. Share tests build SharePrepareActivity straight from videoIntent, and the story test
 * carries the result on to publishing.
 */
package editing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.drawable.StringResIds
import app.file.StoragePaths
import app.file.StoragePaths2
import app.preferences.CommonPrefs
import app.prefs.AccountPrefs
import app.res.StringIds
import app.res.ViewIds
import com.beltetix.cpp.widget.musiccrop.MusicCropView
import app.route.intents.PageRouter
import cn.sharesdk.framework.ShareSDK
import com.beltetix.common.database.entities.User
import com.beltetix.common.widget.videocrop.VideoCropSeekBar
import view.crop.CropSeekBar
import com.beltetix.cpp.pet.story.StoryEditActivity
import com.beltetix.cpp.pet.videoedit.SharePrepareActivity
import com.beltetix.cpp.pet.videoedit.VideoEditActivity
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import pet.PetStore
import start.AppBackend
import start.StartRunner
import start.Wait
import stub.server.BackendServer
import stubs.sdk.TinyMp4
import java.io.File
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** A video from the picker is trimmed, muted and set to music, then saved, shared or published. */
@RunWith(StartRunner::class)
@Config(shadows = [Mp4Retriever::class])
class VideoEditJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer.instance()

    @Before
    fun logIn() {
        AppBackend.point()
        CommonPrefs.instance.agreePrivacyPolicy = 1
        server.accounts["dave"] = "secret1"
        AccountPrefs.instance.user = User("dave", "13800000004", "Dave", server.openSession("dave", "secret1"), "")
        AppBackend.uploadConfig()
    }

    /** The right handle is dragged to trim, the sound muted, and music taken from another video is used and trimmed. */
    @Test
    fun trimMuteAndMusicReachTheSharePage() {
        // An 8 s music file is placed in the extract dir, the folder the popup's extract tab
        // lists.
        val music = File(StoragePaths2.extractDir(), "walk.m4a").apply { parentFile!!.mkdirs(); TinyMp4.make(true, 8).copyTo(this, true) }
        PetStore.instance.oftenUseMusicList = emptyList()
        // MediaInfo takes a duration of 8000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(music)), ShadowMediaPlayer.MediaInfo(8000, 0)) // the phone's player knows the music
        val page = editor(TinyMp4.make(true, 12))
        val tabs = page.findViewById<MagicIndicator>(ViewIds.bottom_indicator)!!.navigator as CommonNavigator
        // Tab 0 is the crop tab: its icon must be selected and tab 1's not.
        assertEquals("the crop tab is the one shown", listOf(true, false), (0..1).map { (tabs.getPagerTitleView(it) as View).findViewById<View>(ViewIds.iv_icon)!!.isSelected })
        val bar = page.findViewById<VideoCropSeekBar>(ViewIds.crop_seek_bar)!!
        val handles = bar.getChildAt(1) as CropSeekBar
        val strip = bar.getChildAt(0) as ViewGroup // each thumbnail that comes in lays the bar out again, which puts the handles back
        // Waits until the strip is full, meaning one more thumbnail of the first one's width would
        // not fit. For example, a 1000 px strip of 100 px thumbnails needs 10, since 11 × 100 >
        // 1000. Dragging earlier could be undone by the next relayout.
        waitFor { strip.childCount > 0 && (strip.childCount + 1) * strip.getChildAt(0).layoutParams.width > strip.width }
        handles.draw(Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888))) // the screen draws the handles where they are touched
        drag(handles, handles.seekRight, (handles.seekLeft + handles.seekRight) / 2) // to about half of the 12 s
        // The 5 to 8 s window allows for the midpoint in pixels mapping only roughly to 6 s of the
        // 12.
        val trimmed = bar.getRightSlideMillis()
        assertTrue("trimmed to $trimmed", trimmed in 5000..8000)
        page.findViewById<View>(ViewIds.tv_mute)!!.performClick()
        page.findViewById<View>(ViewIds.tv_more_music)!!.performClick()
        // Opening the popup adds a second ViewPager2; pagers lists them depth-first, and the last
        // one is taken as the popup's.
        waitFor { pagers(page.window.decorView).size >= 2 }
        pagers(page.window.decorView).last().currentItem = 1 // more music: import, extracted
        // The first row must be bound before its use button can be clicked.
        waitFor { page.window.decorView.findViewById<RecyclerView>(ViewIds.rv_extract_music)?.findViewHolderForAdapterPosition(0) != null }
        page.window.decorView.findViewById<RecyclerView>(ViewIds.rv_extract_music)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(ViewIds.tv_use)!!.performClick()
        // The extract list leaving the window shows the popup has closed.
        waitFor { page.window.decorView.findViewById<View>(ViewIds.rv_extract_music) == null }
        // Using the music shows the music crop button, which opens the crop view below.
        assertEquals(View.VISIBLE, page.findViewById<View>(ViewIds.iv_music_crop)!!.visibility)
        page.findViewById<View>(ViewIds.iv_music_crop)!!.performClick()
        // Waits for the crop view's viewModel before touching its range.
        waitFor { page.window.decorView.findViewById<MusicCropView>(ViewIds.music_crop_view)?.viewModel != null }
        val crop = page.window.decorView.findViewById<MusicCropView>(ViewIds.music_crop_view)!!
        crop.onRangeChanged(crop.rangeSeekBar, 2000, 7000, 1, true, null) // the range bar's thumbs let go at 2 s and 7 s
        page.window.decorView.findViewById<View>(ViewIds.iv_music_crop_confirm)!!.performClick()
        // idle runs what the crop confirm posted before the editor is confirmed.
        idle()

        val next = confirm(page)
        // The mute and copy_to_dcim flags must both be set in the extras for the share page.
        assertTrue(next.getBooleanExtra("is_mute", false))
        assertTrue(next.getBooleanExtra("copy_to_dcim", false))
        // Muting leaves the output video with only its vide track, and its length must match the
        // trimmed right edge within 0.05 s.
        assertEquals(listOf("vide"), tracks(next.getStringExtra("video_path")!!).map { it.first })
        assertEquals((trimmed / 1000).toDouble(), tracks(next.getStringExtra("video_path")!!).single().second, 0.05)
        // The 2 s to 7 s range gives a 5.0 s sound track, compared exactly as a pair.
        assertEquals("soun" to 5.0, tracks(next.getStringExtra("audio_path")!!).single())
    }

    /** The edited video is saved to the album with its music, and shared to WeChat friends. */
    @Test
    fun theResultIsSavedToTheAlbumAndShared() {
        // The share page gets the files directly, with copyToDcim set so it treats the video as
        // edited.
        val page = sharePage(TinyMp4.make(false, 4), TinyMp4.make(true, 4), copyToDcim = true)
        page.findViewById<View>(ViewIds.iv_save_to_album)!!.performClick()
        waitFor { toast() == app.getString(StringResIds.common_save_success) }
        // The saved file is found in the DCIM path by its synthesis_ prefix and must hold both a
        // video and a sound track.
        val saved = File(StoragePaths.dcimPath!!).listFiles()!!.first { it.name.startsWith("synthesis_") }
        assertEquals(setOf("vide", "soun"), tracks(saved.path).map { it.first }.toSet())

        page.findViewById<View>(ViewIds.tv_wechat)!!.performClick()
        // Sharing is checked through ShareSDK's recorded history: one entry must match the
        // platform prefix, the share type and the synthesis_ file name.
        waitFor { ShareSDK.getShareHistory().any { it.startsWith("Wechat ") && "shareType=8" in it && "synthesis_" in it } }
    }

    /** The share page saves only an edited video; an unedited one is in the album already. */
    @Test
    fun anUneditedVideoIsNotSavedAgain() {
        val page = sharePage(TinyMp4.make(false, 4), TinyMp4.make(true, 4), copyToDcim = false)
        page.findViewById<View>(ViewIds.iv_save_to_album)!!.performClick()
        // With copyToDcim false, the page answers with the not-edited tip instead of saving.
        waitFor { toast() == app.getString(StringIds.tips_not_edited_album_exit) }
        // orEmpty covers a DCIM folder that does not exist, as listFiles then gives null.
        assertTrue(File(StoragePaths.dcimPath!!).listFiles().orEmpty().none { it.name.startsWith("synthesis_") })
    }

    /** The trim times are durations, the same in a zone with a half-hour offset. */
    @Test
    fun trimTimesIgnoreTheTimeZone() {
        val zone = java.util.TimeZone.getDefault()
        // Asia/Kolkata is UTC+5:30, so treating 0 ms as a clock time there would show 30 minutes
        // rather than 00:00.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val page = editor(TinyMp4.make(true, 12))
            assertEquals("00:00", page.findViewById<TextView>(ViewIds.tv_start_sec)!!.text.toString())
            assertEquals("00:12", page.findViewById<TextView>(ViewIds.tv_end_sec)!!.text.toString())
        } finally {
            // The default zone is restored in finally so the change does not leak into later
            // tests.
            java.util.TimeZone.setDefault(zone)
        }
    }

    /** A picked video that was cut short gets no trim range; confirm then says the crop failed. */
    @Test
    fun aVideoThatCannotBeCroppedSaysSo() {
        // Only the first 64 bytes of a 6 s MP4 are kept, so mp4parser cannot build it and
        // Mp4Retriever answers null for every key.
        val video = TinyMp4.make(true, 6).apply { writeBytes(readBytes().copyOf(64)) }
        val intent = PageRouter.MediaRoutes.uriTopic(Uri.fromFile(video).toString(), 0L).intent
        val page = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup().get()
        page.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        waitFor { toast() == app.getString(StringIds.tips_cropping_fail) }
    }

    /** A picked video goes through the editor and the share page to the story editor, and is published. */
    @Test
    fun aVideoStoryIsPublished() {
        val next = confirm(editor(TinyMp4.make(true, 6)))
        // The intent confirm returns is fed straight into SharePrepareActivity, so the share page
        // sees exactly the extras the editor produced.
        val share = Robolectric.buildActivity(SharePrepareActivity::class.java, next).setup().get()
        share.findViewById<View>(ViewIds.iv_pet)!!.performClick()
        waitFor { shadowOf(share).peekNextStartedActivity() != null }
        val story = shadowOf(share).nextStartedActivity
        assertEquals(StoryEditActivity::class.java.name, app.packageManager.resolveActivity(story, 0)!!.activityInfo.name)
        val edit = Robolectric.buildActivity(StoryEditActivity::class.java, story).setup().get()
        val topics = edit.findViewById<RecyclerView>(ViewIds.rv_share_topic)!!
        waitFor { (topics.adapter?.itemCount ?: 0) > 0 }
        edit.findViewById<TextView>(ViewIds.et_input)!!.text = "A walk on video"
        // Publishing waits until the cover file exists at videoCoverPath.
        waitFor { File(StoragePaths2.videoCoverPath()).exists() }
        edit.findViewById<View>(ViewIds.tv_publish)!!.performClick()
        waitFor { davesStories().isNotEmpty() }
        // Exactly one resource must be stored; single throws if there are more or none.
        val res = davesStories().single().getAsJsonArray("resobjs").single().asJsonObject
        assertEquals(2, res.get("type").asInt)
        // Its remotePath after /cdn/ must be a key of an object the server holds.
        assertTrue(server.objects.containsKey(res.get("remotePath").asString.substringAfter("/cdn/")))
    }

    /** The video editor as the publish popup opens it with the picked video, once the trim bar knows the video. */
    private fun editor(video: File): VideoEditActivity {
        val intent = PageRouter.MediaRoutes.uriTopic(Uri.fromFile(video).toString(), 0L).intent
        // The picker intent must resolve to VideoEditActivity, so the route is checked as well.
        assertEquals(VideoEditActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup().get()
        waitFor { page.findViewById<TextView>(ViewIds.tv_duration_crop)!!.text.isNotEmpty() }
        return page
    }

    /** Confirm: the editor's result opens the share page. */
    private fun confirm(page: Activity): Intent {
        page.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        // peekNextStartedActivity leaves the intent queued while waiting; nextStartedActivity then
        // takes it off.
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SharePrepareActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        return next
    }

    private fun sharePage(video: File, music: File, copyToDcim: Boolean): SharePrepareActivity {
        // copyToDcim is the only argument the share tests vary.
        val intent = PageRouter.MediaRoutes.videoIntent(video.path, music.path, 4000, copyToDcim, 0L, true, false).intent
        return Robolectric.buildActivity(SharePrepareActivity::class.java, intent).setup().get()
    }

    /**
     * Collects ViewPager2s in depth-first pre-order, v itself first, then each child subtree in
     * order.
     */
    private fun pagers(v: View): List<ViewPager2> = (if (v is ViewPager2) listOf(v) else emptyList()) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { pagers(v.getChildAt(it)) } else emptyList()

    private fun drag(view: View, fromX: Float, toX: Float) {
        // Down, move and up are sent at the view's mid-height with one timestamp, straight to the
        // view rather than through the window.
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        // idle runs whatever the release posted to the main looper.
        idle()
    }

    /** Each track of an MP4: its handler and seconds. */
    private fun tracks(path: String): List<Pair<String, Double>> = MovieCreator.build(path).tracks.map {
        (it.handler to it.duration.toDouble() / it.trackMetaData.timescale).also { _ -> it.close() }
    }

    /**
     * Stored stories are reparsed from their text, and only dave's are kept.
     */
    private fun davesStories() = (server.stories as Map<*, *>).values
        .map { JsonParser.parseString(it.toString()).asJsonObject }.filter { it.get("owner").asString == "dave" }

    /**
     * Null when no toast was shown or its view has no message text view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) = Wait.waitFor("done in time") { done() }
}
