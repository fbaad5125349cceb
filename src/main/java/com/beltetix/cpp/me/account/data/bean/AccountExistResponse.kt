/*
 * Carries a single flag telling whether the checked account is already registered.
 */
package com.beltetix.cpp.me.account.data.bean

data class AccountExistResponse(
    val hasRegistered: Boolean
)
