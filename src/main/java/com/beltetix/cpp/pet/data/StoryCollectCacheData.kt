/*
 * Pairs a fixed story id with a changeable option, meant to hold OPTION_ADD or OPTION_CANCEL.
 */
package com.beltetix.cpp.pet.data

data class StoryCollectCacheData(val storyId: Long, var option: Int) {
    companion object {
        const val OPTION_ADD = 1
        const val OPTION_CANCEL = 2
    }
}
