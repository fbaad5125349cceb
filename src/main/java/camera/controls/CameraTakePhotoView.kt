/*
 * Shows a small snapshot thumbnail over the live camera controls, then hides it again about five
 * seconds later. A thumbnail comes either from a remote path, loaded through the CDN helper, or
 * from a local media URI. Tapping it opens an image dialog or a media viewer page. The controller
 * must be set before loadThumb runs, because the hide timer runs in the controller's view model
 * scope.
 */
package camera.controls

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.popup.PopupDialogs
import app.protocol.choose
import app.protocol.isLandscape
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.MediaUtils
import app.util.TimeUtils
import app.video.controller.ChildWindow
import coil.load
import com.beltetix.cpp.databinding.LayoutCameraTakePhotoBinding
import com.beltetix.cpp.pet.data.PetDataRepo
import common.ui.loadCDN
import com.beltetix.cpp.device.preview.play.live.CameraLiveControllerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.video.controller.WindowStatus

class CameraTakePhotoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {

    /**
     * Sets the controller first, then sizes the reference view from the current orientation.
     */
    constructor(context: Context, controller: CameraLiveControllerView) : this(context) {
        this.controller = controller
        onWindowStatusChanged(
            context.isLandscape.choose(WindowStatus.STATUE_FULL_SCREEN, WindowStatus.STATUE_NORMAL)
        )
    }

    lateinit var controller: CameraLiveControllerView
    private val binding =
        LayoutCameraTakePhotoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each loadThumb call increments this, so a countdown hides the view only if no newer
     * thumbnail arrived meanwhile. For example, loads at t=0 and t=3 get generations 1 and 2; at
     * t=5 the first countdown sees 1 != 2 and leaves the view visible until t=8.
     */
    private var thumbGeneration = 0


    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        val height = when (windowStatus) {
            // In the normal window the reference view collapses to zero height; any other status
            // makes it fill the parent.
            WindowStatus.STATUE_NORMAL -> 0
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }

        binding.referView.run {
            layoutParams = layoutParams.apply { this.height = height }
        }
    }


    fun loadThumb(thumbRemotePath: String) {
        binding.ivSnapshotThumb.loadCDN(thumbRemotePath, false)

        binding.ivSnapshotThumb.setOnClickListener {
            PopupDialogs.showImage(context, null, thumbRemotePath)
        }

        visibility = VISIBLE

        // Hide the thumbnail once the 5-second countdown ends
        val generation = ++thumbGeneration
        TimeUtils.countDown(5, {}, {
            if (generation == thumbGeneration) visibility = INVISIBLE
        }, scope = controller.viewModel.viewModelScope)
    }


    fun loadThumb(mediaUri: Uri) {

        binding.ivSnapshotThumb.apply {
            // Builds a 160x90 preview from the URI instead of loading the full media.
            val thumbnail =
                MediaUtils.getThumbnail(mediaUri, Size(160, 90))
            load(thumbnail)
        }

        binding.ivSnapshotThumb.setOnClickListener {
            MainScope().launch {
                val path = mediaUri.toString()
                // Tries the URI as an image first, then as a video; if neither matches, the tap
                // does nothing.
                val vFile = PetDataRepo.queryImageByUriStr(path) ?: PetDataRepo.queryVideoByUriStr(path)
                vFile?.let {
                    // Opens the viewer on a one-item list, starting at index 0.
                    context.startIntent(PageRouter.openImageVideoData(0, listOf(it)))
                }
            }
        }

        visibility = VISIBLE

        // Hide the thumbnail once the 5-second countdown ends
        val generation = ++thumbGeneration
        TimeUtils.countDown(5, {}, {
            if (generation == thumbGeneration) visibility = INVISIBLE
        }, scope = controller.viewModel.viewModelScope)
    }

    override fun getView(): CameraTakePhotoView {
        return this
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

}
