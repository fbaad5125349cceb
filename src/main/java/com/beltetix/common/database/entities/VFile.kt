/*
 * Shared base for stored images and videos, holding name, paths, thumbnail and creation time. Each
 * subclass adds its own Room key.
 */
package com.beltetix.common.database.entities

abstract class VFile {
    var name: String? = null
    var remotePath: String? = null
    var uri: String? = null
    var thumbUrl: String = ""

    var createTime = 0L

    /**
     * createTime is treated as seconds, so 1700 becomes 1700000.
     */
    val createTimeMillis: Long
        get() = createTime * 1000

    var isEvent = false

    /**
     * Decided by runtime type, so only VVideo instances report true.
     */
    fun isVideo(): Boolean {
        return this is VVideo
    }
}
