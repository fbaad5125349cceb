package app.video.controller

/** Layout state of a video window, passed to each [ChildWindow]. */
enum class WindowStatus {
    STATUE_NORMAL,
    STATUE_FULL_SCREEN
}
