/*
 * Forwards the given SquareCommonBody unchanged to PetRemoteSource.api.queryActivityList and
 * returns its result.
 */
package com.beltetix.cpp.pet.data

suspend fun queryActivityList(squareCommonBody: SquareCommonBody) =
    PetRemoteSource.api.queryActivityList(squareCommonBody)
