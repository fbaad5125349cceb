/*
 * Callback that calls StoryDetailViewModel.reloadStory on its model whenever it receives a
 * non-null count, ignoring the count's value.
 */
package com.beltetix.cpp.pet.viewmodel

class StoryReloadOnCount(private val model: StoryDetailViewModel) : Function1<Long?, Unit> {
    fun reloadStory(num: Long?) {
        if (num != null) {
            StoryDetailViewModel.reloadStory(model)
        }
    }

    @Override
    override fun invoke(count: Long?) {
        reloadStory(count)
    }
}
