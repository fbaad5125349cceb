/*
 * Gives a new, empty MutableLiveData for a StoryBean each time it is invoked, where the detail
 * story is kept.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.pet.data.StoryBean

/**
 * 详情-使用StoryLiveData保存故事
 */
internal object StoryLiveDataInitializer : () -> MutableLiveData<StoryBean> {
    override fun invoke(): MutableLiveData<StoryBean> {
        return MutableLiveData()
    }
}
