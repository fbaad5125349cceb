/*
 * Mutable pair of a remote path and a creation time, defaulting to "" and 0.
 */
package app.bean2

data class FileDownload2AlbumBean(
    var remotePath: String = "",
    var createTime: Long = 0
) {

}
