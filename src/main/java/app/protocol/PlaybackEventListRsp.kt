package app.protocol

/**
 * One batch of a channel's playback event list, each event stamped with date, weekday and time,
 * status and duration. Defaults describe an empty final batch.
 */
data class PlaybackEventListRsp(
    val channel: UInt = 0u,
    val total: UInt = 0u,
    val index: UByte = 0u,
    val endFlag: UByte = 1u,      /// 结束标志   0--还有下一批标志  1--表示本批数据结束 。
    val count: UByte = 0u,        /// 当前批的数量
    val reserved: UByte = 0u,


    val list: List<PlaybackEvent> = listOf()
) {

    data class PlaybackEvent(
        val year: UShort,
        val month: UByte,
        val day: UByte,
        val wDay: UByte,
        val hour: UByte,
        val minute: UByte,
        val second: UByte,
        val event: UByte,        /// 报警类型
        val status: UByte,
        val duration: UShort
    )

}
