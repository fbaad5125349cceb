/*
 * Forwards a SquareCommonBody unchanged to queryBannerList, the same body type queryActivityList
 * takes.
 */
package com.beltetix.cpp.pet.data

suspend fun queryBannerList(squareCommonBody: SquareCommonBody) =
    PetRemoteSource.api.queryBannerList(squareCommonBody)
