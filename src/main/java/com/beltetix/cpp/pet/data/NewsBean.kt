package com.beltetix.cpp.pet.data

/** One entry of the square's news list. */
data class NewsBean(val id: Long = 0, val title: String? = null, val link: String? = null)
