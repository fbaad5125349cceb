/*
 * One page of stories; data and both totals are nullable, so readers must handle null.
 */
package com.beltetix.cpp.pet.data

data class StoryListResponse(val data: List<StoryBean>?, val totalNum: Int? = null, val totalPage: Int? = null)
