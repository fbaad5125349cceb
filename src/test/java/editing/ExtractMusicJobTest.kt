/*
 * Tests, under Robolectric, picking a video from a faked media store in the extract-music picker
 * and saving its sound as an .m4a in the extract directory. The @Before step points the app at the
 * test backend, puts one generated MP4 behind a PhoneVideos provider, sends reads of that video's
 * content URI to the file, and empties the extract directory. Each test opens the picker by its
 * intent action through picker(), selects the only grid item with pickTheVideo(), then drives the
 * name dialog. idle() runs queued main-looper work, and waitFor() polls until a condition holds.
 */
package editing

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawable.StringResIds
import app.file.StoragePaths2
import app.res.StringIds
import app.res.ViewIds
import com.beltetix.cpp.pet.videoedit.ExtractMusicSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import route.IntentRoutes
import start.AppBackend
import start.StartRunner
import start.Wait
import stubs.sdk.TinyMp4
import java.io.File

/** The sound of one of my videos becomes a music file of the extract tab, under a name the user gives. */
@RunWith(StartRunner::class)
class ExtractMusicJobTest {

    /**
     * The Robolectric application supplies the content resolver, the package manager and the
     * string resources that the assertions compare against.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun phoneWithOneVideo() {
        AppBackend.point()
        PhoneVideos.files = listOf(TinyMp4.make(true, 6))
        // Registering under MediaStore.AUTHORITY sends the app's media queries to PhoneVideos
        // rather than to an empty store.
        Robolectric.setupContentProvider(PhoneVideos::class.java, MediaStore.AUTHORITY)
        // Id 1 matches the _id that PhoneVideos gives the first file (index 0 + 1), so opening the
        // row's URI reads that same file.
        val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { PhoneVideos.files[0].inputStream() }
        // The default name and the directory listing asserted below both depend on starting with
        // an empty directory.
        StoragePaths2.extractDir().let { File(it).deleteRecursively() }
    }

    @Test
    fun theMusicOfAPickedVideoIsSavedUnderTheGivenName() {
        val page = picker()
        pickTheVideo(page)
        page.findViewById<View>(ViewIds.tv_extract)!!.performClick()
        idle()
        val name = page.window.decorView.findViewById<EditText>(ViewIds.et_input)!!.text.toString()
        assertTrue(name, name.matches(Regex("\\d{8}-1"))) // the first free "date-N"
        page.window.decorView.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        val music = File(StoragePaths2.extractDir(), "$name.m4a")
        // The m4a is parsed only after the page finishes, which the test takes as the sign that
        // extraction is done.
        waitFor { page.isFinishing }
        // Each track becomes a pair of its handler type and its length in seconds, duration /
        // timescale; for example 264600 at timescale 44100 gives 6.0. Each track is closed so the
        // file is released.
        val tracks = MovieCreator.build(music.path).tracks.map { (it.handler to it.duration.toDouble() / it.trackMetaData.timescale).also { _ -> it.close() } }
        // single() also fails unless there is exactly one track; "soun" is the MP4 handler type
        // for audio.
        assertEquals("soun", tracks.single().first)
        assertEquals(6.0, tracks.single().second, 0.01)
    }

    /** The name dialog refuses an empty name and one already used, with the app's messages, and extracts nothing. */
    @Test
    fun aNameInUseOrEmptyIsRefused() {
        val page = picker()
        pickTheVideo(page)
        page.findViewById<View>(ViewIds.tv_extract)!!.performClick()
        idle()
        val dialog = page.window.decorView
        val input = dialog.findViewById<EditText>(ViewIds.et_input)!!
        // The setup step deleted the directory, so mkdirs is needed before the pre-existing
        // "walk.m4a" can make the name "walk" collide.
        File(StoragePaths2.extractDir(), "walk.m4a").apply { parentFile!!.mkdirs(); writeText("") }
        for ((text, message) in listOf("" to app.getString(StringIds.extract_music_dialog_empty), "walk" to app.getString(StringResIds.common_file_has_same_name))) {
            input.setText(text)
            dialog.findViewById<View>(ViewIds.tv_confirm)!!.performClick()
            idle()
            assertEquals(message, dialog.findViewById<TextView>(ViewIds.tv_error_msg)!!.text.toString())
        }
        // Only the file made by the test remains, so neither refused name produced output.
        assertEquals(listOf("walk.m4a"), File(StoragePaths2.extractDir()).list()!!.toList())
        assertTrue(!page.isFinishing)
    }

    /** The video picker as the extract tab's row opens it (by its action), with the phone's videos listed. */
    private fun picker(): ExtractMusicSelectActivity {
        val intent = Intent(IntentRoutes.Help.route)
        // Resolving the action checks the manifest route as well as the class.
        assertEquals(ExtractMusicSelectActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(ExtractMusicSelectActivity::class.java, intent).setup().get()
        val grid = page.findViewById<RecyclerView>(ViewIds.rv_video)!!
        // The grid fills from the provider query after setup, one item per file.
        waitFor { grid.adapter!!.itemCount == 1 }
        return page
    }

    private fun pickTheVideo(page: ExtractMusicSelectActivity) {
        val grid = page.findViewById<RecyclerView>(ViewIds.rv_video)!!
        // Without a measured size and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        // Extract stays disabled until a video is selected.
        assertTrue(!page.findViewById<View>(ViewIds.tv_extract)!!.isEnabled)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(page.findViewById<View>(ViewIds.tv_extract)!!.isEnabled)
    }

    /** The phone's media store: the videos on the phone, each with its row. */
    class PhoneVideos : ContentProvider() {
        companion object {
            var files = listOf<File>()
        }

        /**
         * Projection, selection and sort are ignored: every file is returned as a row with _id i +
         * 1 and a duration of 6000 ms.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf("_id", "_display_name", "duration", "_size", "date_added", "_data")).apply {
                files.forEachIndexed { i, f -> addRow(arrayOf<Any>(i + 1L, f.name, 6000L, f.length(), 1_700_000_000L, f.path)) }
            }

        /**
         * The provider is read-only; returning true lets it be created, and the write methods
         * below do nothing.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Delegates to Wait.waitFor with a fixed message.
     */
    private fun waitFor(done: () -> Boolean) = Wait.waitFor("done in time") { done() }
}
