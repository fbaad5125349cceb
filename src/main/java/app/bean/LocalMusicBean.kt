/*
 * Holds mutable state for one local music track: its location as URI and paths, metadata, optional
 * start and end times, a type, and status flags. fillFrom copies a MusicBean's fields into this
 * instance and returns it for chaining.
 */
package app.bean

import app.bean2.MusicBean
import app.file.StoragePaths
import app.enums.MusicType

data class LocalMusicBean(
    var name: String? = null,
    var imgSrcId: Int = 0,
    var uriStr: String? = null,
    var localPath: String? = null,
    var remotePath: String? = null,
    var duration: Long = 0L,
    var artist: String? = null,
    var coverUriStr: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var musicType: MusicType = MusicType.OFTEN,
    var isEnd: Boolean = false,
    var isCropping: Boolean = false,
    var isDownload: Boolean = false
) {
    /**
     * Matches on name, duration and local path only, so the URI, artist and flags are ignored,
     * unlike the data-class equals.
     */
    fun isSameMusic(other: LocalMusicBean): Boolean {
        return other.name == this.name && other.duration == this.duration && other.localPath == this.localPath
    }

    /**
     * Overwrites fields in place; for example, "a.b.mp3" becomes "a.b", and a name without a dot
     * stays whole.
     */
    fun fillFrom(musicBean: MusicBean): LocalMusicBean {
        // Display name without the file extension
        name = musicBean.name?.substringBeforeLast(".")
        localPath = StoragePaths.getPathFromUri(musicBean.uri)
        uriStr = musicBean.uri.toString()
        duration = musicBean.duration
        artist = musicBean.artist
        coverUriStr = musicBean.coverUri.toString()
        return this
    }
}
