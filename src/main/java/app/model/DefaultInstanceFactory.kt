/*
 * A function object that makes a new RtspMediaPlayer, passing null, on each call.
 */
package app.model

object DefaultInstanceFactory : () -> RtspMediaPlayer {
    override fun invoke(): RtspMediaPlayer {
        return RtspMediaPlayer(null)
    }
}
