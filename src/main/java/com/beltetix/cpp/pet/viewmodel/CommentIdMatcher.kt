/*
 * Predicate that matches a CommentBean whose id equals the given, possibly null, id.
 */
package com.beltetix.cpp.pet.viewmodel

import com.beltetix.cpp.pet.data.CommentBean

class CommentIdMatcher(private val id: Long?) : (CommentBean) -> Boolean {
    override fun invoke(comment: CommentBean): Boolean {
        return comment.id == id
    }
}
