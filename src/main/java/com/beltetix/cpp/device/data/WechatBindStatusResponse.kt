/*
 * Holds a WeChat bind status returned as a single integer code.
 */
package com.beltetix.cpp.device.data

data class WechatBindStatusResponse(
    val bindStatus: Int,
)
