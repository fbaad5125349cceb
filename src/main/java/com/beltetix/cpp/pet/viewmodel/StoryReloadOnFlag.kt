/*
 * Callback that calls StoryDetailViewModel.reloadStatus on its model only when the received flag
 * is true.
 */
package com.beltetix.cpp.pet.viewmodel

class StoryReloadOnFlag(private val model: StoryDetailViewModel) : Function1<Boolean?, Unit> {
    fun reloadIfTrue(value: Boolean?) {
        if (value!!) {
            StoryDetailViewModel.reloadStatus(model)
        }
    }

    @Override
    override fun invoke(flag: Boolean?) {
        reloadIfTrue(flag)
    }
}
