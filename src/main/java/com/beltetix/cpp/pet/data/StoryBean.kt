/*
 * Holds one story with its media list, author, counters and topics, and derives display values
 * from them. The display name, web link and share cover are recomputed on each read, so changes to
 * user, remoteLink or resObjList show through. judgeSameMedia compares only the content type and
 * then either the text or the ordered media paths.
 */
package com.beltetix.cpp.pet.data

import app.protocol.StringUtils
import com.google.gson.annotations.SerializedName

data class StoryBean(
    val id: Long = 0,
    @SerializedName("resobjs")
    var resObjList: List<ResObj> = emptyList(),
    var comments: List<CommentBean> = emptyList(),
    var contentType: Int = -1, //-1 文本; 0 图片; 1 视频
    var user:User? = null,
    val des: String? = null,
    val commitDate: Long? = null,
    val location: String? = null,
    val status: Int? = 0,
    val coverPath: String? = null,
    val cityName:String?=null,
    val permissionType: Int =0,
    val remoteLink: String? = null, //链接的相对路径
    var enshrineByMe: Boolean? = null,
    var enshrineCount: Int = 0,
    var favByMe: Boolean? = null,
    var favCount: Int = 0,
    var shareCount: Int = 0,
    var commentCount: Int = 0, //评论数量
    var showViewedCount:Int = 0,  //浏览数量
    val topics: List<TopicSimpleBean>? = null

) {

    val displayName: String
        get() {
            val id: String? = user?.username
            // An empty or missing username returns a fixed placeholder before the nickname or
            // phone are looked at.
            if (id.isNullOrEmpty())
                return "[该用户已注销]"
            var displayName = user?.nickname ?: ""
            val phoneName = StringUtils.formatPhone(user?.phone ?: "")
            if (displayName.isEmpty())
                displayName = phoneName
            return displayName
        }

    fun judgeSameMedia(newItem: StoryBean): Boolean {
        if (contentType == newItem.contentType) {
            // Text stories (-1) compare descriptions; others compare remotePath index by index, so
            // paths [a,b] against [a,c] fail at index 1 and a reordered list counts as different.
            if (contentType == -1) {
                return des == newItem.des
            } else {
                val newResObjList = newItem.resObjList
                if (resObjList.size != newResObjList.size) {
                    return false
                }
                for (i in resObjList.indices) {
                    if (resObjList[i].remotePath != newResObjList[i].remotePath)
                        return false
                }
                return true
            }
        } else {
            return false
        }
    }

    val webLink:String
        get() = remoteLink?.let { "http://cdn.static.example" + it } ?: ""

    val shareCoverPath:String
        get() = when (contentType){
            // Type 0 uses the first item's remote path, type 1 its thumbnail, and any other type
            // an empty string.
            0->resObjList.first().remotePath
            1->resObjList.first().thumbPath
            else->""
        }


}
