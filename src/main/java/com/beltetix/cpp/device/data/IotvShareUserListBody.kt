/*
 * Holds only a uuid, and equality, hashing and copy all derive from that field.
 */
package com.beltetix.cpp.device.data

data class IotvShareUserListBody(val uuid: String)
