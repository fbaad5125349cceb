/*
 * Shows a small thumbnail of a just-captured photo or video, then hides it after a five-second
 * countdown. The countdown runs in the controller view model's scope. Tapping the thumbnail looks
 * the media up by its URI string and opens the image/video page with it. The constructor that
 * takes a controller applies the window status that matches the current orientation, and this sets
 * the height of the reference view. Each loadThumb call restarts the countdown, and a shared token
 * stops older countdowns from hiding a newer thumbnail.
 */
package app.camera.playback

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
import com.beltetix.cpp.databinding.LayoutCameraTakePhotoBinding
import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackControllerView
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 显示拍照缩略图，倒计时结束后自动隐藏
 */
class CameraTakePhotoView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {

    private val binding: LayoutCameraTakePhotoBinding
    private lateinit var controller: CameraPlaybackControllerView
    /**
     * This is bumped on every loadThumb. A countdown hides the view only if the token it captured
     * is still the latest.
     */
    private var countDownToken = 0

    init {
        binding =
            LayoutCameraTakePhotoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, controller: CameraPlaybackControllerView) : this(context) {
        this.controller = controller
        // Landscape maps to full screen and portrait maps to normal, so referView's height is
        // right before any status change arrives.
        val type = choose(
            context.isLandscape, WindowStatus.STATUE_FULL_SCREEN, WindowStatus.STATUE_NORMAL
        )
        onWindowStatusChanged(type)
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun getView(): CameraTakePhotoView {
        return this
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        // This sets referView's height. NORMAL collapses it to 0, and every other status makes it
        // fill the parent.
        val topHeight = when (windowStatus) {
            WindowStatus.STATUE_NORMAL -> 0
            WindowStatus.STATUE_FULL_SCREEN -> ViewGroup.LayoutParams.MATCH_PARENT
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.referView.updateLayoutParams {
            this.height = topHeight
        }
    }

    /**
     * 加载快照预览
     */
    fun loadThumb(mediaUri: Uri) {
        // The thumbnail size is requested in pixels, at 160 by 90.
        val sizePx = Size(160, 90)
        val thumb = MediaUtils.getThumbnail(mediaUri, sizePx)
        val target = binding.ivSnapshotThumb
        // With no thumbnail available, Coil loads the full media URI instead.
        if (thumb == null) {
            target.load(mediaUri)
        } else {
            target.load(thumb)
        }
        target.setOnClickListener {
            MainScope().launch {
                val uriStr = mediaUri.toString()
                // An image match is tried first, then a video. If neither is found, the tap does
                // nothing.
                val media = PetDataRepo.queryImageByUriStr(uriStr)
                    ?: PetDataRepo.queryVideoByUriStr(uriStr)
                media?.let {
                    // The page opens on index 0 of a one-item list.
                    context.startIntent(
                        PageRouter.openImageVideoData(0, listOf(it))
                    )
                }
            }
        }
        isVisible = true
        // Example: a call at 0s takes token 1 and a call at 3s takes token 2. At 5s the first
        // finish sees 1 ≠ 2 and keeps the view shown. At 8s the second finish hides it.
        val token = ++countDownToken
        TimeUtils.countDown(5, onTick = {}, onFinish = {
            if (token == countDownToken) isInvisible = true
        }, scope = controller.viewModel.viewModelScope)
    }
}
