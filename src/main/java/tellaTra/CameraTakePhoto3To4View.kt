/*
 * Shows a thumbnail of the newest snapshot or recording for a short time, and opens that media
 * when the thumbnail is tapped. loadThumb loads the image, sets the tap handler, shows the view
 * and starts a five-count timer in the controller's view-model scope that hides the view again. A
 * token counter makes sure that only the newest call's timer can hide it. onWindowStatusChanged
 * sizes referView for full screen or normal layout, and the controller constructor applies it once
 * from the current orientation.
 */
package tellaTra

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import app.protocol.choose
import app.protocol.isLandscape
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.MediaUtils
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.WindowStatus
import coil.load
import com.beltetix.cpp.databinding.LayoutCameraTakePhoto3To4Binding
import com.beltetix.cpp.device.preview.play.playback.extra.CameraPlaybackController3To4View
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CameraTakePhoto3To4View(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow{

    private val binding = LayoutCameraTakePhoto3To4Binding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private lateinit var controller: CameraPlaybackController3To4View

    /**
     * Counts loadThumb calls so that a timer can tell whether its own thumbnail is still the
     * newest.
     */
    private var thumbToken = 0

    constructor(context: Context, controller: CameraPlaybackController3To4View): this(context) {
        this.controller = controller
        onWindowStatusChanged(choose(context.isLandscape, WindowStatus.STATUE_FULL_SCREEN, WindowStatus.STATUE_NORMAL))
    }

    fun loadThumb(mediaUri: Uri) {
        // A decoded 160x90 thumbnail is used if one is returned; otherwise the view loads straight
        // from the uri.
        val bitmap = MediaUtils.getThumbnail(mediaUri, Size(160, 90))
        if (bitmap == null) {
            binding.ivSnapshotThumb.load(mediaUri)
        } else {
            binding.ivSnapshotThumb.load(bitmap)
        }

        // Each call replaces the listener, so a tap always opens the latest uri.
        binding.ivSnapshotThumb.setOnClickListener {
            MainScope().launch {
                // the uri may point to either a photo or a video record
                val uriStr = mediaUri.toString()
                // The image lookup is tried first, and the video lookup only if it finds nothing.
                val mediaFile =
                    PetDataRepo.queryImageByUriStr(uriStr)
                        ?: PetDataRepo.queryVideoByUriStr(uriStr)
                // If neither lookup finds a record, the tap does nothing.
                if (mediaFile == null) return@launch
                context.startIntent(PageRouter.openImageVideoData(0, listOf(mediaFile)))
            }
        }

        isVisible = true

        // If loadThumb is called twice within the countdown, the tokens are 1 and 2; the first
        // timer then sees 1 != 2 and leaves the view visible.
        val token = ++thumbToken
        TimeUtils.countDown(
            count = 5,
            onTick = {
            },
            onFinish = {
                if (token == thumbToken) isInvisible = true
            },
            scope = controller.viewModel.viewModelScope,
        )
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        val height = when (windowStatus) {
            // In normal layout referView collapses to zero height; every other status makes it
            // fill its parent.
            WindowStatus.STATUE_NORMAL -> 0
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }

        binding.referView.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height
        }
    }

    override fun getView(): CameraTakePhoto3To4View = this

    override fun onVisibilityChanged(visible: Boolean) { }
}
