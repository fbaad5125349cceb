/*
 * Immutable username and story id pair with no defaults, so callers must supply both values.
 */
package com.beltetix.cpp.pet.data

data class ShareCountBody(val username: String, val storyId: Long)
