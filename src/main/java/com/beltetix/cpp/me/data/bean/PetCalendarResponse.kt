/*
 * Four integer counts named remind, alarm, record and cloud, each defaulting to zero when not
 * supplied.
 */
package com.beltetix.cpp.me.data.bean

data class PetCalendarResponse(
 val remind: Int = 0,
 val alarm: Int = 0,
 val record: Int = 0,
 val cloud: Int = 0
)
