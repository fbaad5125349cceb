/*
 * Holds a voice file's download path and its md5 value.
 */
package com.beltetix.cpp.device.data

data class FeedVoiceBean(
    val downloadPath: String,
    val md5: String

)
