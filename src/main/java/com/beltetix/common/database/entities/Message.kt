/*
 * Defines the Room table row for a message, which Gson can also fill from JSON. Every field has a
 * default, so a missing key yields zero, null, or unread set to true.
 */
package com.beltetix.common.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = Message.TABLE_NAME)
data class Message(
    @PrimaryKey var msgId: Long = 0,
    var username: String? = null,
    @SerializedName("pcode")
    val pCode: String? = null,
    val uuid: String? = null,
    var time: Long = 0,
    val status: Int = 0,
    val detail: String? = null,
    val type: Int = 0,
    val content: String? = null,
    val title: String? = null,
    val chatNum: Int = 0,
    val unread: Boolean = true
) {
    companion object {
        const val TABLE_NAME = "Message"
    }
}
