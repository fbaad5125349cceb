/*
 * Wraps one non-null Long, fragId, with data-class equality and copy.
 */
package com.beltetix.cpp.pet.data

data class StoryOperateBody(val fragId:Long)
