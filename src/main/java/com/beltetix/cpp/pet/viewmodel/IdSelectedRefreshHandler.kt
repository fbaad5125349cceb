/*
 * Forwards a nullable id to handleIdSelected with true, unlike IdSelectedHandler, which passes
 * false.
 */
package com.beltetix.cpp.pet.viewmodel

internal class IdSelectedRefreshHandler(private val viewModel: StoryDetailViewModel) : (Long?) -> Unit {

    override fun invoke(id: Long?) {
        viewModel.handleIdSelected(id, true)
    }

}
