/*
 * Pairs a Calendar with its description text and a mutable selection flag that starts false.
 */
package com.beltetix.cpp.me.data.bean

import java.util.Calendar

data class PerRemindDateBean(val calendar: Calendar,val calendarDesc: String,var isSelect: Boolean = false)
