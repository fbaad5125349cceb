/*
 * Reports the default time zone's id, its raw offset in milliseconds, and whether daylight time
 * applies now, as 1 or 0.
 */
package com.beltetix.common.data

import app.protocol.choose
import java.util.Date
import java.util.TimeZone

data class TimeZoneBody(
    val id: String = TimeZone.getDefault().id,
    val offset: String = TimeZone.getDefault().rawOffset.toString(),
    val inDaylightTime: Int = TimeZone.getDefault().inDaylightTime(Date()).choose(1, 0)
)
