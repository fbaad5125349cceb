/*
 * Groups EventItem entities under one record id, with the list defaulting to empty when not given.
 */
package com.beltetix.cpp.me.data.bean

import com.beltetix.common.database.entities.EventItem

data class PetRecordWrapChildBean(
    val recordId: Long,
    val eventWrapList: List<EventItem> = emptyList()
)
