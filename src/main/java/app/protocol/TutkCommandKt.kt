/*
 * Builds and sends control packets to a KYCamera, and parses the raw byte replies into response
 * objects. Each sender logs its request and funnels into sendCommand, which passes the channel,
 * IO-control type and body to KY_SendIOCtrlToChannel inside executeMain. The parsers read fixed
 * offsets. parseHeaderInts and parseStatusPacket turn 4-byte little-endian groups into ints by
 * reversing each slice and decoding it big-endian. parseRecordEntries reads a 12-byte header
 * followed by 12-byte records.
 */
package app.protocol

import app.camera.CameraManager
import app.camera.PacketHeaders
import app.common.VLog
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.Packet

/**
 * KYCamera 帮助方法集合
 *
 * 封装常用指令构造与发送流程，便于调用方直接按动作语义发送。
 */

/**
 * 发送回放控制命令
 *
 * @param command 回放控制码（如开始/停止/seek/恢复等）
 * @param channel 目标通道
 * @param startTime 起始时间戳（毫秒），转换为秒写入 customParams
 * @param flag1 自定义参数
 * @param flag2 自定义参数
 */
fun KYCamera.sendPlaybackControl(
    command: Int,
    channel: Int = 0,
    startTime: Long = 0,
    flag1: Byte = 0x01,
    flag2: Byte = 0x00
) {
    // Milliseconds are truncated to whole seconds; 90500 ms gives 90. startTime is also passed
    // unchanged to the header builder.
    val customParams = (startTime / 1000).toInt()
    // The name is only used in the log line; unlisted codes are logged as their number.
    val commandName = when (command) {
        0 -> "暂停回放"
        1 -> "停止回放"
        6 -> "seek 回放"
        16 -> "开始回放"
        32 -> "恢复回放"
        33 -> "打开回放声音"
        34 -> "关闭回放声音"
        else -> command.toString()
    }
    VLog.debug("tutkDebug", "请求控制回放，指令 = $commandName，customParams = $customParams, startTime = $startTime")
    val body = PacketHeaders.buildHeaderFromTime(channel, command, customParams, startTime, flag1, flag2)
    sendCommand(channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL, body)
}

/**
 * 发送客户端 ID（截断/补零至 64 字节）
 */
fun KYCamera.sendClientId(channel: Int, clientId: String) {
    // Encodes to UTF-8 and keeps at most the first 64 bytes.
    val bytes = clientId.toByteArray(Charsets.UTF_8).take(64).toByteArray()
    // Pads with zero bytes up to exactly 64; "abc" becomes 3 data bytes followed by 61 zeros.
    val padded = ByteArray(64) { index -> bytes.getOrElse(index) { 0 } }
    sendCommand(channel, 805306368, padded)
}

/**
 * 请求回放录象列表
 */
fun KYCamera.requestRecordingList(
    channel: Int = 0,
    startTime: Long,
    endTime: Long,
    flag1: Byte = 0x00,
    flag2: Byte = 0x00
) {
    VLog.debug("tutkDebug", "请求回放列表")
    val body = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(channel, startTime, endTime, flag1, flag2)
    sendCommand(channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_REQ, body)
}

/**
 * 通用命令发送
 */
fun KYCamera.sendCommand(channel: Int, type: Int, bytes: ByteArray) {
    VLog.debug("tutkDebug", "往 channel $channel 发送指令，type = ${Integer.toHexString(type)}，bytesStrList = ${bytes.map{ it.toString() }}")
    // The log line above is written at call time, while the send itself is handed to executeMain.
    executeMain { KY_SendIOCtrlToChannel(channel, type, bytes, bytes.size) }
}

/**
 * 解析回复头数字
 */
fun parseHeaderInts(
    bytes: ByteArray?
): CameraManager.P2pNumRsp {
    // Only null returns the default response. Any array shorter than 16 bytes makes sliceArray
    // throw.
    if (bytes == null) return CameraManager.P2pNumRsp()
    // Reversing and then decoding big-endian reads the group as little-endian: bytes 01 00 00 00
    // become 00 00 00 01, which gives 1.
    val b1 = bytes.sliceArray(0..3).also { it.reverse() }
    val b2 = bytes.sliceArray(4..7).also { it.reverse() }
    val b3 = bytes.sliceArray(8..11).also { it.reverse() }
    val b4 = bytes.sliceArray(12..15).also { it.reverse() }
    val num1 = Packet.byteArrayToInt_Big(b1)
    val num2 = Packet.byteArrayToInt_Big(b2)
    val num3 = Packet.byteArrayToInt_Big(b3)
    val num4 = Packet.byteArrayToInt_Big(b4)
    return CameraManager.P2pNumRsp(num1 = num1, num2 = num2, num3 = num3, num4 = num4)
}

/**
 * 解析回放录象列表，每条记录 12 字节，解析失败的记录跳过
 */
fun parseRecordEntries(bytes: ByteArray?): PlaybackEventListRsp {
    // Null or empty input gives an empty response. A header shorter than 12 bytes throws inside
    // runCatching and also ends up as the empty response.
    if (bytes == null || bytes.isEmpty()) return PlaybackEventListRsp()
    return runCatching {
        val totalBytes = bytes.sliceArray(0..3)
        val indexBytes = bytes.sliceArray(4..7)
        val begin = bytes[8]
        val end = bytes[9]
        val count = bytes[10]
        val reserve = bytes[11]

        var index = 12
        val entries = ArrayList<PlaybackEventListRsp.PlaybackEvent>()
        // count is a signed byte, so a count byte of 0x80 or higher becomes negative and repeat
        // runs zero times.
        repeat(count.toInt()) {
            runCatching {
                // Record layout: bytes 0-1 year, 2-9 one byte each for month through status, and
                // 10-11 duration, with both 2-byte fields little-endian.
                val bs = bytes.sliceArray(index + 10..index + 11)
                PlaybackEventListRsp.PlaybackEvent(
                    year = Packet.byteArrayToShort_Little(bytes.sliceArray(index..index + 1), 0).toUShort(),
                    month = bytes[index + 2].toUByte(),
                    day = bytes[index + 3].toUByte(),
                    wDay = bytes[index + 4].toUByte(),
                    hour = bytes[index + 5].toUByte(),
                    minute = bytes[index + 6].toUByte(),
                    second = bytes[index + 7].toUByte(),
                    event = bytes[index + 8].toUByte(),
                    status = bytes[index + 9].toUByte(),
                    duration = Packet.byteArrayToShort_Little(bs, 0).toUShort(),
                )
            }.onSuccess { entry -> entries.add(entry) }
            // The offset advances even when a record fails to parse, so later records stay
            // aligned. With count 2, records are read at offsets 12 and 24.
            index += 12
        }
        PlaybackEventListRsp(
            total = Packet.byteArrayToInt_Little(totalBytes).toUInt(),
            index = Packet.byteArrayToInt_Little(indexBytes).toUByte(),
            endFlag = end.toUByte(),
            count = count.toUByte(),
            reserved = reserve.toUByte(),
            list = entries
        )
    }.getOrElse {
        // Any failure outside the per-record block, such as a short header, discards everything
        // parsed so far.
        PlaybackEventListRsp()
    }
}

/**
 * 解析开始回放回复状态包
 */
fun parseStatusPacket(
    bytes: ByteArray?
): StartPlaybackRsp {
    if (bytes == null) return StartPlaybackRsp()
    // Same little-endian layout as parseHeaderInts, with three fields. respond at byte 12 needs
    // at least 13 bytes.
    val b1 = bytes.sliceArray(0..3).also { it.reverse() }
    val b2 = bytes.sliceArray(4..7).also { it.reverse() }
    val b3 = bytes.sliceArray(8..11).also { it.reverse() }
    // The three ints fill command, result and size in order, and the single byte at offset 12
    // becomes respond.
    val num1 = Packet.byteArrayToInt_Big(b1)
    val num2 = Packet.byteArrayToInt_Big(b2)
    val num3 = Packet.byteArrayToInt_Big(b3)
    return StartPlaybackRsp(
        command = num1,
        result = num2,
        size = num3,
        respond = bytes[12]
    )
}
