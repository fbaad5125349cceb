/*
 * Holds one nullable id; readers must handle null since the type allows it.
 */
package com.beltetix.cpp.pet.data

data class StoryOperateResponse(val id: Long?)
