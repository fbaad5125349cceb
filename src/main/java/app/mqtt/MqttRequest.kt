/*
 * Bundles a command kind with its message id, topic and raw string payload.
 */
package app.mqtt

data class MqttRequest(
    val cmd: CommandType,
    val msgId: String,
    val topic: String,
    val payload: String)
