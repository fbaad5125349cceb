/*
 * Callback that calls StoryDetailViewModel.reloadStatus on its model for any non-null value,
 * ignoring what the value is.
 */
package com.beltetix.cpp.pet.viewmodel

class StoryReloadOnStatus(private val model: StoryDetailViewModel) : Function1<Long?, Unit> {
    fun reloadStatus(num: Long?) {
        if (num != null) {
            StoryDetailViewModel.reloadStatus(model)
        }
    }

    @Override
    override fun invoke(value: Long?) {
        reloadStatus(value)
    }
}
