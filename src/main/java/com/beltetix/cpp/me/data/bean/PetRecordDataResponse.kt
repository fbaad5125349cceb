/*
 * Wraps a non-null list of PetRecordBean entries under a single field named data.
 */
package com.beltetix.cpp.me.data.bean

data class PetRecordDataResponse(
    val `data`: List<PetRecordBean>
)
