package com.beltetix.cpp.pet.data

/** One page of comments or replies. */
data class CommentResponse(val data: List<CommentBean>? = null)
