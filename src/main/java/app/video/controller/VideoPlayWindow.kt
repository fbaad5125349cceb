/*
 * Adds playback control to the base window: it drives the bound player, keeps a set of playback
 * listeners and turns player messages into listener callbacks. When a player reports 4097, the
 * window falls back through a list of player types, creating and binding a new player and
 * reopening mVideoPath with it. Once that list is empty, listeners get onError. It also caches the
 * last nonzero progress values, so callers keep seeing a position while the player reports zero.
 */
package app.video.controller

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import app.player.IjkVideoPlayer
import app.player.MediaPlayerFactory

abstract class VideoPlayWindow(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : BaseVideoWindow(context, attrs, defStyleAttr) {

    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private val playStatusListeners: MutableSet<PlaybackListener> = mutableSetOf()
    /**
     * With autoPlay, the stored path is reopened, and for IjkVideoPlayer every "https" in it
     * becomes "http". Without autoPlay, the current source is only resumed.
     */
    override fun play(autoPlay: Boolean) {
        if (autoPlay) {
            mVideoPath?.run {
                val url = if (mediaPlayer is IjkVideoPlayer) this.replace("https", "http") else this
                mediaPlayer?.openVideo(url, 0)
            }
        } else mediaPlayer?.start()
    }

    override fun addPlayStatusListener(playStatusListener: PlaybackListener) {
        playStatusListeners.add(playStatusListener)
    }

    override fun removePlayStatusListener(playStatusListener: PlaybackListener) {
        playStatusListeners.remove(playStatusListener)
    }

    override fun isPaused(): Boolean {
        return mediaPlayer?.isPaused() ?: false
    }

    override fun seekTo(position: Long, autoPlay: Boolean) {
        mediaPlayer?.seekTo(position)
        if (autoPlay) mediaPlayer?.start()
    }

    // 总播放时长和当前播放位置
    override fun getProgress(): Pair<Long, Long> {
        val position = mediaPlayer?.getCurrentPosition() ?: 0L
        if (position != 0L) currentPosition = position
        val duration = mediaPlayer?.getDuration() ?: 0L
        if (duration != 0L) totalDuration = duration
        return Pair(currentPosition, totalDuration)
    }

    private var currentPosition: Long = 0L
    private var totalDuration: Long = 0L

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying() ?: false
    }

    /**
     * Replaces the base handling without calling super, so the base startup-time log for 274 does
     * not run here.
     */
    override fun onPlayerMessage(what: Int, obj: Any?) {
        when (what) {
            // 切换播放器，如果最后一个还是不行那么将结束播放
            4097, 265, 4098 -> {
                var needSwitch = false
                if (what != 4097) {
                    if (obj is Bundle) {
                        app.common.VLog.debug(TAG, "视频 ${obj["url"]} 播放结束")
                    } else app.common.VLog.debug(TAG, "播放结束")
                } else {
                    needSwitch = true
                    app.common.VLog.debug(TAG, "不支持播放，将切到下一个播放器:${mediaPlayerTypes.size}")
                }
                // 265 and 4098 end in onComplete. For 4097, an empty type list means onError.
                if (!needSwitch) {
                    for (listener in playStatusListeners) {
                        listener.onComplete()
                    }
                } else if (mediaPlayerTypes.isEmpty()) {
                    for (listener in playStatusListeners) {
                        listener.onError()
                    }
                } else {
                    // Types are taken from the end, so after addMediaPlayerTypes(1, 2, 3) the
                    // order tried is 3, then 2, then 1.
                    mediaPlayerTypes.lastOrNull()?.let { mpType ->
                        mediaPlayerTypes.remove(mpType)
                        val mediaPlayer = MediaPlayerFactory.create(surface, context, mpType, false)
                        bindMediaPlayer(mediaPlayer)
                        play(true)
                    }
                }
            }
            // 播放出错
            266 -> {
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
                app.common.VLog.debug(TAG, "播放异常")
            }
            // 缓冲中
            259 -> {
                if (obj is Bundle) {
                    val percent = obj.get("percent")
                    val cacheValue = obj.get("cache_value")
                    app.common.VLog.debug(TAG, "缓冲 percent = $percent, cacheValue = $cacheValue")
                } else app.common.VLog.debug(TAG, "缓冲中......")
            }
            // 开始播放或 Seeking
            260 -> {
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
                app.common.VLog.debug(TAG, "开始播放或 seeking")
                for (listener in playStatusListeners) {
                    listener.onStart()
                }
            }
            // 播放停止
            262 -> {
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
                app.common.VLog.debug(TAG, "播放停止")
                for (listener in playStatusListeners) {
                    listener.onStop()
                }
            }
            261 -> {
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
                app.common.VLog.debug(TAG, "播放暂停")
                for (listener in playStatusListeners) {
                    listener.onPause()
                }
            }
            276 -> {
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
                app.common.VLog.debug(TAG, "播放源变更")
            }
            // Both 260 and 274 call onStart, so a listener can receive onStart more than once for
            // one playback.
            274 -> {
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
                app.common.VLog.debug(TAG, "图像出来了")
                for (listener in playStatusListeners) {
                    listener.onStart()
                }
            }
            else -> {
                app.common.VLog.debug(TAG, "what = $what")
                obj?.run { app.common.VLog.debug(TAG, "obj = $this") }
            }
        }
    }

    /**
     * Removed one at a time as fallbacks are used, so each type is tried at most once unless it is
     * added again.
     */
    private val mediaPlayerTypes: MutableList<Int> = mutableListOf()

    fun addMediaPlayerTypes(vararg mpTypeList: Int) {
        mediaPlayerTypes.addAll(mpTypeList.toList())
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    /**
     * Stores the path and attaches the surface without opening anything. play(true) opens it
     * later.
     */
    fun setVideoPath(videoPath: String) {
        this.mVideoPath = videoPath
        mediaPlayer?.run {
            replaceSurfaceView(surface)
            setShowSurfaceViewBottom(true)
        }
    }

    override fun stop() {
        mediaPlayer?.stop()
    }

    open fun clearPlayStatusListeners() {
        playStatusListeners.clear()
    }

    companion object {
        private const val TAG = "VideoPlayWindowController"
    }
}
