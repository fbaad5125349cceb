/*
 * Audio track record with artist, album id and cover Uri. Only uri and createTime can be
 * reassigned.
 */
package app.bean2

import android.net.Uri

data class MusicBean(
    val id: Long? = null,
    val name: String? = null,
    val duration: Long = 0,
    var uri: Uri? = null,
    val size: Long = 0,
    val artist: String? = null,
    val albumId: Long = 0L,
    val coverUri: Uri? = null,
    var createTime: Long = 0L
) {

}
