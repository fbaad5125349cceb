/*
 * Stores an image as its own Room table row, inheriting every column from VFile.
 */
package com.beltetix.common.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = VImage.TABLE_NAME)
class VImage : VFile() {
    /**
     * A null id lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    companion object {
        const val TABLE_NAME = "VImage"
    }
}
