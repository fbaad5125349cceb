/*
 * Holds a reminder's image URL, name and time, with every field non-null.
 */
package com.beltetix.cpp.me.data.bean

data class PerRemindBean(val imageUrl: String,val remindName: String,val time: Long)
