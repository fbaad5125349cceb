/*
 * Calls handleRangeSelected with true and, unlike RangeSelectedHandler, accepts only a non-null
 * pair.
 */
package com.beltetix.cpp.pet.viewmodel

internal class RangeSelectedRefreshHandler(private val viewModel: StoryDetailViewModel) : (Pair<Long, Long>) -> Unit {

    override fun invoke(pair: Pair<Long, Long>) {
        viewModel.handleRangeSelected(pair, true)
    }

}
