/*
 * Wraps one Paho MqttClient that uses the shared client id, in-memory persistence and automatic
 * reconnect. publish serialises an MqttRequestBean to JSON and sends it at QoS 1, but only while
 * connected. sendMessageSync parks a CompletableDeferred in pending under the request id before
 * publishing. onMessage takes the uuid from the topic's last segment, feeds multi-user payloads to
 * MultiUserMgr, completes any pending request whose msgId matches, and forwards every payload to
 * deviceLiveData on the main thread. subscribedTopics records what has been subscribed, so
 * connectComplete can subscribe again after a reconnect.
 */
package app.mqtt

import androidx.lifecycle.MutableLiveData
import app.common.VLog
import app.util2.MultiUserMgr
import com.beltetix.cpp.mqtt.data.MqttRequestBean
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import com.beltetix.cpp.utils.MultiUserInfoBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One MQTT connection (Paho) to a broker, shared by the devices ([uuidList]) that use that broker.
 * Commands go to `iot/msg/<uuid>`, replies come back on `iot/<clientId>/+` and complete the
 * request with the same msgid; device heartbeats (`iot/heartBeat/<uuid>`) and viewer counts
 * (`iot/multiUser/<uuid>`) come on per-device topics. Every message from a device is posted to
 * [deviceLiveData] as (uuid, payload).
 */
class MqttClientWrapper {

    private val gson = Gson()
    private var client: MqttClient? = null
    /**
     * Holds only in-flight synchronous requests. Each entry is removed in sendMessageSync's
     * finally, whether or not a reply came.
     */
    private val pending = ConcurrentHashMap<String, CompletableDeferred<MqttResponseBean?>>()
    private var heartbeatJob: Job? = null
    /**
     * Concurrent because the reconnect replay iterates it on an IO coroutine while callers add and
     * remove topics.
     */
    private val subscribedTopics: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Copy-on-write lets the heartbeat loop iterate while uuids are added or cleared.
     */
    val uuidList: MutableList<String> = CopyOnWriteArrayList()
    val deviceLiveData = MutableLiveData<Pair<String, String>>()

    fun connect(uri: String, username: String?, password: String?) {
        runCatching {
            // connect blocks. The field is assigned only after connect succeeds, so on failure the
            // error is logged and publish keeps seeing the previous client, or none.
            val mqttClient = MqttClient(uri, MqttMgr.clientId, MemoryPersistence())
            mqttClient.setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    // Paho sessions start clean by default, so after an automatic reconnect every
                    // remembered topic is subscribed again.
                    if (reconnect) MainScope().launch(Dispatchers.IO) { subscribedTopics.forEach { subscribeTopic(it) } }
                }
                override fun connectionLost(cause: Throwable?) {
                    VLog.warn(TAG, "connection lost: $uri", cause)
                }
                // The payload bytes are decoded with the platform default charset, which is UTF-8
                // on Android.
                override fun messageArrived(topic: String, message: MqttMessage) = onMessage(topic, String(message.payload))
                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })
            mqttClient.connect(MqttConnectOptions().apply {
                isAutomaticReconnect = true
                if (!username.isNullOrEmpty()) userName = username
                // A null password sets none, while an empty one is sent as an empty char array.
                if (password != null) this.password = password.toCharArray()
            })
            client = mqttClient
        }.onFailure { VLog.e(TAG, it) }
    }

    fun disconnect() {
        stopHeartbeats()
        // Disconnect and close are wrapped separately, so a failing disconnect still lets close
        // run.
        runCatching { client?.disconnect() }
        runCatching { client?.close() }
        client = null
        // Cleared so a later connection does not replay this connection's topics.
        subscribedTopics.clear()
    }

    fun addUuid(uuid: String) {
        // Keeps each uuid once, so a heartbeat round sends one message per device.
        if (!uuidList.contains(uuid)) uuidList.add(uuid)
    }

    fun clearUuids() = uuidList.clear()

    fun subscribeTopic(topic: String) {
        // The topic is recorded before subscribing, so a reconnect subscribes it again even when
        // this attempt fails or no client exists. QoS is 1.
        subscribedTopics.add(topic)
        runCatching { client?.subscribe(topic, 1) }.onFailure { VLog.e(TAG, it) }
    }

    private fun unsubscribeTopic(topic: String) {
        // Dropped from the replay set, so a reconnect does not restore the subscription.
        subscribedTopics.remove(topic)
        runCatching { client?.unsubscribe(topic) }.onFailure { VLog.e(TAG, it) }
    }

    fun subscribeMultiUserTopics() = uuidList.forEach { subscribeTopic(multiUserTopic(it)) }

    fun unsubscribeMultiUserTopics() = uuidList.forEach { unsubscribeTopic(multiUserTopic(it)) }

    fun subscribeHeartbeatTopics() = uuidList.forEach { subscribeTopic(TopicBuilder.heartBeatTopic(it)) }

    fun unsubscribeHeartbeatTopics() = uuidList.forEach { unsubscribeTopic(TopicBuilder.heartBeatTopic(it)) }

    /** Sends a heartBeat command to every device of this connection every [HEARTBEAT_MS]. */
    fun startHeartbeats() {
        // The first round is sent at once, then one every 30 s. Each device gets a fresh request
        // id each round, and the loop ends when cancellation reaches delay.
        heartbeatJob = MainScope().launch(Dispatchers.IO) {
            while (isActive) {
                uuidList.forEach { publish(it, CommandType.HeartBeat, MqttMgr.nextRequestId(), null) }
                delay(HEARTBEAT_MS)
            }
        }
    }

    fun stopHeartbeats() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    fun sendMessage(uuid: String, mqttCmd: CommandType, requestId: String, cs: CoroutineScope) {
        // Fire-and-forget: a publish that is not sent is only logged.
        cs.launch(Dispatchers.IO) { publish(uuid, mqttCmd, requestId, null) }
    }

    /** Sends the command and waits up to [timeoutMs] for the reply with the same msgid; null when none came. */
    suspend fun sendMessageSync(
        uuid: String,
        mqttCmd: CommandType,
        requestId: String,
        body: JsonObject?,
        timeoutMs: Long,
        cs: CoroutineScope,
    ): MqttResponseBean? = withContext(Dispatchers.IO) {
        val reply = CompletableDeferred<MqttResponseBean?>()
        // Registered before publishing, so a reply that arrives before await starts still
        // completes this deferred.
        pending[requestId] = reply
        try {
            // When nothing was sent, null comes back at once, and finally still removes the entry.
            if (!publish(uuid, mqttCmd, requestId, body)) return@withContext null
            // Gives null when no reply arrives within timeoutMs.
            withTimeoutOrNull(timeoutMs) { reply.await() }
        } finally {
            pending.remove(requestId)
        }
    }

    private fun publish(uuid: String, mqttCmd: CommandType, requestId: String, body: JsonObject?): Boolean {
        // Gives false without trying when there is no client or it is not connected.
        val connectedClient = client?.takeIf { it.isConnected } ?: return false.also { VLog.d(TAG, "not connected, ${mqttCmd.name} not sent") }
        val request = MqttRequestBean(action = mqttCmd.name, uuid = uuid, msgId = requestId, data = body, needAck = mqttCmd.ack)
        // QoS 1, not retained. The result is true only when Paho's publish returned without
        // throwing.
        return runCatching { connectedClient.publish(TopicBuilder.msgTopic(uuid), gson.toJson(request).toByteArray(), 1, false) }
            .onFailure { VLog.e(TAG, it) }.isSuccess
    }

    private fun onMessage(topic: String, payload: String) {
        VLog.d(TAG, "$topic <- $payload")
        // The uuid is the last topic segment: "iot/multiUser/abc" gives "abc".
        val uuid = topic.substringAfterLast('/')
        // Matches only when the whole topic equals the multi-user topic for that segment. A
        // payload that does not parse is skipped.
        if (topic == multiUserTopic(uuid)) {
            runCatching { MultiUserMgr.getInstance().putUserInfo(uuid, gson.fromJson(payload, MultiUserInfoBean::class.java)) }
        }
        // Every payload is tried as a response. When parsing fails the result is null, and the
        // payload is still forwarded below.
        val response = runCatching { gson.fromJson(payload, MqttResponseBean::class.java) }.getOrNull()
        // A msgId with no pending entry is ignored, and completing an already completed deferred
        // has no effect.
        response?.msgId?.let { pending[it]?.complete(response) }
        // each message reaches the observers (postValue would keep only the last of several in a row)
        val message = (response?.uuid ?: uuid) to payload
        MainScope().launch { deviceLiveData.value = message }
    }

    companion object {
        private const val TAG = "cppMqtt"
        /**
         * 30 000 ms is one heartbeat round every 30 seconds.
         */
        private const val HEARTBEAT_MS = 30_000L

        private fun multiUserTopic(uuid: String) = "iot/multiUser/$uuid"
    }
}
