/*
 * Holds a WeChat bind token together with its wechat and indate values.
 */
package com.beltetix.cpp.device.data

data class WechatBindTokenResponse(
    val token: String,
    val wechat: String,
    val indate: Long,
)
