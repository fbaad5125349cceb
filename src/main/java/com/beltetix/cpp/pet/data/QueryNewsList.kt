/*
 * Calls the api's queryNewsList with no request body or arguments at all.
 */
package com.beltetix.cpp.pet.data

suspend fun queryNewsList() = PetRemoteSource.api.queryNewsList()
