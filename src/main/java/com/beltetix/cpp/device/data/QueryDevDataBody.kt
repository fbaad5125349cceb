/*
 * Holds a single required, non-null uuid string.
 */
package com.beltetix.cpp.device.data

data class QueryDevDataBody(val uuid: String)
