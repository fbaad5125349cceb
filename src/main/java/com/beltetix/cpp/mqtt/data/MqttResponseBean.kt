/*
 * Incoming MQTT message parsed with Gson, carrying the action, acknowledgement flags, an optional
 * data payload and a result code with its description.
 */
package com.beltetix.cpp.mqtt.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MqttResponseBean(val action: String,
                                     val uuid: String,
                                     val time: Long,
                                     val isAck: Boolean,
                                     @SerializedName("msgid")
                                     val msgId: String,
                                     val data: JsonObject ? = null,
                                     val needAck: Boolean,
                                     val resultCode: Int,
                                     val resultDesc: String) {
        /**
         * Only a resultCode of zero means success, and every other value, including negatives,
         * counts as failure.
         */
        fun isSuccess() = resultCode == 0
}
