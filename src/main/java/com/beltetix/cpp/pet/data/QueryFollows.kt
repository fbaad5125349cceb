/*
 * Forwards a CommonUsernamePageBody unchanged to the api's queryFollows call.
 */
package com.beltetix.cpp.pet.data

import com.beltetix.common.data.CommonUsernamePageBody

suspend fun queryFollows(body: CommonUsernamePageBody) = PetRemoteSource.api.queryFollows(body)
