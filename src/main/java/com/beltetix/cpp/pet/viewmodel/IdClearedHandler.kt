/*
 * Hands a nullable id straight to StoryDetailViewModel.handleIdCleared as a callback.
 */
package com.beltetix.cpp.pet.viewmodel

internal class IdClearedHandler(private val viewModel: StoryDetailViewModel) : (Long?) -> Unit {

    override fun invoke(id: Long?) {
        viewModel.handleIdCleared(id)
    }

}
