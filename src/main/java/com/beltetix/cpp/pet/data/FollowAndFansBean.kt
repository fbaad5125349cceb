package com.beltetix.cpp.pet.data

/**
 * A user in a follow or fans list; attentionType 0 not followed, 1 followed, 2 each other.
 */
data class FollowAndFansBean(val userInfo: User? = null, var attentionType: Int = 0)

/** One page of a follow or fans list. */
data class FollowAndFansResponse(val data: List<FollowAndFansBean>? = null)
