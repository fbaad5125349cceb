/*
 * Acts as a callback that, given any non-null id, adds one to the observed story's favorite count
 * and sets its favorited-by-me flag.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.pet.data.StoryBean

class FavoriteAddAction(private val liveData: MediatorLiveData<StoryBean>) : Function1<Long?, Unit> {
    fun addFavorite(num: Long?) {
        if (num != null) {
            val storyBean = liveData.value ?: return
            storyBean.favCount = storyBean.favCount + 1
            storyBean.favByMe = true
            // Reassigning the value is what notifies observers.
            liveData.value = storyBean
        }
    }

    @Override
    override fun invoke(storyId: Long?) {
        addFavorite(storyId)
    }
}
