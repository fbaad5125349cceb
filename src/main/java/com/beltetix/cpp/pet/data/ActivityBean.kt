/*
 * Gson model of an activity item. The JSON key "proptype" maps to propType, and filePath lists a
 * big image followed by a small one.
 */
package com.beltetix.cpp.pet.data

import com.google.gson.annotations.SerializedName

data class ActivityBean(
    val id: Long,
    @SerializedName("proptype")
    val propType: Int,
    val coverPath: String,
    val filePath: List<String>,
    val remark: String,
    val adLink: String,
    val startTime: Long,
    val endTime: Long,
    val hitCount: Long,
    val likeCount: Long,
    val commentCount: Long,
) {
    /**
     * getOrNull gives null when the list is short. For example, a one-element list yields a big
     * image and a null small image.
     */
    val bigImgPath get() = filePath.getOrNull(0)
    val smallImgPath get() = filePath.getOrNull(1)
}
