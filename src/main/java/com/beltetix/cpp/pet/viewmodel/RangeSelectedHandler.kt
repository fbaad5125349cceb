/*
 * Forwards a nullable pair to handleRangeSelected with false, unlike the refresh variant, which
 * passes true.
 */
package com.beltetix.cpp.pet.viewmodel

internal class RangeSelectedHandler(private val viewModel: StoryDetailViewModel) : (Pair<Long, Long>?) -> Unit {

    override fun invoke(pair: Pair<Long, Long>?) {
        viewModel.handleRangeSelected(pair, false)
    }

}
