/*
 * Predicate that matches a CommentBean whose id equals the given non-null id.
 */
package com.beltetix.cpp.pet.viewmodel

import com.beltetix.cpp.pet.data.CommentBean

class SubCommentIdMatcher(private val id: Long) : (CommentBean) -> Boolean {
    override fun invoke(sub: CommentBean): Boolean {
        return sub.id == id
    }
}
