/*
 * Stores a video as a Room table row, adding duration to VFile's columns.
 */
package com.beltetix.common.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = VVideo.TABLE_NAME)
class VVideo : VFile() {
    var duration: Long = 0

    /**
     * It is left null so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    companion object {
        const val TABLE_NAME = "VVideo"
    }
}
