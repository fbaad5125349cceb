/*
 * Wraps a list of update records under a single data field.
 */
package com.beltetix.cpp.me.data

data class UpdateInfoResponse(val data: List<UpdateInfoBean>)
