/*
 * Shows a captured photo's thumbnail as an overlay on the 3:4 camera live screen, then hides it
 * again shortly afterwards. Each loadThumb overload takes either a remote image path or a local
 * media Uri, binds a click action that opens the full image, makes the view visible and starts a
 * 5-second countdown in the controller's view-model scope. The shared thumbThumb token is not
 * used; instead thumbToken lets only the most recent countdown hide the view.
 * onWindowStatusChanged resizes referView for normal versus full-screen layouts.
 */
package app.camera.osd

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import app.popup.PopupDialogs
import app.protocol.choose
import app.protocol.isLandscape
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.MediaUtils
import app.util.TimeUtils
import app.video.controller.ChildWindow
import coil.imageLoader
import coil.request.ImageRequest
import com.beltetix.cpp.databinding.LayoutCameraTakePhoto3To4Binding
import com.beltetix.cpp.device.preview.play.live.extra.CameraLiveController3To4View
import com.beltetix.cpp.pet.data.PetDataRepo
import coil.load
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.video.controller.WindowStatus

class CameraTakePhoto3To4View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {
    val binding = LayoutCameraTakePhoto3To4Binding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var controller: CameraLiveController3To4View

    /**
     * Bumped by each loadThumb call; a countdown hides the view only if its captured value still
     * matches, so a second thumbnail shown 3 seconds after the first stays up for its own full 5
     * seconds instead of vanishing 2 seconds later.
     */
    private var thumbToken = 0

    /**
     * Only this constructor assigns controller, and loadThumb reads controller.viewModel, so a
     * view built through the other constructors throws on loadThumb. Landscape starts in
     * full-screen status, portrait in normal.
     */
    constructor(context: Context, controller: CameraLiveController3To4View) : this(context) {
        this.controller = controller
        onWindowStatusChanged(context.isLandscape.choose(WindowStatus.STATUE_FULL_SCREEN, WindowStatus.STATUE_NORMAL))
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        // Normal status collapses referView to zero height; every other status stretches it to
        // fill the parent.
        val topHeight = when (windowStatus) {
            WindowStatus.STATUE_NORMAL -> 0
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.referView.updateLayoutParams { height = topHeight }
    }

    fun loadThumb(thumbRemotePath: String) {
        binding.ivSnapshotThumb.apply {
            load(thumbRemotePath)
            setOnClickListener {
                // Opens the same remote path in an image popup, with null passed as the second
                // argument.
                PopupDialogs.showImage(this@CameraTakePhoto3To4View.context, null, thumbRemotePath)
            }
        }
        visibility = VISIBLE
        val token = ++thumbToken
        // Hide this view again once the 5 second countdown ends
        TimeUtils.countDown(5, {}, { if (token == thumbToken) visibility = INVISIBLE }, scope = controller.viewModel.viewModelScope)
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    fun loadThumb(mediaUri: Uri) {
        binding.ivSnapshotThumb.apply {
            // The 160x90 thumbnail is produced on the calling thread before Coil receives it as
            // ready-made data.
            val bitmap = MediaUtils.getThumbnail(mediaUri, Size(160, 90))
            val request = ImageRequest.Builder(context)
                .data(bitmap)
                .target(this)
                .build()
            context.imageLoader.enqueue(request)
            setOnClickListener {
                // Looks the Uri up as an image first, then as a video; if neither record exists,
                // the click does nothing.
                MainScope().launch {
                    val uriString = mediaUri.toString()
                    val file = PetDataRepo.queryImageByUriStr(uriString)
                        ?: PetDataRepo.queryVideoByUriStr(uriString)
                    file?.let { this@CameraTakePhoto3To4View.context.startIntent(PageRouter.openImageVideoData(0, listOf(it))) }
                }
            }
        }
        visibility = VISIBLE
        val token = ++thumbToken
        // Hide this view again once the 5 second countdown ends
        TimeUtils.countDown(5, {}, { if (token == thumbToken) visibility = INVISIBLE }, scope = controller.viewModel.viewModelScope)
    }

    override fun getView(): CameraTakePhoto3To4View {
        return this
    }

}
