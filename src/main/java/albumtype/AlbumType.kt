package albumtype

/**
 * The local album's tabs. A delete posts the type of the tab it ran on, and that tab reloads.
 */
enum class AlbumType { VIDEO, IMAGE, EVENT }
