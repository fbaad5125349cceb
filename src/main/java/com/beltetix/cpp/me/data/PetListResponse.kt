package com.beltetix.cpp.me.data

/**
 * 宠物信息列表
 */
data class PetListResponse(
    val data: List<UpdatePetInfoBody>?
)
