/*
 * A snapshot thumbnail popup. loadImage shows the view, loads the image with Coil and scales it so
 * its longer side fits maxSidePx, then starts a countdown whose final callback hides the view.
 * Tapping the thumbnail looks up the image in PetDataRepo and opens the preview page. A new load
 * or a detach cancels the pending countdown, and a cancelled countdown never hides the view.
 */
package app.player.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.common.VLog
import app.protocol.dpToPx
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.WindowStatus
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.csdn.roundview.RoundImageView
import com.beltetix.cpp.databinding.LayoutLocalAlbumTakePhotoBinding
import com.beltetix.cpp.pet.data.PetDataRepo
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SnapshotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ChildWindow {

    private val binding: LayoutLocalAlbumTakePhotoBinding =
        LayoutLocalAlbumTakePhotoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Limit for the thumbnail's longer side, 100 dp in pixels.
     */
    private val maxSidePx = 100.dpToPx()
    /**
     * Holds the hide countdown, not the image request.
     */
    private var loadJob: Job? = null

    private fun onImageClicked(uri: Uri, image: RoundImageView, it: View) {
        // showImagePreview suspends, so it runs in a new main-thread coroutine.
        MainScope().launch {
            showImagePreview(uri, image)
        }
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
    }

    override fun getPriority(): Int = 99

    fun loadImage(uri: Uri) {
        // Cancels the previous countdown so that an earlier timer cannot hide the image being
        // shown now.
        loadJob?.cancel()
        // The view is shown before the image arrives; until then it keeps whatever drawable it
        // had.
        visibility = VISIBLE
        val image = binding.snapshotThumb
        image.context.imageLoader.enqueue(
            ImageRequest.Builder(image.context).data(uri).target(object : Target {
                override fun onSuccess(result: Drawable) {
                    val width = result.intrinsicWidth
                    val height = result.intrinsicHeight
                    // Scales the longer side to maxSidePx and keeps the aspect. Example:
                    // 1920x1080 with maxSidePx 300 gives ratio 6.4 and a size of 300x168.
                    val ratio = max(width, height).toFloat() / maxSidePx
                    VLog.debug(
                        "ImageVideoPlaySnapshotView",
                        "intrinsicWidth = ${width}, intrinsicHeight = ${height}"
                    )
                    // The layout params are changed in place, so the new size applies on the
                    // view's next layout pass.
                    image.layoutParams.width = (width / ratio).toInt()
                    image.layoutParams.height = (height / ratio).toInt()
                    image.setImageDrawable(result)
                }

                override fun onStart(placeholder: Drawable?) {
                }

                // Both callbacks are empty, so on start or failure the thumbnail keeps its earlier
                // drawable and size.
                override fun onError(error: Drawable?) {
                }
            }).build()
        )
        // Set again on each load, so a tap always opens the latest uri.
        image.setOnClickListener {
            onImageClicked(uri, image, it)
        }
        loadJob = TimeUtils.countDown(
            5, { }, { e ->
                if (e !is CancellationException) {
                    // INVISIBLE hides the thumbnail but keeps its space in the layout.
                    visibility = INVISIBLE
                }
            })
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun getView(): SnapshotView? {
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the countdown, so no hide runs on a detached view.
        loadJob?.cancel()
        loadJob = null
    }

    private suspend fun showImagePreview(
        uri:Uri, view: RoundImageView
    ) {
        // Looks up the image by its uri string. A null result opens nothing; otherwise the page
        // opens on a one-item list at index 0.
        PetDataRepo.queryImageByUriStr(uri.toString())?.let { listOf(it) }?.run {
            if (isNotEmpty()) {
                view.context.startIntent(
                    PageRouter.openImageVideoData(
                        0, this
                    )
                )
            }
        }
    }

}
