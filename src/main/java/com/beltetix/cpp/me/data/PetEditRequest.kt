/*
 * Edits a pet using the same body type as adding, and returns a pet list response.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

suspend fun petEditRequest(updatePetInfoBody: UpdatePetInfoBody): BaseApiResponse<PetListResponse> {
    return MeRemoteSource.api.petEdit(updatePetInfoBody)
}
