/*
 * Plays a video through a bound controller while its lifecycle is resumed and stops it on pause.
 * bind stores a controller and a path tag, then registers the view as a lifecycle observer. On
 * resume the view hands the tag to SingleMediaPlayerManager, registers itself as a playback
 * listener, starts playback and starts a 50 ms progress poll. On pause those steps are undone, so
 * the listener and poll exist only between resume and pause.
 */
package com.beltetix.cpp.pet.player

import kotlinx.coroutines.MainScope
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ui.SingleMediaPlayerManager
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

class SharePrepareVideoPlayOsdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow,
    PlaybackListener, DefaultLifecycleObserver {

    override fun getPriority(): Int {
        return 50
    }

    /**
     * Repeats the playback steps of onResume but does not register the listener or start the
     * progress poll.
     */
    fun show() {
        tag?.let {
            SingleMediaPlayerManager.playPath(it)
        }
        windowController?.play(true)
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {

    }

    /**
     * Set by startProgressTick and cancelled and cleared by stopProgressTick; null while no poll
     * is running.
     */
    private var progressJob: Job? = null
    fun bind(videoWindowController: VideoWindowController, lifecycle: Lifecycle, tag: String?) {
        // Set before addObserver: a lifecycle that is already resumed delivers onResume at once.
        this.windowController = videoWindowController
        this.tag = tag
        lifecycle.addObserver(this)
    }

    private var windowController: VideoWindowController? = null
    private var tag: String? = null

    /**
     * The listener is added before play(true) so that status callbacks from that start reach this
     * view.
     */
    override fun onResume(owner: LifecycleOwner) {
        tag?.let {
            SingleMediaPlayerManager.playPath(it)
        }
        windowController?.let {
            it.addPlayStatusListener(this)
            it.play(true)
        }
        startProgressTick()
    }

    /**
     * Reverses onResume: stops the shared manager, unregisters the listener, stops the controller
     * and cancels the poll.
     */
    override fun onPause(owner: LifecycleOwner) {
        SingleMediaPlayerManager.stop()
        windowController?.let {
            it.removePlayStatusListener(this)
            it.stop()
        }
        stopProgressTick()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    private fun startProgressTick() {
        // Ticks every 50 ms and reads the current playback progress
        progressJob = flow {
            // At 50 ms per step, Int.MAX_VALUE steps take about 3.4 years, so in practice the loop
            // runs until its job is cancelled.
            for (t in 1..Int.MAX_VALUE) {
                emit(t)
                delay(50)
            }
        }.flowOn(Dispatchers.Default)
            .catch { }
            .onEach {
                // The pair's first value is read as position and its second as duration; both fall
                // back to 0 when no controller is bound or it returns null.
                val progress = windowController?.getProgress()
                val position = progress?.first ?: 0L
                val duration = progress?.second ?: 0L
            }
            .flowOn(Dispatchers.Main)
            .launchIn(MainScope())
    }

    private fun stopProgressTick() {
        progressJob?.cancel()
        progressJob = null
    }

    override fun getView(): SharePrepareVideoPlayOsdView {
        return this
    }
}
