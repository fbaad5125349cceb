/*
 * Forwards a CommonUsernamePageBody unchanged to the api's queryFans call.
 */
package com.beltetix.cpp.pet.data

import com.beltetix.common.data.CommonUsernamePageBody

suspend fun queryFans(body: CommonUsernamePageBody) = PetRemoteSource.api.queryFans(body)
