/*
 * Playback-window contract: most methods have default bodies that log that they are not
 * implemented and return false or (0, 0). Implementers must supply only setSpeedinessPlay,
 * setLock, toggleVisibility and switchOrientation.
 */
package app.video.controller

interface VideoWindowController {

    fun addPlayStatusListener(playStatusListener: PlaybackListener) {
        app.common.VLog.debug("IVideoWindowController", "setPlayStatusListener 未实现")
    }

    fun removePlayStatusListener(playStatusListener: PlaybackListener) {
        app.common.VLog.debug("IVideoWindowController", "removePlayStatusListener 未实现")
    }

    fun play(autoPlay: Boolean) {
        app.common.VLog.debug("IVideoWindowController", "play 未实现")
    }

    fun pause() {
        app.common.VLog.debug("IVideoWindowController", "pause 未实现")
    }

    fun stop() {
        app.common.VLog.debug("IVideoWindowController", "stop 未实现")
    }

    fun isPlaying(): Boolean {
        app.common.VLog.debug("IVideoWindowController", "isPlaying 未实现")
        return false
    }

    fun isPaused(): Boolean {
        app.common.VLog.debug("IVideoWindowController", "isPause 未实现")
        return false
    }

    fun setSpeedinessPlay(speed: Float)

    fun seekTo(position: Long, autoPlay: Boolean) {
        app.common.VLog.debug("IVideoWindowController", "seekTo 未实现")
    }

    /**
     * The pair is (current position, total duration).
     */
    fun getProgress(): Pair<Long, Long> {
        app.common.VLog.debug("IVideoWindowController", "getProgress 未实现")
        return Pair(0, 0)
    }

    fun setLock(locked: Boolean)

    /**
     * A null argument, the default, means flip the current visibility.
     */
    fun toggleVisibility(show: Boolean? = null)

    fun switchOrientation()
}
