package app.camera

import app.context.AppContext
import app.protocol.executeMain
import app.protocol.PlaybackEventListRsp
import app.protocol.parseHeaderInts
import app.protocol.parseRecordEntries
import app.protocol.parseStatusPacket
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_InterfaceCtrl

/**
 * Holds the app's one TUTK session (a KYCamera) for the device being viewed, and passes the SDK's
 * callbacks on the main thread to the screen that set its listeners: connection states, the reply
 * to the client-id hello (viewer counts) and the transfer speed.
 */
class CameraManager private constructor() {

    /** Reply to the client-id hello: num1 live viewers, num2 playback viewers on the device. */
    data class P2pNumRsp(val num1: Int = 0, val num2: Int = 0, val num3: Int = 0, val num4: Int = 0) {
        val live: Int get() = num1
        val playback: Int get() = num2
    }

    /** Transfer speed of the main channel, from the SDK's frame info. */
    data class SpeedInfo(val speedStr: String, val videoFPS: Int)

    val camera: KYCamera by lazy { KYCamera(AppContext.getContext()).also { it.KY_registerSDKListener(sdkListener) } }

    /** True while the main channel (0) is connected. */
    @Volatile
    var isConnected = false
        private set

    private var onP2pNumRsp: ((P2pNumRsp) -> Unit)? = null
    private var onTransferSpeed: ((SpeedInfo) -> Unit)? = null
    private var onMsgRsp: ((String?, Int) -> Unit)? = null
    private var onDebugInfo: ((String) -> Unit)? = null
    private var onVideoList: ((PlaybackEventListRsp) -> Unit)? = null
    private var onChannel: ((Int) -> Unit)? = null
    private var onError: ((Int, Int) -> Unit)? = null

    private val sdkListener = object : KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener() {
        override fun KY_DeviceStatus(DevUID: String?, connectIndex: Int, ConStat: Int) {
            // The session's state is that of its main channel; a playback channel's reaches onError only.
            val main = connectIndex == KYCamera.DEFAULT_AV_CHANNEL
            if (main) isConnected = ConStat == KYCamera.KY_STATE_CONNECTED
            executeMain {
                if (main) onMsgRsp?.invoke(DevUID, ConStat)
                onError?.invoke(connectIndex, ConStat)
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(DevUID: String?, connectIndex: Int, IOCtrlCmd: Int, Data: ByteArray?, Dsize: Int) {
            // Playback: the recording list (0x319) and the reply to a playback start (0x31B), whose
            // result is the channel the recording streams on.
            if (IOCtrlCmd == LIST_EVENT_RESP) {
                val list = parseRecordEntries(Data)
                executeMain { onVideoList?.invoke(list) }
            } else if (IOCtrlCmd == PLAY_CONTROL_RESP) {
                val rsp = parseStatusPacket(Data)
                if (rsp.command == 16 && rsp.result > 0) executeMain { onChannel?.invoke(rsp.result) }
            }
            if (IOCtrlCmd != CLIENT_ID_RESP) return
            val rsp = parseHeaderInts(Data)
            executeMain { onP2pNumRsp?.invoke(rsp) }
        }

        // KYCamera passes the frame info on in this order: session mode, width, height, fps,
        // video kbit/s, audio kbit/s, ...
        override fun KY_DecodeVideoFramInfo(
            DevUID: String?, connectIndex: Int, pW: Int, pH: Int, pFrmNo: Int, pFrmSize: Int, pTimeStamp: Int, codec: Int,
            playMode: Int, playBack: Int, useFrameDrop: Int, update: Boolean, lastTimeStampY: Int, lastFrameNoY: Int,
            lastTinkUnlockTimeY: Int, lastTinkUnlockTimeUV: Int
        ) {
            val info = SpeedInfo("${(pTimeStamp + codec) / 8}KB/s", pFrmSize)
            val debug = "${pH}x$pFrmNo ${pFrmSize}fps ${info.speedStr}"
            executeMain {
                onTransferSpeed?.invoke(info)
                onDebugInfo?.invoke(debug)
            }
        }
    }

    /** Opens [channel] of device [uid]; on an open session this only shows or stops the video. */
    fun connect(uid: String, password: String, channel: Int, showVideo: Boolean) {
        camera.KY_Connect(uid, password, channel, showVideo, false)
    }

    /** Closes [channel]; closing the main channel ends the session. */
    fun disconnect(channel: Int) {
        camera.KY_Disconnect(channel)
        if (channel == KYCamera.DEFAULT_AV_CHANNEL) isConnected = false
    }

    /** Stops the live video of the main channel; the session stays open for the pages that ride on it (playback). */
    fun stop() {
        if (isConnected) connect(camera.getmUid(), camera.getmPassword(), KYCamera.DEFAULT_AV_CHANNEL, false)
    }

    /** Sets the given listeners; a listener left null keeps the one set before. */
    fun setListeners(
        onP2pNumRsp: ((P2pNumRsp) -> Unit)? = null,
        onTransferSpeed: ((SpeedInfo) -> Unit)? = null,
        onMsgRsp: ((String?, Int) -> Unit)? = null,
        onDebugInfo: ((String) -> Unit)? = null,
        onVideoList: ((PlaybackEventListRsp) -> Unit)? = null,
        onChannel: ((Int) -> Unit)? = null,
        onError: ((Int, Int) -> Unit)? = null
    ) {
        onP2pNumRsp?.let { this.onP2pNumRsp = it }
        onTransferSpeed?.let { this.onTransferSpeed = it }
        onMsgRsp?.let { this.onMsgRsp = it }
        onDebugInfo?.let { this.onDebugInfo = it }
        onVideoList?.let { this.onVideoList = it }
        onChannel?.let { this.onChannel = it }
        onError?.let { this.onError = it }
    }

    fun clearListeners() {
        onP2pNumRsp = null
        onTransferSpeed = null
        onMsgRsp = null
        onDebugInfo = null
        onVideoList = null
        onChannel = null
        onError = null
    }

    companion object {
        /** IOCtrl type of the device's reply to the client-id hello (type 0x30000000). */
        private const val CLIENT_ID_RESP = 0x30000001
        private const val LIST_EVENT_RESP = 0x319
        private const val PLAY_CONTROL_RESP = 0x31B

        @JvmField
        val instance = CameraManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
