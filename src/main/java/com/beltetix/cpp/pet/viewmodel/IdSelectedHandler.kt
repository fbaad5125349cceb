/*
 * Forwards a nullable id to handleIdSelected, passing false where IdSelectedRefreshHandler passes
 * true.
 */
package com.beltetix.cpp.pet.viewmodel

internal class IdSelectedHandler(private val viewModel: StoryDetailViewModel) : (Long?) -> Unit {

    override fun invoke(id: Long?) {
        viewModel.handleIdSelected(id, false)
    }

}
