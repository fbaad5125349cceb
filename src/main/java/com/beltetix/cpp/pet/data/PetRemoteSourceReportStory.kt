/*
 * Reports a story, forwarding id and type unchanged to PetRemoteSource.api.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun reportStory(id: Long, type: Int): BaseApiResponse<StoryReportResponse> =
    PetRemoteSource.api.reportStory(id, type)
