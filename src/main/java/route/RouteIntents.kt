package route

import app.route.intents.RoutePaths

/**
 * Actions of screens opened by action alone; the manifest names each one in the intent filter of
 * its screen.
 */
object RouteIntents {
    object Account {
        /** Help and feedback. */
        fun help() = RoutePaths.Me.helpAndFeedback
    }
}
