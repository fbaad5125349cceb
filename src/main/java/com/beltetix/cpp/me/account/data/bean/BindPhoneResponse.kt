/*
 * Holds the id, username and phone returned after binding a phone.
 */
package com.beltetix.cpp.me.account.data.bean

data class BindPhoneResponse(
    val id:Long,
    val username:String,
    val phone:String
)
