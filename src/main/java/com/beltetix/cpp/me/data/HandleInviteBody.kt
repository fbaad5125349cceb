/*
 * Request body answering one invite record; by default accept is 1, meaning accept.
 */
package com.beltetix.cpp.me.data

data class HandleInviteBody(
        val id: Long = 0,// 邀请记录id
        val accept: Int = 1// 0-拒绝,1-接受
)
