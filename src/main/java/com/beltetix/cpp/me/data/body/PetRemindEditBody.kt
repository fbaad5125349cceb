/*
 * Carries a pet reminder edit: nullable id and pet id, start and advance-reminder times and type
 * defaulting to zero, and a nullable remark and EventItem.
 */
package com.beltetix.cpp.me.data.body

import com.beltetix.common.database.entities.EventItem

data class PetRemindEditBody(
    var id: Long? = null,
    var petId: Long? = null,
    var startTime : Long = 0 /*开始时间*/,
    var preTime : Long = 0 /*提前提醒时间*/,
    var type : Int = 0 /*类型*/,
    var remark : String? = null /*备注*/,
    var eventItem : EventItem? = null   /*提醒项目*/
)
