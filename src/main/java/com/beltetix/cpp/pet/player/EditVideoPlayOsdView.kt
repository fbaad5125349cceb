/*
 * An overlay child window that links playback to a host lifecycle and polls the playback position.
 * attachController() registers it as a lifecycle observer and stores the controller and progress
 * callback. onResume() starts playback, unless the more-music popup flag is set, and always starts
 * a 50 ms polling flow. onPause() stops playback and cancels the polling. Each tick reads the
 * first value of the controller's progress and falls back to 0 when there is no controller.
 */
package com.beltetix.cpp.pet.player

import kotlinx.coroutines.MainScope
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.video.controller.WindowStatus

class EditVideoPlayOsdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow, PlaybackListener,
    DefaultLifecycleObserver {

    // 视频播放控制器
    private var videoController: VideoWindowController? = null

    // 视频播放进度更新监听器
    private var progressListener: ((Long) -> Unit)? = null

    // 视频播放进度更新协程
    var progressJob: Job? = null

    private var moreMusicPopupShow = false

    // 返回自身作为OSD视图
    override fun getView(): EditVideoPlayOsdView {
        return this
    }

    // 子窗口排序
    override fun getPriority(): Int {
        // Returns a fixed ordering value that places this window among the controller's other
        // child windows.
        return 50
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
    }

    /**
     * 绑定视频播放控制器
     */
    fun attachController(
        videoWindowController: VideoWindowController,
        lifecycle: Lifecycle,
        progressUpdateListener: (Long) -> Unit
    ) {
        lifecycle.addObserver(this@EditVideoPlayOsdView)
        this.videoController = videoWindowController
        this.progressListener = progressUpdateListener
    }

    /**
     * 更新视频播放进度
     */
    private fun startProgressTick() {
        progressJob = flow {
            // The emitted count is ignored downstream. The loop only sets the pace of the ticks
            // and ends when the job is cancelled.
            for (count in 1..Int.MAX_VALUE) {
                emit(count)
                delay(50)
            }
        }.flowOn(Dispatchers.Default).catch {
        }.onEach {
            // Without an attached controller this is null, and the listener receives 0.
            val progress = videoController?.getProgress()
            progressListener?.invoke(progress?.first ?: 0L)
        }.flowOn(Dispatchers.Main).launchIn(MainScope())
    }

    /**
     * Clearing the reference after cancelling means a second call does nothing more.
     */
    fun cancelProgressTick() {
        progressJob?.cancel()
        progressJob = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stops playback and polling together, so no progress callbacks fire while the host is
        // paused.
        videoController?.stop()
        cancelProgressTick()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The popup flag only decides whether playback resumes. Polling restarts either way.
        if (!moreMusicPopupShow)
            videoController?.play(true)
        startProgressTick()
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    fun onFullscreenChanged(fullscreen: Boolean) {
    }

    fun setMoreMusicPopupShow(show: Boolean) {
        // Only stores the flag. It takes effect at the next onResume().
        this.moreMusicPopupShow = show
    }
}
