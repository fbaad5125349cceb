/*
 * Acts as a callback that, given any non-null id, adds one to the observed story's enshrine count
 * and sets its enshrined-by-me flag.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.pet.data.StoryBean

class EnshrineAddAction(private val liveData: MediatorLiveData<StoryBean>) : Function1<Long?, Unit> {
    fun addEnshrine(num: Long?) {
        // Only null is filtered; the id's value is never compared with the story.
        if (num != null) {
            val storyBean = liveData.value ?: return
            storyBean.enshrineCount = storyBean.enshrineCount + 1
            storyBean.enshrineByMe = true
            liveData.value = storyBean
        }
    }

    @Override
    override fun invoke(storyId: Long?) {
        addEnshrine(storyId)
    }
}
