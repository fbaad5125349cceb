/*
 * Wraps a single non-null token string, and equality and hashing compare only it.
 */
package com.beltetix.cpp.device.data

data class IotvBindResultBody(val token: String)
