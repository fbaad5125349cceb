/*
 * Holds one resource record as mutable properties; being a data class, it is compared and copied
 * by value.
 */
package com.beltetix.cpp.pet.data

/**
 * Every parameter has a default, so ResObj() is valid; the last four properties stay null until
 * set.
 */
data class ResObj(
    var name: String = "", var remotePath: String = "", var thumbPath: String = "",
    var createTime: Long = 0, var type: Int = 0, var duration: Long = 0
    , var isCompressed: Boolean = false, var averageColor: String = "", var quality: Int = 0,
    var resHeight: String? = null, var resWidth: String? = null, var remotePathH265: String? =
        null, var localPath: String? = null
)
