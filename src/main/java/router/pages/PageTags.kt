package router.pages

import app.route.intents.RouteKeys

/**
 * Tags of screens that a "close_activity" event closes; a screen's tag is the action it was opened
 * with.
 */
object PageTags {
    /** The login screen, the first page of a logged-out user. */
    fun mainTag() = RouteKeys.AccountActions.FIRST_LOGIN_ACTION
}
