package com.beltetix.cpp.pet.viewmodel

import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.queryStoryByIdCoroutine(model: StoryDetailViewModel, storyId: Long) {
    val response = PetDataRepo.queryStoryById(storyId)
    // Any other error code leaves the current story value untouched
    when (response.errorCode) {
        // On code 0, errorInfo carries the story itself and not error text.
        0 -> model.storyLiveData.postValue(response.errorInfo)
        196609 -> model.storyLiveData.postValue(null)
    }
}
