/*
 * Empty defaults let implementers override only the events they need.
 */
package app.video.controller

/** Play-status callbacks of [VideoWindowController.addPlayStatusListener]. */
interface PlaybackListener {
    fun onStart() {}
    fun onPause() {}
    fun onStop() {}
    fun onComplete() {}
    fun onError() {}
}
