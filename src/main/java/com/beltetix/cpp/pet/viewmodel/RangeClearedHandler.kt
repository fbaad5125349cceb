/*
 * Passes a nullable pair of longs straight to handleRangeCleared on StoryDetailViewModel.
 */
package com.beltetix.cpp.pet.viewmodel

internal class RangeClearedHandler(private val viewModel: StoryDetailViewModel) : (Pair<Long, Long>?) -> Unit {

    override fun invoke(pair: Pair<Long, Long>?) {
        viewModel.handleRangeCleared(pair)
    }

}
