/*
 * Adds a pet by forwarding the pet info body and returns a pet list response.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

suspend fun petAddRequest(updatePetInfoBody: UpdatePetInfoBody): BaseApiResponse<PetListResponse> {
    return MeRemoteSource.api.petAdd(updatePetInfoBody)
}
