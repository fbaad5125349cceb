/*
 * Robolectric tests drive the local album end to end. Each test writes a small image or clip under
 * the DCIM "cpp" folder and registers it through AlbumUtils.addToLocalAlbum. It then builds
 * LocalAlbumActivity or the full-screen ImageVideoActivity, polls until the asynchronously loaded
 * list or player catches up, and clicks through select, delete, share or capture. Deleting passes
 * through the app's confirm dialog and then a system delete request. SystemMediaStore supplies
 * that request, and answerDeleteRequest answers it by dispatching a result straight to the
 * activity's result registry. The only state shared between tests is the album database behind
 * PetDataRepo, which emptyTheAlbum clears before and after every test.
 */
package album

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import app.res.StringIds
import android.os.Bundle
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.bean2.FileDownload2AlbumBean
import app.file.StoragePaths
import app.res.ViewIds
import app.util2.AlbumUtils
import com.beltetix.cpp.me.album.AlbumAdapter
import com.beltetix.cpp.me.album.LocalAlbumActivity
import com.beltetix.cpp.me.album.LocalAlbumImageFragment
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.After
import com.tencent.mmkv.MMKV
import com.hjq.toast.ToastUtils
import app.route.intents.RoutePaths
import app.util.PermissionGroup
import app.drawable.StringResIds
import com.beltetix.cpp.me.WechatQrcodeActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.context.AppContext
import android.app.Application
import java.io.File
import java.time.Duration
import android.widget.ImageView
import app.res.DrawableIds
import com.beltetix.cpp.common.ImageVideoActivity
import com.beltetix.cpp.common.player.ImageVideoPlayControllerView
import stubs.sdk.TinyMp4
import start.Wait
import com.beltetix.cpp.pet.story.StoryEditActivity
import com.beltetix.cpp.pet.videoedit.VideoEditActivity

/** Media saved by the app show in the album by date; several are deleted at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalAlbumJobTest {

    @Before
    fun bindApp() {
        AppContext.bind(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        ToastUtils.init(RuntimeEnvironment.getApplication()) // as the app's start does
    }

    /** The album's database outlives a test in this sandbox (other classes save photos and clips too): each test starts and leaves it empty. */
    @Before
    @After
    fun emptyTheAlbum() = runBlocking {
        // queryAllImage is called with both false and true and the results are joined, so whatever
        // subset each flag selects, their sum covers the stored images; the same holds for videos
        // on the next line.
        PetDataRepo.deleteImages(PetDataRepo.queryAllImage(false) + PetDataRepo.queryAllImage(true))
        PetDataRepo.deleteVideos(PetDataRepo.queryAllVideo(false) + PetDataRepo.queryAllVideo(true))
    }

    /**
     * One day in seconds, the same unit as the createTime values passed to FileDownload2AlbumBean
     * below.
     */
    private val day = 24 * 3600L

    @Test
    fun savedPhotosShowByDateAndSelectedOnesAreDeleted() {
        // The !! makes the test fail at once if the storage path was never set up; mkdirs is a
        // no-op when the folder already exists.
        val dir = File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }
        val monday = 1_700_000_000L
        runBlocking {
            // a and b are 60 seconds apart on one day, and c is exactly one day later, so the
            // album must form two date groups.
            for ((name, time) in listOf("a.jpg" to monday, "b.jpg" to monday + 60, "c.jpg" to monday + day)) {
                val file = File(dir, name)
                // An 8×8 bitmap written as JPEG gives each file real, decodable image content
                // rather than an empty file.
                file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                // The createTime given here, not the file's own timestamp, is what the album sorts
                // and groups by.
                AlbumUtils.addToLocalAlbum(file, FileDownload2AlbumBean(createTime = time))
            }
        }
        // Five rows are expected: three photos plus one date header for each of the two days.
        val (album, list) = openPhotos(5)
        // newest first, a date header over each day's photos
        val rows = (list.originAdapter as AlbumAdapter).data
        // Header rows carry no vFile, so the pattern header, photo, header, photo, photo shows c's
        // day first, then the day holding a and b.
        assertEquals(listOf(true, false, true, false, false), rows.map { it.vFile == null })
        // Within the older day, b precedes a because b was saved 60 seconds later, which matches
        // newest-first order.
        assertEquals(listOf("c.jpg", "b.jpg", "a.jpg"), rows.mapNotNull { it.vFile?.name })

        // select mode, tick the two photos of the first day, delete
        album.findViewById<View>(ViewIds.iv_select)!!.performClick()
        // Runs the main-looper tasks the click posted, so the select-mode UI is in place before it
        // is checked.
        idle()
        // Entering select mode shows the bottom bar holding the delete and share actions.
        assertEquals(View.VISIBLE, album.findViewById<View>(ViewIds.ll_bottom_bar)!!.visibility)
        // A detached RecyclerView creates no view holders until it is measured and laid out; the
        // 4000 px height lets every row be bound, so findViewHolderForAdapterPosition does not
        // return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Positions 3 and 4 are b and a, the two photos under the second header.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle()
        // The selection counter must read "2 selected" on a view that is actually shown.
        assertTrue(album.window.decorView.findViewsWithText("2 selected"))
        deleteConfirmed(album)
        // RESULT_OK stands for the user allowing the system's delete request.
        answerDeleteRequest(album, Activity.RESULT_OK)
        // Two rows remain, c and its date header; the header of the emptied day disappears along
        // with its photos.
        waitFor { (list.originAdapter as AlbumAdapter).data.size == 2 }
        // The database is checked as well as the list, so the rows must really be gone from
        // storage.
        assertEquals(listOf("c.jpg"), runBlocking { PetDataRepo.queryAllImage(false) + PetDataRepo.queryAllImage(true) }.map { it.name })
    }

    /** The user declines the system's delete request, so the photo stays in the album. */
    @Test
    fun aDeclinedDeleteKeepsThePhoto() {
        // A single photo on one date gives two rows: one header and the photo itself.
        val file = File(File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }, "kept.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        runBlocking { AlbumUtils.addToLocalAlbum(file, FileDownload2AlbumBean(createTime = 1_700_000_000L)) }
        val (album, list) = openPhotos(2)
        album.findViewById<View>(ViewIds.iv_select)!!.performClick()
        idle()
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Position 1 is the photo, because position 0 is its date header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        deleteConfirmed(album)
        // RESULT_CANCELED stands for the user refusing the system's request.
        answerDeleteRequest(album, Activity.RESULT_CANCELED)
        // The bottom bar leaving the visible state shows the album has handled the refusal and
        // left select mode; only after that is storage checked.
        waitFor { album.findViewById<View>(ViewIds.ll_bottom_bar)!!.visibility != View.VISIBLE }
        assertEquals(listOf("kept.jpg"), runBlocking { PetDataRepo.queryAllImage(false) + PetDataRepo.queryAllImage(true) }.map { it.name })
    }

    /** A video of the album opens full screen, plays on ExoPlayer, pauses, plays on and turns full screen; delete closes it. */
    @Test
    fun aVideoOpensFullScreenPlaysPausesAndIsDeleted() {
        // openClipFullScreen adds a 5 s clip to the album and returns the player page opened from
        // the album's grid.
        val page = openClipFullScreen(File(File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }, "clip.mp4"))
        // Reads the current-time label again on every call; it yields null while the view is
        // absent.
        val time = { page.findViewById<TextView>(ViewIds.tv_current_time)?.text?.toString() }
        // Reads, through the shadow, the drawable resource the play button was last given, so the
        // icon can be compared by id.
        val playIcon = { shadowOf((page.findViewById<ImageView>(ViewIds.iv_play)!!).drawable).createdFromResId }
        // The labels are zero-padded "mm:ss" of fixed width, so string comparison orders them by
        // time; for example "00:02" >= "00:01".
        waitFor { time()!! >= "00:01" } // it starts by itself and the clock runs
        // While the clip plays, the button shows the pause icon.
        assertEquals(DrawableIds.ic_image_video_pause, playIcon())

        page.findViewById<View>(ViewIds.iv_play)!!.performClick()
        waitFor { playIcon() == DrawableIds.ic_image_video_play }
        val pausedAt = time()
        // Advances main-looper time by 1.5 s; a paused player must leave the clock label unchanged
        // over that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(pausedAt, time())
        page.findViewById<View>(ViewIds.iv_play)!!.performClick() // and plays on from there
        // Reaching "00:03" shows playback resumed from the paused point and continued.
        waitFor { time()!! >= "00:03" }
        page.findViewById<View>(ViewIds.iv_full_screen)!!.performClick()
        // The full-screen button asks the activity for landscape orientation.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)

        // The provider must be registered under MediaStore.AUTHORITY before delete is confirmed,
        // because the delete request is built from the PendingIntent its call method returns.
        Robolectric.setupContentProvider<SystemMediaStore>(SystemMediaStore::class.java, MediaStore.AUTHORITY)
        page.findViewById<View>(ViewIds.iv_delete)!!.performClick()
        idle()
        // Confirms the app's own delete dialog; the system request is answered next.
        page.window.decorView.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        answerDeleteRequest(page, Activity.RESULT_OK)
        // Once the video is deleted, the full-screen page closes itself.
        waitFor { page.isFinishing }
        // The database must then hold no videos at all.
        assertEquals(emptyList<Any>(), runBlocking { PetDataRepo.queryAllVideo(false) + PetDataRepo.queryAllVideo(true) })
    }

    /** The frame of the paused video is captured into the album. Robolectric decodes no video, so the test
     *  gives the platform's frame retriever the clip's picture for each millisecond, one colour a second
     *  (past the end, the last one). */
    @Test
    fun theFrameOfThePausedVideoIsCapturedIntoTheAlbum() {
        val clip = File(File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }, "frames.mp4")
        // Five colours, one for each second of the 5 s clip.
        val colours = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN)
        val seconds = colours.map { c -> Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(c) } }
        // Registers a frame for every millisecond from 0 to 6000, with the time given as ms × 1000
        // (microseconds). The index is capped at 4999, so for example 2500 ms maps to 2 (blue) and
        // 5500 ms maps to 4 (cyan).
        for (ms in 0L..6000L) ShadowMediaMetadataRetriever.addFrame(clip.path, ms * 1000, seconds[(minOf(ms, 4999) / 1000).toInt()])
        val page = openClipFullScreen(clip)
        val time = { page.findViewById<TextView>(ViewIds.tv_current_time)?.text?.toString() }
        // Waits until at least one second has played, so the pause lands past the first colour.
        waitFor { time()!! >= "00:01" }
        page.findViewById<View>(ViewIds.iv_play)!!.performClick()
        waitFor { shadowOf((page.findViewById<ImageView>(ViewIds.iv_play)!!).drawable).createdFromResId == DrawableIds.ic_image_video_play }
        // The player's position in milliseconds at the moment of pausing, taken directly from the
        // controller's media player.
        val pausedAt = page.findViewById<ImageVideoPlayControllerView>(ViewIds.video_play_ctrl_view)!!.mediaPlayer!!.getCurrentPosition()
        // Whole seconds select the colour; for example 1200 ms gives index 1, green.
        val shown = colours[(pausedAt / 1000).toInt()]
        // The capture button saves the frame currently shown into the album.
        page.findViewById<View>(ViewIds.iv_take_photo)!!.performClick()
        // The save-to-album toast marks the point at which the capture has finished.
        waitFor { latestToast() == page.getString(StringIds.tips_screenshot_save_album) }
        // single() fails unless the captured frame is the only image in the album.
        val photo = runBlocking { PetDataRepo.queryAllImage(false) + PetDataRepo.queryAllImage(true) }.single()
        // The stored uri is a file uri, so its path can be decoded directly.
        val saved = BitmapFactory.decodeFile(Uri.parse(photo.uri).path)
        // A width of 320 shows the frame was saved at the size the retriever returned.
        assertEquals(320, saved.width)
        // Samples the centre of the 320×240 frame.
        val pixel = saved.getPixel(160, 120)
        // Compares the red, green and blue channels (shifts 16, 8 and 0) separately, each within
        // 23 of the expected colour; for green, a saved green value of 250 against 255 passes.
        assertTrue("the paused second's picture", listOf(16, 8, 0).all { Math.abs((pixel shr it and 255) - (shown shr it and 255)) < 24 })
    }

    /** Photos picked in the album go to the story editor for publishing. */
    @Test
    fun selectedPhotosOpenTheStoryEditor() {
        val dir = File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }
        val uris = runBlocking {
            listOf("p.jpg", "q.jpg").map { name ->
                val file = File(dir, name)
                file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                // addToLocalAlbum returns the new item's uri, and its string form is what the
                // editor is expected to receive.
                AlbumUtils.addToLocalAlbum(file, FileDownload2AlbumBean(createTime = 1_700_000_000L)).toString()
            }
        }
        // Both photos share one createTime, so there are three rows: one header and two photos.
        val (album, list) = openPhotos(3)
        album.findViewById<View>(ViewIds.iv_select)!!.performClick()
        idle()
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Positions 1 and 2 are the two photos under the single header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        album.findViewById<View>(ViewIds.iv_share)!!.performClick()
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be inspected.
        val publish = shadowOf(album).nextStartedActivity
        // Resolving the intent through the package manager checks the target class whether the
        // intent names it directly or reaches it by action.
        assertEquals(StoryEditActivity::class.java.name, album.packageManager.resolveActivity(publish, 0)!!.activityInfo.name)
        // Both lists are sorted, so only the set of uris matters and not the order of selection.
        assertEquals(uris.sorted(), publish.getStringArrayListExtra("media_uri_str_list")!!.sorted())
    }

    /** A video shared from its full-screen page, or picked alone in the album, opens in the video editor. */
    @Test
    fun aSharedVideoOpensTheVideoEditor() {
        val clip = File(File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }, "edit.mp4")
        val page = openClipFullScreen(clip)
        // The clip added by openClipFullScreen is the only video, so its uri is the one both
        // editors must get.
        val uri = runBlocking { PetDataRepo.queryAllVideo(false) + PetDataRepo.queryAllVideo(true) }.single().uri
        page.findViewById<View>(ViewIds.iv_share)!!.performClick()
        val fromPage = shadowOf(page).nextStartedActivity
        assertEquals(VideoEditActivity::class.java.name, page.packageManager.resolveActivity(fromPage, 0)!!.activityInfo.name)
        // The editor receives the clip's uri under the "uri" extra.
        assertEquals(uri, fromPage.getStringExtra("uri"))

        // A second album activity, opened on the same database, shows the clip under its date
        // header.
        val album = Robolectric.buildActivity(LocalAlbumActivity::class.java, Intent(RoutePaths.Me.localAlbum)).setup().get()
        val list = album.findViewById<SwipeRecyclerView>(ViewIds.rv_album)!!
        waitFor { (list.originAdapter as AlbumAdapter).data.size == 2 }
        album.findViewById<View>(ViewIds.iv_select)!!.performClick()
        idle()
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Position 1 is the clip, the only item that can be picked here.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        album.findViewById<View>(ViewIds.iv_share)!!.performClick()
        val picked = shadowOf(album).nextStartedActivity
        assertEquals(VideoEditActivity::class.java.name, album.packageManager.resolveActivity(picked, 0)!!.activityInfo.name)
        assertEquals(uri, picked.getStringExtra("uri"))
    }

    /** A clip saved as .avi goes into the album as a video. */
    @Test
    fun anAviClipIsSavedAsAVideo() {
        val clip = File(File(StoragePaths.dcimPath!!, "cpp").apply { mkdirs() }, "clip.avi")
        // A 5 s clip is written under an .avi name, so only the extension differs from the other
        // tests' clips.
        TinyMp4.make(false, 5).copyTo(clip, true)
        // No bean is passed, unlike the other saves here.
        runBlocking { AlbumUtils.addToLocalAlbum(clip) }
        assertEquals(listOf("clip.avi"), runBlocking { PetDataRepo.queryAllVideo(false) + PetDataRepo.queryAllVideo(true) }.map { it.name })
    }

    @Test
    fun theWechatQrCodeIsSavedIntoTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        // Granting storage permissions in advance keeps a permission request from blocking the
        // save.
        shadowOf(app).grantPermissions(*PermissionGroup.Storage.permissions.toTypedArray())
        val page = Robolectric.buildActivity(WechatQrcodeActivity::class.java, Intent(RoutePaths.Me.wechatOfficialAccounts)).setup().get()
        page.findViewById<View>(ViewIds.tv_save)!!.performClick()
        // The save runs asynchronously, so the repository is polled until an image with the QR
        // code's name prefix appears.
        waitFor { runBlocking { PetDataRepo.queryAllImage(false) + PetDataRepo.queryAllImage(true) }.any { it.name!!.startsWith("cpp_wechat_qrcode") } }
        val saved = runBlocking { PetDataRepo.queryAllImage(false) + PetDataRepo.queryAllImage(true) }.single { it.name!!.startsWith("cpp_wechat_qrcode") }
        val file = File(Uri.parse(saved.uri).path!!)
        // dcimPath ends in a slash, which is why one is appended to the parent path; the saved
        // file must sit directly in that folder.
        assertTrue("${saved.uri} in ${StoragePaths.dcimPath}", file.isFile && file.parent + "/" == StoragePaths.dcimPath) // the album keeps its own copy
        waitFor { latestToast() == app.getString(StringResIds.common_save_success) }
    }

    @Test
    fun anEmptyAlbumShowsTheEmptyState() {
        // Built with no intent, and with the album emptied by emptyTheAlbum.
        val album = Robolectric.buildActivity(LocalAlbumActivity::class.java).setup().get()
        idle()
        // The empty-state text has to be on a view that is actually shown.
        waitFor { album.window.decorView.findViewsWithText("No video") }
        album.findViewById<View>(ViewIds.iv_select)!!.performClick() // nothing to select
        idle()
        // With nothing to select, the select button must not bring up the bottom bar.
        assertEquals(View.GONE, album.findViewById<View>(ViewIds.ll_bottom_bar)!!.visibility)
    }

    /** Puts [clip] (a 5 s video) in the album and opens it full screen from the album's grid. */
    private fun openClipFullScreen(clip: File): ImageVideoActivity {
        // Storage and location permissions are granted together before the album and the player
        // are opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(PermissionGroup.Storage.permissions + PermissionGroup.Location.permissions).toTypedArray())
        TinyMp4.make(false, 5).copyTo(clip, true)
        runBlocking { AlbumUtils.addToLocalAlbum(clip, FileDownload2AlbumBean(createTime = 1_700_000_000L)) }
        val album = Robolectric.buildActivity(LocalAlbumActivity::class.java, Intent(RoutePaths.Me.localAlbum)).setup().get()
        val list = album.findViewById<SwipeRecyclerView>(ViewIds.rv_album)!!
        // The clip and its date header make two rows.
        waitFor { (list.originAdapter as AlbumAdapter).data.size == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Clicking a grid item only records the ImageVideoActivity intent, so the page is built
        // from that same intent here.
        return Robolectric.buildActivity(ImageVideoActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()
    }

    /** The system's media store: its delete request is a confirm screen the user answers. */
    class SystemMediaStore : ContentProvider() {
        /**
         * Every call, whatever its method name, returns a Bundle holding an immutable
         * PendingIntent under "result", with the action "confirm_delete".
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent("confirm_delete"), PendingIntent.FLAG_IMMUTABLE))
        }
        /**
         * Returning true reports the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * Queries return no cursor, and the operations below report no type, no inserted uri and
         * zero affected rows.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /** The user answers the system's delete request that the album started. */
    /** The album on its photos tab, once its list holds [rows] rows (date headers included). */
    private fun openPhotos(rows: Int): Pair<LocalAlbumActivity, SwipeRecyclerView> {
        val album = Robolectric.buildActivity(LocalAlbumActivity::class.java, Intent(RoutePaths.Me.localAlbum)).setup().get()
        // Page index 1 is the photos tab.
        album.findViewById<androidx.viewpager2.widget.ViewPager2>(ViewIds.vp_album)!!.currentItem = 1
        // Lets the pager switch pages and attach the photos fragment before it is looked up.
        idle()
        // The indicator's navigator is cast to CommonNavigator to reach each tab's title view.
        val tabs = album.findViewById<net.lucode.hackware.magicindicator.MagicIndicator>(ViewIds.indicator)!!.navigator
                as net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
        // The selected tab's title must use the primary text colour.
        assertEquals("the chosen tab stands out", album.getColor(app.drawable.ColorRes.common_text_primary_color),
            (tabs.getPagerTitleView(1) as View).findViewById<TextView>(ViewIds.tv_title)!!.currentTextColor)
        // The first attached LocalAlbumImageFragment; fails if the pager has not created it.
        val images = album.supportFragmentManager.fragments.first { it is LocalAlbumImageFragment }
        // Searching inside the fragment's own view takes the photos page's list, not a view with
        // the same id in another page.
        val list = images.requireView().findViewById<SwipeRecyclerView>(ViewIds.rv_album)!!
        // Returns only once the adapter holds exactly the expected number of rows, headers
        // included.
        waitFor { (list.originAdapter as AlbumAdapter).data.size == rows }
        return album to list
    }

    /** Delete on the selected photos, confirmed in the app's dialog; the system's request follows. */
    private fun deleteConfirmed(album: LocalAlbumActivity) {
        // Opens the app's delete confirmation dialog for the current selection.
        album.findViewById<View>(ViewIds.iv_delete)!!.performClick()
        idle()
        // Registered before confirming, so the delete request started on confirmation finds this
        // provider.
        Robolectric.setupContentProvider<SystemMediaStore>(SystemMediaStore::class.java, MediaStore.AUTHORITY)
        album.window.decorView.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
    }

    /**
     * Works for both the album and the full-screen page, since each is a ComponentActivity with a
     * result registry.
     */
    private fun answerDeleteRequest(album: androidx.activity.ComponentActivity, resultCode: Int) {
        // Waits until the activity has started an IntentSender request, which is the system delete
        // request.
        waitFor { shadowOf(album).lastIntentSenderRequest != null }
        // Dispatching under the recorded request code delivers resultCode to the callback waiting
        // for it, as if the system screen had returned.
        album.activityResultRegistry.dispatchResult(shadowOf(album).lastIntentSenderRequest.requestCode, resultCode, null)
    }

    /**
     * Returns true only if some view with that text is shown, meaning it and all its ancestors are
     * visible and attached.
     */
    private fun View.findViewsWithText(text: String): Boolean =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    /** The text of the toast shown last (the app's toasts carry their text in a styled view). */
    private fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Runs every main-looper task due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done through Wait.waitFor, with the message naming the wait.
     */
    private fun waitFor(done: () -> Boolean) = Wait.waitFor("the album caught up in time") { done() }
}
