/*
 * Hosts a video player in a FrameLayout: it keeps child windows stacked by priority, passes player
 * events from the shared EventBus to onPlayerMessage, and handles taps, lock state and screen
 * orientation. setMediaPlayer must run before playback, because it binds the player, the surface
 * and the host activity and, when auto-rotate is on, starts a RotationObserver. playVideo then
 * builds the stream URL from the path and quality and opens it on that surface. The EventBus
 * handler and the rotation observer are registered while the view is attached and released when it
 * is detached.
 */
package app.video.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import app.player.AbsMediaPlayer
import app.player.PlayerException
import app.protocol.isLandscape
import camera.StreamUrls
import handler.WeakHandler
import app.player.EventBus
import java.util.LinkedList
import app.player.ui.VideoQuality

abstract class BaseVideoWindow(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr), VideoWindowController {

    var mediaPlayer: AbsMediaPlayer? = null

    var surface: SurfaceView? = null
        set(value) {
            field = value
        }

    var activity: AppCompatActivity? = null

    var quality: VideoQuality? = null
        set(value) {
            field = value
        }

    var mVideoPath: String? = null
    private var startTime: Long = 0

    /**
     * Kept in the same order as the child views: lower priorities come first, so they are drawn
     * underneath higher ones, as long as views are added only through addItem.
     */
    private var items: LinkedList<ChildWindow> = LinkedList()
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener(this))

    private var rotationObserver: RotationObserver? = null

    private var visible: Boolean = true
    private var locked: Boolean = false
    private var autoRotate = true

    /**
     * Receives player events from the EventBus and passes them to onPlayerMessage only while a
     * player is bound.
     */
    @SuppressLint("HandlerLeak")
    private val playerHandler = object : WeakHandler<BaseVideoWindow>(this) {
        override fun handleMessage(msg: Message) {
            mediaPlayer?.run {
                // Messages tagged with another player's hash code are ignored
                val playerId = (msg.obj as? Bundle)?.getInt("player") ?: 0
                if (playerId != 0 && playerId != hashCode()) {
                    return
                }
                onPlayerMessage(msg.what, msg.obj)
            }
        }
    }

    val mediaPlay: AbsMediaPlayer? get() = mediaPlayer

    /**
     * A null item is ignored. The first item is appended, and later ones go at findInsertIndex, so
     * the view order and the list order stay the same.
     */
    open fun addItem(item: ChildWindow?) {
        item?.run {
            if (items.isEmpty()) {
                addView(getView())
                items.add(this)
            } else {
                val index = findInsertIndex(getPriority())
                addView(getView(), index)
                items.add(index, this)
            }
        }
    }

    open fun clearItems() {
        items.clear()
        removeAllViews()
    }

    /**
     * Scans from the end and returns the slot just after the last item whose priority is not
     * greater than the given one. With priorities [1, 3, 5], inserting 3 returns 2, after the
     * existing 3, so equal priorities keep their arrival order. Inserting 0 returns 0.
     */
    fun findInsertIndex(priority: Int): Int {
        var insertIndex = 0
        for (i in items.size - 1 downTo 0) {
            if (priority >= items[i].getPriority()) {
                insertIndex = i + 1
                break
            }
        }
        return insertIndex
    }

    /**
     * Registration is paired with onDetachedFromWindow, so a window that is detached and attached
     * again resumes receiving events and rotation updates.
     */
    override fun onAttachedToWindow() {
        EventBus.getInstance().addHandler(playerHandler)
        rotationObserver?.startObserver()
        super.onAttachedToWindow()
    }

    /**
     * Message 274 logs the milliseconds since startTime, which playVideo sets.
     */
    open fun onPlayerMessage(what: Int, obj: Any?) {
        if (what != 259) {
            app.common.VLog.debug(TAG, "what = $what")
        }
        when (what) {
            274 -> {
                app.common.VLog.debug(TAG, "P2P 出图时间: ${System.currentTimeMillis() - startTime}")
            }
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getInstance().removeHandler(playerHandler)
        rotationObserver?.stopObserver()
        super.onDetachedFromWindow()
    }

    /**
     * Always consumes the touch, so taps never reach views underneath. Single taps toggle the
     * child windows' visibility through GestureListener.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * The new window status is derived from the activity's orientation, landscape being full
     * screen, and is forwarded to every child window.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.run {
            if (this.isLandscape) {
                setPlayWindowStatus(WindowStatus.STATUE_FULL_SCREEN)
            } else {
                setPlayWindowStatus(WindowStatus.STATUE_NORMAL)
            }
        }
    }

    override fun setLock(lock: Boolean) {
        locked = lock
    }

    /**
     * While locked, taps and calls are ignored. A null argument flips the current state, and the
     * result is pushed to every child window.
     */
    override fun toggleVisibility(show: Boolean?) {
        if (locked) return
        visible = show ?: !visible
        items.forEach { it.onVisibilityChanged(visible) }
    }

    /**
     * Forces the opposite orientation. With autoRotate on, updateOrientation runs 2000 ms later
     * and may hand control back to the sensor, so the forced flip holds only until then when
     * system auto-rotate is enabled.
     */
    override fun switchOrientation() {
        activity?.run {
            requestedOrientation =
                if (this.isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            if (autoRotate) {
                this@BaseVideoWindow.postDelayed({ updateOrientation(this@run) }, 2000)
            }
        }
    }

    open fun setMute(mute: Boolean) {
        mediaPlayer?.run { this.setMute(mute) }
    }

    override fun setSpeedinessPlay(speed: Float) {
        mediaPlayer?.setScale(speed, 1f)
    }

    open fun setPlayWindowStatus(windowStatus: WindowStatus) {
        items.forEach { it.onWindowStatusChanged(windowStatus) }
    }

    open fun screenshot(savePath: String, time: Long): Boolean {
        return mediaPlayer?.screenshot(savePath, time) ?: false
    }

    open fun getTotalTime(): Long {
        return mediaPlayer?.getDuration() ?: 0L
    }

    /**
     * Returns [0, 0] when no player is bound.
     */
    open fun getVideoWidthAndHeight(): Array<Int> {
        mediaPlayer?.run {
            return arrayOf(getVideoWidth(), getVideoHeight())
        }
        return arrayOf(0, 0)
    }

    /**
     * The host context is cast to AppCompatActivity, so the cast throws if the view lives
     * elsewhere. Any previous observer is stopped before a new one is made. The Handler uses the
     * calling thread's Looper, so the call must come from a thread that has one, such as the main
     * thread.
     */
    @CallSuper
    fun setMediaPlayer(mediaPlayer: AbsMediaPlayer, surface: SurfaceView, autoRotate: Boolean = true) {
        this.mediaPlayer = mediaPlayer
        this.autoRotate = autoRotate
        this.surface = surface
        this.activity = context as AppCompatActivity
        this.mediaPlayer?.setAutoStart(false)
        if (autoRotate) {
            rotationObserver?.stopObserver()
            activity?.run {
                this@BaseVideoWindow.rotationObserver =
                    RotationObserver(this, Handler(Looper.myLooper()!!)) { updateOrientation(this@run) }
                        .startObserver()
            }
        }
    }

    /**
     * Does nothing until setMediaPlayer has stored a surface, and it keeps the earlier autoRotate
     * choice.
     */
    fun bindMediaPlayer(mediaPlayer: AbsMediaPlayer) {
        surface?.run {
            setMediaPlayer(mediaPlayer, this, autoRotate)
        }
    }

    /**
     * The path and quality are stored even when no player is bound, so setLiveVideoQuality can
     * replay them later.
     */
    @Throws(PlayerException::class)
    open fun playVideo(videoPath: String, quality: VideoQuality) {
        this.mVideoPath = videoPath
        this.quality = quality
        mediaPlayer?.run {
            startTime = System.currentTimeMillis()
            val url = "$videoPath${qualityParam(quality)}"
            replaceSurfaceView(this@BaseVideoWindow.surface)
            setShowSurfaceViewBottom(true)
            openVideo(url, 0)
            start()
        }
    }

    /**
     * Reopens the stream only when a path exists and the quality actually differs from the current
     * one.
     */
    @Throws(PlayerException::class)
    open fun setLiveVideoQuality(quality: VideoQuality) {
        mVideoPath?.run {
            if (quality != this@BaseVideoWindow.quality) {
                playVideo(this, quality)
            }
        }
    }

    /**
     * The result is just the live URL fragment for the quality level, which playVideo appends to
     * the path.
     */
    fun qualityParam(quality: VideoQuality) =
        StringBuilder().run {
            append(StreamUrls.getLiveUrl(quality.level))
            toString()
        }

    companion object {
        private const val TAG = "BaseVideoWindowController"
    }

    class GestureListener(val controller: BaseVideoWindow) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            controller.toggleVisibility()
            return super.onSingleTapUp(e)
        }
    }

    /**
     * If the system accelerometer-rotation setting is 1, orientation follows the sensor. Otherwise
     * it is locked to whatever the activity currently shows.
     */
    private fun updateOrientation(activity: AppCompatActivity) {
        if (Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            activity.requestedOrientation =
                if (activity.isLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
