/*
 * Holds two integers, create and enshrine, each zero when not supplied.
 */
package com.beltetix.cpp.pet.data

data class PublishAndFavoriteBean(
    val create: Int = 0,
    val enshrine: Int = 0
)
