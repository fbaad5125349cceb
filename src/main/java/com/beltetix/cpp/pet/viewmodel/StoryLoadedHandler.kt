/*
 * Ignores a null story. Otherwise it runs applyCollectState on the story as a one-item list and
 * only then sets it on storyLiveData. It sets value rather than calling postValue, so it must be
 * invoked on the main thread.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.pet.data.StoryBean

/**
 * 详情-故事
 */
internal class StoryLoadedHandler(private val viewModel: StoryDetailViewModel, private val storyLiveData: MediatorLiveData<StoryBean>) : (StoryBean?) -> Unit {

    override fun invoke(storyBean: StoryBean?) {
        storyBean?.let {
            viewModel.applyCollectState(listOf(it))
            storyLiveData.value = it
        }
    }

}
