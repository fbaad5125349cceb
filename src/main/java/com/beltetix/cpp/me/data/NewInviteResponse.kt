/*
 * Carries an unread count, which defaults to zero when absent.
 */
package com.beltetix.cpp.me.data

data class NewInviteResponse(
     val unreadNum: Int = 0
)
