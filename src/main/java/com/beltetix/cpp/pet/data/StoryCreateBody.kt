/*
 * Fields for creating a story; Gson writes resObjList under the JSON key resobjs.
 */
package com.beltetix.cpp.pet.data

import com.google.gson.annotations.SerializedName

data class StoryCreateBody(
    @SerializedName("resobjs") var resObjList: List<ResObj> = emptyList(),
    var contentType: Int = -1,
    val des: String? = null,
    val commitDate: Long? = null,
    var coverPath: String? = null,
    val cityName: String? = null,
    val location: String? = null,
    val permissionType: Int =0,
    val topics: List<Long>? = null
)
