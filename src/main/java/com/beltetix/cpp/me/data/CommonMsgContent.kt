/*
 * Holds an optional message status and info id, both null by default.
 */
package com.beltetix.cpp.me.data

data class CommonMsgContent(val msgStatus: Int? = null, val infoId: Long? = null)
