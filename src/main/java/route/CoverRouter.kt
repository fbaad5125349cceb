package route

import android.content.Intent
import app.context.AppContext

/** Opens the video cover picker (VideoCoverActivity) on a video; it answers the chosen frame's "path". */
object CoverRouter {

    fun fromVideo(videoUri: String) = Request(videoUri)

    class Request(private val videoUri: String) {
        fun build() = this

        fun toIntent(): Intent = Intent()
            .setClassName(AppContext.getContext(), "com.beltetix.cpp.pet.story.VideoCoverActivity")
            .putExtra("uri", videoUri)
    }
}
