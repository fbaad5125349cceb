package app.enums

import app.res.StringIds

/** Where a music entry of the video editor comes from (the often-used list or a built-in group), with its tab title. */
enum class MusicType(val nameStrId: Int) {
    OFTEN(StringIds.music_type_often),
    DYNAMIC(StringIds.music_type_dynamic),
    REJOICE(StringIds.music_type_rejoice),
    LEISURE(StringIds.music_type_leisure)
}
