package app.enums

/** Where a music entry of the video editor comes from: the often-used list, or a built-in group. */
enum class MusicType {
    OFTEN, DYNAMIC, REJOICE, LEISURE
}
