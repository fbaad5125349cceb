package com.beltetix.common.data

import com.google.gson.annotations.SerializedName

/**
 * Gson request body: property names become JSON keys except pCode, sent as "pcode"; username and
 * pushType may be null.
 */
data class UpdateClientInfoBody(
    @SerializedName("pcode")
    val pCode: String, //产品ID
    val imei: String,
    val model: String, //系统型号
    val systemInfo: String, //系统版本号
    val type: Int, //应用类型
    val sysType: Int, //系统类型
    val appUseCount: Int, //APP使用次数
    val appVersion: String, //app版本号
    val crashNum: Int, //crash总数
    val username: String?, //登录名
    val pushType: Int?, //消息推送信息
    val pushId: String, //push 的id
    val language: String, //系统当前的语言
    val useTime: Long, //使用APP的总时长
    val timeZone: String //时区
)
