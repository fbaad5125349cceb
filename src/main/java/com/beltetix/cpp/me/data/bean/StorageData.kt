/*
 * Groups app file, app cache, other-app and free storage sizes, each defaulting to zero.
 */
package com.beltetix.cpp.me.data.bean

data class StorageData(
    val appFileSize: Long = 0,
    val appCacheSize: Long = 0,
    val otherAppSize: Long = 0,
    val freeSize: Long = 0)
