/*
 * One pet record holding its id, the pet id, the record time and a nullable list of event item
 * strings that defaults to null.
 */
package com.beltetix.cpp.me.data.bean

data class PetRecordBean(
    val id: Long,
    val petId: Long,
    val recordTime: Long,
    val eventItems: List<String>? = null
)
