/*
 * Carries a pet record edit: a nullable pet id, a record time defaulting to zero, and an initially
 * empty mutable list of event item strings.
 */
package com.beltetix.cpp.me.data.body

data class PetRecordEditBody (
    var petId : Long? = null  /*宠物id*/,
    var recordTime : Long = 0 /*记录时间*/,
    var eventItems: MutableList<String> = arrayListOf() /*任务项目*/,
) {}
