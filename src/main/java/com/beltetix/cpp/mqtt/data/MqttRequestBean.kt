/*
 * Outgoing MQTT message body for Gson, where username and data are optional and messages ask for
 * an acknowledgement by default.
 */
package com.beltetix.cpp.mqtt.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MqttRequestBean(val action: String,
                                    val uuid: String,
                                    val username: String? = null,
                                    @SerializedName("msgid")
                                    val msgId: String,
                                    val data: JsonObject? = null,
                                    val isAck: Boolean = false,
                                    val needAck: Boolean = true)
