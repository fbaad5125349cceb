/*
 * Holds title, errorDes and errorLink strings, each defaulting to empty when omitted.
 */
package com.beltetix.cpp.device.data

data class UpdateErrorBean(
    val title: String = "",
    val errorDes: String = "",
    val errorLink: String = ""
)
