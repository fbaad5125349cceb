package route

/**
 * Actions of the screens that the music tabs of the video editor open, and close, by action alone;
 * the manifest names each one in the intent filter of its screen.
 */
object IntentRoutes {
    /** Extracting music from one of my videos: the video picker of the extract tab. */
    object Help {
        const val route = "com.beltetix.cpp.action.EXTRACT_MUSIC"
    }
}
