/*
 * Immutable alarm entry with an id, nullable name, and time and duration that default to zero when
 * omitted.
 */
package com.beltetix.cpp.me.data.bean

data class AlarmTestBean(
    val id: Long,
    val name: String?,
    val time: Long = 0L,
    val duration: Long = 0L
)
