/*
 * Pairs a required uuid with a required nickname, and neither accepts null.
 */
package com.beltetix.cpp.device.data

data class IotvUpdateInfoBody(val uuid: String, val nickname: String)
