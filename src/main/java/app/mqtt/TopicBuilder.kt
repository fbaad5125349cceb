/*
 * Builds per-device topic strings; in the client filter, + matches one topic level.
 */
package app.mqtt

object TopicBuilder {

    fun heartBeatTopic(uuid: String) = "iot/heartBeat/$uuid"

    fun msgTopic(uuid: String) = "iot/msg/$uuid"

    fun clientTopicFilter(clientId: String) = "iot/$clientId/+"
}
