package app.protocol

/**
 * Response fields for starting playback: command, result, size and consent byte.
 */
data class StartPlaybackRsp(
    val command: Int = 0,
    val result: Int = 0,
    val size: Int = 0,
    val respond: Byte = 0// 是否同意推送音视频，0--不同，1--同意
)
