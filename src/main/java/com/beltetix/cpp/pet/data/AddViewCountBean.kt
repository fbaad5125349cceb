/*
 * Data holder wrapping a single Long view count.
 */
package com.beltetix.cpp.pet.data

data class AddViewCountBean(
    val count: Long,
)
