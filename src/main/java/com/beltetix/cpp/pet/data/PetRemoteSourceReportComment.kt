/*
 * Reports a comment, forwarding commentId and type unchanged to PetRemoteSource.api.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun reportComment(commentId: Long, type: Int): BaseApiResponse<String> =
    PetRemoteSource.api.reportComment(commentId, type)
