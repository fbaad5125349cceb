/*
 * Deletes a pet by id, passing the id straight to the API rather than in a JSON body.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

suspend fun petDelRequest(id: Long): BaseApiResponse<PetListResponse> {
    return MeRemoteSource.api.petDel(id)
}
