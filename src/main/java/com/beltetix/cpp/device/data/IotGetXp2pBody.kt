/*
 * Wraps a single non-null uuid string, and equality and hashing rest on it alone.
 */
package com.beltetix.cpp.device.data

data class IotGetXp2pBody(val uuid: String)
