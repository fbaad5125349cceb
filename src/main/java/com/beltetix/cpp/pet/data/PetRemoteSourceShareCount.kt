/*
 * Wraps username and storyId in a ShareCountBody and sends it to PetRemoteSource.api.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun shareCount(username: String, storyId: Long): BaseApiResponse<String> =
    PetRemoteSource.api.shareCount(ShareCountBody(username, storyId))
