/*
 * Wraps a mutable list of EventItem entities under a single field named data.
 */
package com.beltetix.cpp.me.data.bean

import com.beltetix.common.database.entities.EventItem

data class EventItemResponse(
    val `data`: MutableList<EventItem>
)
