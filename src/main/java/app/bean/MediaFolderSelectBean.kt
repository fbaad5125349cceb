/*
 * Groups media items under a folder name; both fields default to empty.
 */
package app.bean

import app.bean2.MediaBean

data class MediaFolderSelectBean(
    val name: String = "",
    val mediaList: List<MediaBean> = emptyList()
)
