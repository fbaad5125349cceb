/*
 * Sorts files into image, audio or video by their name's last suffix, compared in lowercase
 * against fixed suffix lists.
 */
package app.protocol

import java.io.File

val imageSuffix
    get() = listOf(".jpg", ".jpeg", ".png", ".gif")

val imageVideoSuffix
    get() = listOf(".jpg", ".jpeg", ".webp", ".bmp", ".png", ".gif")

val audioSuffix
    get() = listOf(".wav", ".mp3", ".aac", ".ogg", ".wma", ".m4a")

val videoSuffix
    get() = listOf(".mp4", ".rmvb", ".avi")

fun File.getExtension(): String {
    // Takes the text from the last dot, dot included: "clip.Tar.GZ" gives ".GZ", and a name with
    // no dot gives "".
    return if (!this.name.contains(".")) "" else this.name.substring(
        this.name.lastIndexOf("."),
        this.name.length
    )
}

fun File.isImage(): Boolean {
    // Matches against imageVideoSuffix, which adds .webp and .bmp to imageSuffix; lowercasing lets
    // "photo.JPG" count.
    return imageVideoSuffix.contains(this.getExtension().lowercase())
}

fun File.isAudio(): Boolean {
    return audioSuffix.contains(this.getExtension().lowercase())
}

fun File.isVideo(): Boolean {
    return videoSuffix.contains(this.getExtension().lowercase())
}
