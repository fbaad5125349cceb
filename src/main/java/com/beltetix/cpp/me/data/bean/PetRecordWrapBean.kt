package com.beltetix.cpp.me.data.bean

/**
 * @Describe :宠物记录-包装
 */
data class PetRecordWrapBean(
    val petAvatar: String,
    val eventWrapList: List<PetRecordWrapChildBean> = emptyList()
)
