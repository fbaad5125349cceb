/*
 * Pairs a target user id string with an integer type, defaulting to empty and zero.
 */
package com.beltetix.cpp.me.data

data class ReportUserBody(
    val userId: String = "", // 目标用户id
    val type: Int = 0 // 类型
)
