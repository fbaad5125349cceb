/*
 * Hosts a stack of ChildWindow overlays above camera video, kept in ascending priority order, and
 * sends every visibility and window-status change to all of them. Touches go to a GestureDetector:
 * a confirmed single tap toggles overlay visibility unless the controller is locked.
 * displayLittleWhile shows the overlays and a TimeUtils countdown hides them again, with the
 * running job kept in pendingJob. The window orientation follows the system auto-rotate setting,
 * but only after setVideoMonitor has set the activity.
 */
package app.video.controller

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.camera.CameraManager
import app.common.VLog
import app.protocol.choose
import app.protocol.isLandscape
import app.res.StringIds
import app.util.TimeUtils
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.VideoMonitor
import common.ui.showRes
import kotlinx.coroutines.Job
import app.player.ui.VideoQuality
import java.util.LinkedList

abstract class BaseVideoWindowController(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle),
    PlaybackController {

    /**
     * Kept sorted ascending by priority. The index from findInsertIndex is used both as the list
     * position and as the child view index, so higher-priority overlays are added later and draw
     * on top.
     */
    private val subControllers = LinkedList<ChildWindow>()
    private var thumbView: RotationObserver? = null
    var videoMonitor: VideoMonitor? = null
    /**
     * Gate for runWhenReady. It is set only by markMonitorReady and is never cleared here.
     */
    private var monitorReady = false
    var activity: AppCompatActivity? = null
    var mVideoPath: String? = null
    /**
     * Set by setVideoMonitor. It decides whether a RotationObserver is created and whether
     * restoreWindowOrientation schedules updateOrientation.
     */
    private var autoRestore = true
    var quality: VideoQuality? = null
    var channel = 0
    private var locked = false
    val kyCameraMgr: CameraManager by lazy { CameraManager.getInstance() }
    val kyCamera: KYCamera by lazy { kyCameraMgr.camera }
    /**
     * A non-null value means the overlays are shown on a timer. displayLittleWhile(null) relies on
     * this to choose between hiding and showing.
     */
    private var pendingJob: Job? = null
    private val gestureDetector = GestureDetector(context, ControllerTapListener(this))

    private var visible = true
    open fun getTotalTime(): Long = 0L
    abstract fun getCurrentDuration(): Int

    open fun setLiveVideoQuality(quality: VideoQuality) {
        if (mVideoPath != null && this.quality == quality) return
    }

    open fun setSpeedinessPlay(frequency: Float) {

    }

    /**
     * Flips the requested orientation to the opposite of the current one. With autoRestore on, the
     * rotation rule is reapplied 2000 ms later. For example, in portrait with system auto-rotate
     * on, the window goes landscape now and returns to sensor control after 2 s.
     */
    open fun restoreWindowOrientation() {
        activity?.apply {
            // 切换方向
            requestedOrientation = if (this.isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            if (autoRestore) {
                postDelayed({ updateOrientation(this) }, 2000)
            }
        }
    }

    fun setViewVisibility(show: Boolean) {
        visible = show
        subControllers.forEach { it.onVisibilityChanged(show) }
    }

    open fun setPlayWindowStatus(windowStatus: WindowStatus) {
        subControllers.forEach {
            it.onWindowStatusChanged(windowStatus)
        }
    }

    fun setVideoMonitor(videoMonitor: VideoMonitor, autoRotationEnable: Boolean = true) {
        this.videoMonitor = videoMonitor
        this.autoRestore = autoRotationEnable

        // The view must have an AppCompatActivity as its context; with any other context this cast
        // throws.
        this.activity = context as AppCompatActivity

        val hostActivity = activity
        if (this.autoRestore && hostActivity != null)
            // Looper.myLooper()!! throws on a thread without a looper. The observer is started
            // only in onAttachedToWindow, so calling this after attachment leaves it idle until
            // the next attach.
            thumbView = RotationObserver(hostActivity, Handler(Looper.myLooper()!!), { updateOrientation(hostActivity) })

    }

    open fun addSubController(child: ChildWindow?) {
        if (child == null) return

        if (subControllers.isEmpty()) {
            addView(child.view)
            subControllers.add(child)
        } else {
            // The child goes after every existing child whose priority is equal or lower. For
            // example, with priorities [10, 45, 50], inserting 45 gives index 2.
            val index = findInsertIndex(child.priority)

            addView(child.view, index)
            subControllers.add(index, child)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always returns true so this view keeps receiving the gesture, including the up event the
        // detector needs to confirm a tap.
        return true
    }

    fun markMonitorReady() {
        monitorReady = true
    }

    /**
     * 显示子控件，倒计时结束后自动隐藏
     */
    fun displayLittleWhile(show: Boolean? = null, seconds: Int = 5) {
        // With null, a running countdown means the overlays are shown, so they are hidden;
        // otherwise they are shown.
        if (show == null) {
            if (pendingJob == null) showLittleWindow(seconds)
            else hideLittleWindow()
        } else {
            if (show) showLittleWindow(seconds)
            else hideLittleWindow()
        }
    }

    private fun hideLittleWindow() {
        VLog.debug("BaseVideoWindowController", "displayLittleWhile hide")

        pendingJob?.cancel()
        pendingJob = null
        visible = false
        subControllers.forEach { it.onVisibilityChanged(visible) }
    }

    private fun showLittleWindow(seconds: Int) {
        VLog.debug("BaseVideoWindowController", "displayLittleWhile show")

        visible = true
        subControllers.forEach { it.onVisibilityChanged(visible) }

        // Cancels the earlier countdown so an older timer cannot hide the overlays early. This
        // path ignores locked.
        pendingJob?.cancel()
        pendingJob = null

        // The hiding callback also clears pendingJob, so a later displayLittleWhile(null) shows
        // the overlays again.
        pendingJob = TimeUtils.countDown(seconds, {}, {
            visible = false
            subControllers.forEach { it.onVisibilityChanged(visible) }
            pendingJob = null
        })
    }

    internal fun updateOrientation(activity: AppCompatActivity) {
        // 没开启自动旋转，半边的时候是竖屏，全屏的时候是横屏
        if (Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            activity.requestedOrientation = if (!activity.isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Scans from the highest priority down and returns the slot after the last child with priority
     * less than or equal to the given value. It returns 0 when every child has a higher priority.
     */
    fun findInsertIndex(priority: Int): Int {
        for (index in subControllers.size - 1 downTo 0) {
            if (priority >= subControllers[index].priority) return index + 1
        }

        return 0
    }

    /**
     * When the monitor is not ready, the action is dropped and a string-resource message is shown
     * instead.
     */
    fun runWhenReady(readyAction: () -> Unit) {
        if (this.monitorReady) readyAction()
        else StringIds.plz_do_it_after_monitor_is_ready.showRes()
    }

    open fun takeSnapshot(savePath: String): Boolean {
        VLog.debug("tutkDebug", "进行拍照 -> channel = $channel，savePath = $savePath")
        return kyCamera.KY_Snapshot(channel, savePath, Long.MAX_VALUE)
    }

    open fun startRecording(start: Boolean, savePath: String): Boolean {
        VLog.debug("tutkDebug", "进行录像 -> channel = $channel，start = $start，savePath = $savePath")
        val record = kyCamera.KY_StartRecording(channel, savePath, start, 0)
        VLog.debug("tutkDebug", "${choose(start, "开启", "关闭")}录像是否成功：$record")
        return record
    }

    private var muted = true

    open fun setMute(mute: Boolean) {
        muted = mute
        // Listening is started with the inverse flag, so muting passes false.
        kyCamera.KY_StartListen(context, channel, !muted)
    }

    open fun setLock(lock: Boolean) {
        // locked blocks only toggleVisibility, and so single taps. displayLittleWhile and
        // setViewVisibility ignore it.
        locked = lock
    }

    override fun onAttachedToWindow() {
        thumbView?.startObserver()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        thumbView?.stopObserver()
        super.onDetachedFromWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Landscape maps to full screen and portrait to normal. Nothing happens while activity is
        // unset.
        activity?.let {
            if (it.isLandscape) {
                setPlayWindowStatus(WindowStatus.STATUE_FULL_SCREEN)
            } else {
                setPlayWindowStatus(WindowStatus.STATUE_NORMAL)
            }
        }
    }

    /** A single tap on the window; the 3:4 playback controller shows its controls for a while instead. */
    open fun onSingleTap() = toggleVisibility()

    companion object

    fun toggleVisibility(show: Boolean? = null) {
        if (locked) return

        // A null argument flips the current state.
        visible = show ?: !visible
        subControllers.forEach { it.onVisibilityChanged(visible) }

    }

    /**
     * Forwards confirmed single taps, not those that belong to a double tap, to the controller's
     * onSingleTap.
     */
    class ControllerTapListener(val controller: BaseVideoWindowController) : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            controller.onSingleTap()
            return super.onSingleTapUp(e)
        }
    }
}

/** Applies the rotation rule of [BaseVideoWindowController.updateOrientation] once the view has been laid out. */
fun BaseVideoWindowController.updateOrientationDelayed() {
    post { activity?.let { updateOrientation(it) } }
}
