/*
 * Drives StoryEditActivity under Robolectric against BackendServer. logIn registers carol, opens
 * her session, removes her earlier stories and adds topic 901 before uploading the config, so
 * every test starts with no stories of hers and a topic to load. Each test builds the editor from
 * a picker intent of small JPEGs written to the cache dir and waits for the topic list to fill.
 * Results are read from the server's stored stories, parsed as JSON with the test's Gson.
 */
package editing

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.beltetix.cpp.home.MainActivity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.CommonPrefs
import app.prefs.AccountPrefs
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import com.beltetix.common.database.entities.User
import com.beltetix.cpp.pet.adapter.StoryEditMediaAdapter
import com.beltetix.cpp.pet.story.StoryEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartRunner
import start.Wait
import stub.server.BackendServer
import java.io.File
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import start.AppBackend

/** The story editor on the photos the media picker hands it, and the rules it checks before publishing. */
@RunWith(StartRunner::class)
class PhotoStoryJobTest {

    private val server = BackendServer.instance()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        AppBackend.point()
        CommonPrefs.instance.agreePrivacyPolicy = 1
        server.accounts["carol"] = "secret1"
        AccountPrefs.instance.user = User("carol", "13800000003", "Carol", server.openSession("carol", "secret1"), "")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        (server.stories as MutableMap<*, *>).values.removeIf { it.toString().contains("\"owner\":\"carol\"") }
        // The topic's activity window runs from 86,400,000 ms (24 h) before now to as long after,
        // so the current time falls inside it.
        val now = System.currentTimeMillis()
        val topic = hostJson("{\"id\":901,\"weight\":1,\"des\":\"\",\"title\":\"Walks\",\"coverPath\":\"\",\"thumbCoverPath\":\"\"," +
                "\"activityStartTime\":${now - 86_400_000},\"activityEndTime\":${now + 86_400_000},\"storyCount\":0,\"viewCount\":0,\"supportedStory\":true}")
        // The topic is the server class loader's JSON object, so the map is written through an
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        (server.topics as MutableMap<Long, Any>)[901L] = topic
        AppBackend.uploadConfig()
    }

    /** JSON built by the server's own Gson (the test's Gson is another class loader's). */
    private fun hostJson(text: String): Any = server.javaClass.classLoader!!.loadClass("com.google.gson.JsonParser")
        .getMethod("parseString", String::class.java).invoke(null, text)

    /**
     * Each stored story is turned back into text and reparsed, since its class comes from the
     * server's loader; only stories owned by carol are kept.
     */
    private fun carolsStories(): List<JsonObject> = (server.stories as Map<*, *>).values
        .map { JsonParser.parseString(it.toString()).asJsonObject }.filter { it.get("owner").asString == "carol" }

    @Test
    fun twoPhotosArePublishedAndShowInTheSquare() {
        val page = storyEdit(photo("p1.jpg", 0xFF884422.toInt()), photo("p2.jpg", 0xFF224488.toInt()))
        page.findViewById<EditText>(ViewIds.et_input)!!.setText("Two walks in the park")
        page.findViewById<View>(ViewIds.tv_publish)!!.performClick()
        waitFor { carolsStories().isNotEmpty() }
        val res = carolsStories().single().getAsJsonArray("resobjs")
        assertEquals(2, res.size())
        // The text after /cdn/ in each remotePath is the key the uploaded object must be stored
        // under on the server.
        res.forEach { assertTrue(server.objects.containsKey(it.asJsonObject.get("remotePath").asString.substringAfter("/cdn/"))) }
        // The main page is opened only after the editor finishes, and its pager's page 1 is
        // searched for the published text.
        waitFor { page.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        main.findViewById<ViewPager2>(ViewIds.vp_main)!!.setCurrentItem(1, false)
        waitFor { shown(main.window.decorView, "Two walks in the park") }
    }

    /**
     * Depth-first search for a visible TextView with exactly this text; isShown is tested first,
     * so hidden branches are never descended.
     */
    private fun shown(v: View, text: String): Boolean = v.isShown && (v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { shown(v.getChildAt(it), text) })

    @Test
    fun aTextOverTheLimitIsRefusedWithTheAppsTip() {
        val page = storyEdit(photo("p3.jpg", 0xFF336633.toInt()))
        // 141 characters, one over the 140 the counter allows.
        page.findViewById<EditText>(ViewIds.et_input)!!.setText("x".repeat(141))
        assertEquals("141/140", page.findViewById<TextView>(ViewIds.tv_word_limits)!!.text.toString())
        page.findViewById<View>(ViewIds.tv_publish)!!.performClick()
        idle()
        // The refusal shows as the app's tip toast, and nothing reaches the server.
        assertEquals(app.getString(StringIds.tips_content_many), latestToast())
        assertTrue(carolsStories().isEmpty())
    }

    /** A photo dragged to the front and then deleted is the one that goes; the other stays. */
    @Test
    fun aDraggedPhotoIsTheOneDeleted() {
        val first = photo("p4.jpg", 0xFF884422.toInt())
        val second = photo("p5.jpg", 0xFF224488.toInt())
        val page = storyEdit(first, second)
        val media = page.findViewById<RecyclerView>(ViewIds.rv_media)!!
        val adapter = media.adapter as StoryEditMediaAdapter
        adapter.onItemMove(1, 0) // the drag: the second photo to the front
        waitFor { media.findViewHolderForAdapterPosition(0) != null }
        media.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.iv_delete)!!.performClick()
        idle()
        // After the move the second photo sits at position 0, so deleting that row must leave only
        // the first.
        assertEquals(listOf(first.toString()), adapter.getSelectedUris().map { it.toString() })
    }

    /** The story editor as the publish popup opens it after the media picker, topics loaded. */
    private fun storyEdit(vararg photos: Uri): StoryEditActivity {
        val intent = PageRouter.MediaRoutes.mediaUriList(photos.map { it.toString() }, isVideo = false).intent
        val info = app.packageManager.resolveActivity(intent, 0)!!
        // The picker intent must resolve to StoryEditActivity, so the route is checked as well as
        // the screen.
        assertEquals(StoryEditActivity::class.java.name, info.activityInfo.name)
        val page = Robolectric.buildActivity(StoryEditActivity::class.java, intent).setup().get()
        val topics = page.findViewById<RecyclerView>(ViewIds.rv_share_topic)!!
        // A null adapter counts as zero topics.
        waitFor { (topics.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    private fun photo(name: String, color: Int): Uri {
        val file = File(app.cacheDir, name)
        // Each photo is a 64x48 picture in one colour, stored as JPEG at quality 95.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }

    /**
     * Null when there is no toast or its view has no message text view.
     */
    private fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) = Wait.waitFor("done in time") { done() }
}
