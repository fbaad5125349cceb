/*
 * Answers MediaMetadataRetriever calls in Robolectric tests that name it as a shadow, by reading
 * the MP4 container with mp4parser. Either setDataSource stores a path, and every extractMetadata
 * call parses that file afresh and closes its tracks before returning. The frame calls get width
 * and height through extractMetadata and return a blank ARGB_8888 bitmap of that size, or null
 * when either is missing.
 */
package editing

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's media retriever for the editing tests: the JVM has no decoder, so this one reads what the
 * MP4 container says (duration, picture size, audio) and hands back a blank frame of the picture's size.
 */
@Implements(MediaMetadataRetriever::class)
class Mp4Retriever {
    private var path: String? = null

    @Implementation
    fun setDataSource(path: String) {
        this.path = path
    }

    @Implementation
    fun setDataSource(context: Context, uri: Uri) {
        path = uri.path
    }

    @Implementation
    fun extractMetadata(key: Int): String? = runCatching {
        val tracks = MovieCreator.build(path).tracks
        val video = tracks.firstOrNull { it.handler == "vide" }
        try {
            when (key) {
                // Longest track in milliseconds: a duration of 360000 at timescale 30000 gives
                // 12000.
                MediaMetadataRetriever.METADATA_KEY_DURATION -> tracks.maxOf { it.duration * 1000 / it.trackMetaData.timescale }.toString()
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH -> video?.trackMetaData?.width?.toInt()?.toString()
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT -> video?.trackMetaData?.height?.toInt()?.toString()
                // No sound track gives null, never no.
                MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO -> if (tracks.any { it.handler == "soun" }) "yes" else null
                else -> null
            }
        } finally {
            tracks.forEach { it.close() }
        }
    }.getOrNull()

    @Implementation
    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = frame()

    @Implementation
    fun getFrameAtTime(timeUs: Long): Bitmap? = frame()

    @Implementation
    fun getScaledFrameAtTime(timeUs: Long, option: Int, width: Int, height: Int): Bitmap? = frame()

    @Implementation
    fun release() = Unit

    private fun frame(): Bitmap? {
        val w = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: return null
        val h = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: return null
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }
}
