/*
 * Creates a new, empty MutableLiveData holding a list of CommentBean each time it is invoked, for
 * the detail comment list.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.pet.data.CommentBean

/**
 * 详情-评论列表
 */
internal object CommentListLiveDataInitializer : () -> MutableLiveData<List<CommentBean>> {
    override fun invoke(): MutableLiveData<List<CommentBean>> {
        return MutableLiveData()
    }
}
