/*
 * Callback that calls StoryDetailViewModel.reloadStory on its model for any non-null pair,
 * ignoring both of its values.
 */
package com.beltetix.cpp.pet.viewmodel

class StoryReloadOnPair(private val model: StoryDetailViewModel) :
    Function1<Pair<Long, Long>?, Unit> {
    fun reloadStory(p: Pair<Long, Long>?) {
        if (p != null) {
            StoryDetailViewModel.reloadStory(model)
        }
    }

    @Override
    override fun invoke(pair: Pair<Long, Long>?) {
        reloadStory(pair)
    }
}
