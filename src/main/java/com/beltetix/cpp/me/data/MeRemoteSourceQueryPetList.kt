/*
 * Takes no arguments and returns the response of api.queryPetList as-is.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

internal suspend fun MeRemoteSource.queryPetList(): BaseApiResponse<PetListResponse> {
    return api.queryPetList()
}
