/*
 * Acts as a callback that, given any non-null id, takes one from the observed story's enshrine
 * count and clears its enshrined-by-me flag.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.pet.data.StoryBean

class EnshrineRemoveAction(private val liveData: MediatorLiveData<StoryBean>) :
    Function1<Long?, Unit> {
    fun removeEnshrine(num: Long?) {
        if (num != null) {
            // Nothing happens while the LiveData holds no story.
            val storyBean = liveData.value ?: return
            storyBean.enshrineCount = storyBean.enshrineCount - 1
            storyBean.enshrineByMe = false
            liveData.value = storyBean
        }
    }

    @Override
    override fun invoke(storyId: Long?) {
        removeEnshrine(storyId)
    }
}
