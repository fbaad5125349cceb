/*
 * Carries an optional location, which is left null when none is given.
 */
package com.beltetix.cpp.pet.data

data class TopicListBody(
    val location: String? = null
)
