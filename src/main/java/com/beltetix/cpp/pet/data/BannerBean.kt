/*
 * Gson model for a banner. The key "proptype" maps to propType, and unlike ActivityBean, filePath
 * is a single string.
 */
package com.beltetix.cpp.pet.data

import com.google.gson.annotations.SerializedName

data class BannerBean(
    val id: Long,
    @SerializedName("proptype")
    val propType: Int,
    val coverPath: String,
    val filePath: String,
    val backgroundPath: String,
    val remark: String,
    val adLink: String,
    val startTime: Long,
    val endTime: Long,
    val hitCount: Long,
    val likeCount: Long,
    val commentCount: Long,
)
