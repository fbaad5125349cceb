/*
 * Calls handleStoryIdLoaded only when the id is non-null; the id value itself is not passed on.
 */
package com.beltetix.cpp.pet.viewmodel

/**
 * 详情-加载故事ID
 */
internal class StoryIdLoadedHandler(private val viewModel: StoryDetailViewModel) : (Long?) -> Unit {

    override fun invoke(id: Long?) {
        id?.let {
            viewModel.handleStoryIdLoaded()
        }
    }

}
