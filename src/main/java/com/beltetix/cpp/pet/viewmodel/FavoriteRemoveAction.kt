/*
 * Acts as a callback that, given any non-null id, takes one from the observed story's favorite
 * count and clears its favorited-by-me flag.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.pet.data.StoryBean

class FavoriteRemoveAction(private val liveData: MediatorLiveData<StoryBean>) :
    Function1<Long?, Unit> {
    fun removeFavorite(num: Long?) {
        if (num != null) {
            // A missing story ends the call unchanged.
            val storyBean = liveData.value ?: return
            storyBean.favCount = storyBean.favCount - 1
            storyBean.favByMe = false
            liveData.value = storyBean
        }
    }

    @Override
    override fun invoke(storyId: Long?) {
        removeFavorite(storyId)
    }
}
