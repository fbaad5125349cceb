/*
 * Version-check entry whose osType defaults to "android" and serializes under key "ostype".
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class CheckVersionBean(val model: String, val version: String, val sn: String? = null, val uuid: String? = null, @SerializedName("ostype") val osType: String = "android")
