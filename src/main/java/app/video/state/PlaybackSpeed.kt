package app.video.state

/** Playback speed; [value] is the rate passed to the player. */
enum class PlaybackSpeed(val value: Float) {
    SLOW(0.5f),
    NORMAL(1.0f),
    FAST(2.0f)
}
