/*
 * Wraps a nullable list of ReferrerBean items, so callers must null-check data.
 */
package com.beltetix.cpp.me.data

import com.beltetix.cpp.pet.data.ReferrerBean

data class AttentionReferrerResponse(var data: List<ReferrerBean>?)
