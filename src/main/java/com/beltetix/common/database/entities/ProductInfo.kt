/*
 * Defines the Room table row for a product's logos, names, status, listing times and purchase
 * links. Strings default to empty rather than null, and numbers default to zero.
 */
package com.beltetix.common.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ProductInfo.TABLE_NAME)
data class ProductInfo(
    @PrimaryKey var id: Long = 0,
    var miniLogo: String = "",
    var bigLogo: String = "",
    var marketName: String = "",
    var model: String = "",
    var status: Int = 0,
    var delistTime: Long = 0,
    var marketTime: Long = 0,
    var explainUrl: String = "",
    var explainName: String = "",
    var buyUrl: String = "",
    var buyOpenas: Int = 0,
    var updateTime: Long = 0
) {
    companion object {
        const val TABLE_NAME = "ProductInfo"
    }
}
