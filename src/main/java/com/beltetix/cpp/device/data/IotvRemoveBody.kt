/*
 * Wraps one non-null uuid, so two instances are equal exactly when their uuids match.
 */
package com.beltetix.cpp.device.data

data class IotvRemoveBody(val uuid: String)
