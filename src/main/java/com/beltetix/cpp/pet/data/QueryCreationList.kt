/*
 * Forwards a CommonUsernamePageBody unchanged to the api's queryCreationList call.
 */
package com.beltetix.cpp.pet.data

import com.beltetix.common.data.CommonUsernamePageBody

suspend fun queryCreationList(body: CommonUsernamePageBody) =
    PetRemoteSource.api.queryCreationList(body)
