/*
 * Immutable body whose two optional fields both default to null, so SquareCommonBody() with no
 * arguments is valid.
 */
package com.beltetix.cpp.pet.data

data class SquareCommonBody(
    val models: List<String>? = null,
    val location: String? = null
)
