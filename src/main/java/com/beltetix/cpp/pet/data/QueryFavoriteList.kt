/*
 * Forwards a CommonUsernamePageBody unchanged to the api's queryFavoriteList call.
 */
package com.beltetix.cpp.pet.data

import com.beltetix.common.data.CommonUsernamePageBody

suspend fun queryFavoriteList(body: CommonUsernamePageBody) =
    PetRemoteSource.api.queryFavoriteList(body)
