/*
 * Keeps one MQTT client per broker address for the current device list and routes commands and
 * replies for each device uuid through that client. updateMap runs under a mutex on an IO
 * coroutine. It looks up each device's broker address, reuses or connects a client per uri,
 * re-subscribes, drops clients no device needs, restarts heartbeats and greets each device. Later
 * calls (sendCmd, sendAndAwait, observe) find a device's client in two steps: uuid to address in
 * uuid2Address, then address uri to client in uri2Wrapper. Both maps are refilled only by
 * updateMap and emptied by disconnectAll.
 */
package app.mqtt

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.common.VLog
import app.preferences.CommonPrefs
import app.util.SystemUtils
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.MqttAddressBean
import com.beltetix.cpp.device.data.QueryDevDataByMqttBody
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class MqttMgr private constructor() {

    private val gson: Gson by lazy { Gson() }

    /**
     * Holds the latest address lookup result for each device uuid. It is replaced wholesale on
     * each updateMap, so a duplicate uuid in the list keeps one entry.
     */
    private val uuid2Address: MutableMap<String, MqttAddressBean> = ConcurrentHashMap()
    /**
     * Keyed by the string from buildUri, so devices whose brokers share ip and port share one
     * client. The client is connected with the credentials of whichever of them is handled first.
     */
    private val uri2Wrapper: MutableMap<String, MqttClientWrapper> = ConcurrentHashMap() // reuse clients across devices when possible
    private val updateLock = Mutex() // one list at a time: two at once would each connect a client for one uri

    companion object {
        private const val TAG = "cppMqtt"
        // Identifies this app instance in the shared client topic that every wrapper subscribes
        // to.
        val clientId: String by lazy { SystemUtils.getDeviceId() }
        val instance: MqttMgr by lazy { MqttMgr() }

        // Global message id generator used in all commands; wraps back to 12345 after 99999
        @Synchronized
        fun nextRequestId(): String {
            // The counter lives in preferences, so ids keep advancing across restarts;
            // @Synchronized stops two callers from reading the same value.
            var id = CommonPrefs.instance.mqttCurrentMsgId
            // Example: stored 99999 returns "12345" and stores 12346; stored 500 returns "500" and
            // stores 501, since only the upper bound is checked.
            if (id >= 99999) {
                id = 12345
            }
            CommonPrefs.instance.mqttCurrentMsgId = id + 1
            return id.toString()
        }
    }

    private fun buildUri(tcpAddressBean: MqttAddressBean): String {
        return "tcp://${tcpAddressBean.ip}:${tcpAddressBean.tcpPort}"
    }

    private fun getWrapper(uuid: String): MqttClientWrapper? {
        // Returns a wrapper only after updateMap has recorded this uuid and connected its uri; any
        // other uuid gets null.
        val uri = uuid2Address[uuid]?.let { buildUri(it) } ?: ""
        return uri2Wrapper[uri]
    }

    /**
     * 获取 MQTT 连接地址，返回 Pair(uuid, mqttAddressBean)
     */
    private suspend fun queryTcpURI(uuid: String): Pair<String, MqttAddressBean> {
        val response = DeviceDataRepo.queryMqttAddress(uuid)
        // On success the address arrives in errorInfo. A failed response or a null errorInfo
        // becomes a default MqttAddressBean, so the uuid still gets an entry.
        val tcpBean = if (response.isSuccess) {
            response.errorInfo ?: MqttAddressBean()
        } else {
            MqttAddressBean()
        }
        return uuid to tcpBean
    }

    /**
     * 初始化多个设备的 MQTT 连接，调用后得到所有连接的 mqtt，断开并重连
     */
    fun updateMap(devices: List<Device>?) {
        // If null or empty, disconnect all and clear
        if (devices.isNullOrEmpty()) {
            VLog.d(TAG, "设备列表为空")
            disconnectAll()
            return
        }

        // The work runs on Dispatchers.IO; the caller returns at once and gets no result.
        val cs = MainScope()
        // The lock makes concurrent updateMap calls run one after another, so the maps are never
        // rebuilt by two calls at the same time.
        cs.launch(Dispatchers.IO) { updateLock.withLock {
            try {
                // 批量建立 dev-uri 映射
                val uuid2MqttAddressBeans = devices
                    .map { it.uuid }
                    .map { devUuid -> async { queryTcpURI(devUuid) } }
                    .map { it.await() }
                // 更新当前设备 - 地址对应关系，为后面的新建 client 或者使用原有的 client 做准备
                uuid2Address.clear()
                // Lookups run concurrently but are awaited in list order; putAll then stores them,
                // keeping the last entry for a repeated uuid.
                uuid2Address.putAll(uuid2MqttAddressBeans)
                VLog.d(TAG, "开始处理 MQTT 相关业务，当前 uuid2Address = $uuid2Address")

                // 取消所有 client 的订阅并清空 uuidList
                ArrayList(uri2Wrapper.values).forEach { wrapper ->
                    wrapper.unsubscribeMultiUserTopics()
                    // Every existing wrapper is emptied first, so after the loop below each
                    // wrapper holds only devices from this list.
                    wrapper.unsubscribeHeartbeatTopics()
                    wrapper.clearUuids()
                }

                // 遍历设备
                for ((deviceUuid, mqttAddressBean) in uuid2Address) {
                    // Example: devices A and B whose addresses give the same uri get one wrapper
                    // holding both uuids; only the first of them triggers connect.
                    val uri = buildUri(mqttAddressBean)
                    // 如果已经有对应的 wrapper，复用并添加 uuid
                    if (uri2Wrapper.containsKey(uri)) {
                        VLog.d(TAG, "处理 $uri，已有 clientWrapper，无需再连接")
                        uri2Wrapper[uri]?.addUuid(deviceUuid)
                        continue
                    }
                    // 需要新建一个 wrapper 并添加 uuid
                    val wrapper = MqttClientWrapper()
                    VLog.d(TAG, "处理 $uri，未有 clientWrapper，建立一个连接")
                    wrapper.connect(uri, mqttAddressBean.username, mqttAddressBean.password)
                    VLog.d(TAG, "处理 $uri，clientWrapper 创建完毕")
                    wrapper.addUuid(deviceUuid)
                    uri2Wrapper[uri] = wrapper
                }

                // 订阅统一的 client 主题
                for (wrapper in uri2Wrapper.values) {
                    // This also runs on wrappers about to be removed below, because stale uris are
                    // still in the map at this point.
                    wrapper.subscribeTopic(topic = TopicBuilder.clientTopicFilter(clientId = clientId))
                    wrapper.subscribeMultiUserTopics()
                    wrapper.subscribeHeartbeatTopics()
                }

                // 预先将 uuid2Address.values 映射到 uri
                val uris = uuid2Address.values.map { buildUri(it) }
                // 找到异常连接的 uri - 当前已有的 uri 中，不在当前 devices 对应 uri 中的 uri，视为异常
                val removeClientUri = mutableListOf<String>()
                // Removal is deferred to a separate list rather than done while iterating
                // uri2Wrapper.
                for ((currentUri, _) in uri2Wrapper) {
                    if (uris.contains(currentUri)) {
                        VLog.d(TAG, "处理异常连接 uri = $currentUri，存在，不处理")
                    } else {
                        VLog.d(TAG, "处理异常连接 uri = $currentUri，不存在，准备移除")
                        removeClientUri += currentUri
                    }
                }
                if (removeClientUri.isEmpty()) {
                    VLog.d(TAG, "不存在异常连接")
                }
                for (uri in removeClientUri) {
                    val wrapper = uri2Wrapper[uri]
                    if (wrapper != null) {
                        VLog.d(TAG, "处理异常连接 uri = $uri，disconnect")
                        wrapper.disconnect()
                    } else {
                        VLog.d(TAG, "处理异常连接 uri = $uri，不存在对应 wrapper")
                    }
                    uri2Wrapper.remove(uri)
                    VLog.d(TAG, "处理异常连接 uri = $uri，已移除")
                }

                // 重启心跳包
                for ((_, wrapper) in uri2Wrapper) {
                    // Stopping before starting runs for reused clients as well as new ones, so
                    // each client ends up with one fresh heartbeat cycle.
                    wrapper.stopHeartbeats()
                    wrapper.startHeartbeats()
                }
                VLog.d(TAG, "处理 MQTT 相关业务完毕，当前 uuid2Address = $uuid2Address, uri2Wrapper = $uri2Wrapper")

                // Each device in the new list gets an Xp2pNew command through its own client once
                // setup is complete.
                for (wrapper in uri2Wrapper.values) {
                    for (uuid in wrapper.uuidList) {
                        sendCmd(uuid, CommandType.Xp2pNew)
                    }
                }
            } catch (e: Throwable) {
                // Any failure is only logged, so the maps can be left partly updated.
                VLog.e(TAG, e)
            }
        } }
    }

    fun sendCmd(
        uuid: String,
        mqttCmd: CommandType,
        cs: CoroutineScope = MainScope()
    ) {
        if (uuid.isEmpty()) {
            VLog.d(TAG, "uuid 为空，请检查")
            return
        }
        // A request id is taken before the wrapper check, so the counter advances even when no
        // command is sent.
        val requestId = nextRequestId()
        val wrapper = getWrapper(uuid)
        if (wrapper == null) {
            VLog.d(TAG, "当前 uuid 没找到对应 Wrapper，请检查设备在线")
            return
        }
        wrapper.sendMessage(
            uuid = uuid,
            mqttCmd = mqttCmd,
            requestId = requestId,
            cs = cs,
        )
    }

    /**
     * 发送命令，等待 MQTT 响应并返回 [MqttResponseBean]。
     * 需要在协程中调用。
     */
    suspend fun sendAndAwait(
        uuid: String,
        mqttCmd: CommandType,
        body: JsonObject? = null,
        timeoutMs: Long = 5000,
        cs: CoroutineScope = MainScope(),
    ): MqttResponseBean? {
        if (uuid.isEmpty()) {
            VLog.d(TAG, "uuid 为空，请检查")
            return null
        }
        val requestId = nextRequestId()
        // Returns null for an empty uuid or a device with no client; otherwise returns whatever
        // sendMessageSync yields within timeoutMs.
        val wrapper = getWrapper(uuid)
        if (wrapper == null) {
            VLog.d(TAG, "当前 uuid 没找到对应 Wrapper，请检查设备在线")
            return null
        }
        return wrapper.sendMessageSync(
            uuid = uuid,
            mqttCmd = mqttCmd,
            requestId = requestId,
            body = body,
            timeoutMs = timeoutMs,
            cs = cs,
        )
    }

    /** 设备信息更新方法 */
    fun observe(uuid: String, lifecycleOwner: LifecycleOwner, observer: Observer<Pair<String, MqttResponseBean>>) {
        // Silently does nothing if the device has no client yet, so call this after updateMap has
        // finished.
        val wrapper = getWrapper(uuid) ?: return
        // Devices sharing a client share this LiveData, and the pair's first element carries the
        // uuid of the message.
        wrapper.deviceLiveData?.observe(lifecycleOwner) { pair ->
            val data = pair.second.toString()

            // Each payload is turned back into text and parsed; a payload that fails to parse is
            // logged and the observer is not called.
            runCatching {
                val mqttResponseBean = gson.fromJson(data, MqttResponseBean::class.java)
                observer.onChanged(Pair(pair.first, mqttResponseBean))
            }.onFailure {
                VLog.e(TAG, it)
            }
        }
    }

    /** 移除全部接收消息 */
    fun removeAllObservers(lifecycleOwner: LifecycleOwner) {
        // The keys are copied first so that an updateMap running meanwhile does not change the
        // list being iterated.
        val uuids = uuid2Address.keys.toList()
        for (uuid in uuids) {
            removeObservers(uuid, lifecycleOwner)
        }
    }

    /** 移除某个设备接收消息 */
    fun removeObservers(uuid: String, lifecycleOwner: LifecycleOwner) {
        // This removes every observer this owner has on the shared LiveData, including those
        // registered for other uuids on the same client.
        val wrapper = getWrapper(uuid) ?: return
        wrapper.deviceLiveData?.removeObservers(lifecycleOwner)
    }

    /**
     * 通过 MQTT 查询设备数据。
     * 需要在协程中调用，返回 [MqttResponseBean]。
     */
    suspend fun queryDevData(
        uuid: String,
        body: QueryDevDataByMqttBody? = null,
        timeoutMs: Long = 5000
    ): MqttResponseBean? {
        // With no body the query asks for every setting by sending {"all":1}.
        val reqData: com.google.gson.JsonObject = if (body == null) {
            com.google.gson.JsonObject().apply { addProperty("all", 1) }
        } else {
            gson.toJsonTree(body).asJsonObject
        }
        return sendAndAwait(
            uuid = uuid,
            mqttCmd = CommandType.QuerySettings,
            body = reqData,
            timeoutMs = timeoutMs
        )
    }

    /**
     * 通过 MQTT 设置设备数据（同步方式）。
     * 需要在协程中调用，返回 [MqttResponseBean]。
     */
    suspend fun updateDevice(
        uuid: String,
        body: DevUpdateData
    ): MqttResponseBean? {
        // The whole DevUpdateData is serialized as the SaveSettings payload, using the default
        // 5000 ms timeout.
        val reqData = gson.toJsonTree(body).asJsonObject
        return sendAndAwait(
            uuid = uuid,
            mqttCmd = CommandType.SaveSettings,
            body = reqData
        )
    }

    /**
     * Called by updateMap for an empty list. It clears both maps, so every lookup afterwards fails
     * until the next updateMap.
     */
    fun disconnectAll() {
        // close all clients
        if (uri2Wrapper.isEmpty()) {
            VLog.d(TAG, "当前无 Mqtt 连接")
        } else {
            VLog.d(TAG, "断开所有 Mqtt 连接并清空 Map")
            uri2Wrapper.values.forEach { it.disconnect() }
            uri2Wrapper.clear()
        }
        if (uuid2Address.isEmpty()) {
            VLog.d(TAG, "当前无 uuid - MqttAddressBean 键值对")
        } else {
            uuid2Address.clear()
        }
    }
}
