/*
 * Shows the weekday header from an inflated layout whose children must all be TextViews. It
 * highlights the column of the selected date. selectedIndex keeps the highlighted child so the
 * next selection can clear it. Columns are relabelled from a string array whenever the week start
 * changes.
 */
package com.beltetix.common.widget.calendar

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekBar

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import app.drawable.ArrayRes2
import app.drawable.LayoutRes2

class CustomWeekBar(context: Context) : WeekBar(context) {
    private var selectedIndex = 0

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.custom_week_bar, this, true)
    }

    override fun onDateSelected(calendar: Calendar, weekStart: Int, isClick: Boolean) {
        getChildAt(selectedIndex).isSelected = false
        val index = getViewIndexByCalendar(calendar, weekStart)
        getChildAt(index).isSelected = true
        selectedIndex = index
    }

    override fun onWeekStartChange(weekStart: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).text = formatWeekName(i, weekStart)
        }
    }

    // Shifts the index into the name array according to the week start setting
    private fun formatWeekName(index: Int, weekStart: Int): String {
        // The array is reloaded on each call and needs entries 0 to 6.
        val weekNames = context.resources.getStringArray(ArrayRes2.chinese_week_string_array)

        // weekStart 1 keeps the order. weekStart 2 shifts by one, so column 0 shows entry 1 and
        // column 6 wraps to 0. Any other value shifts back, so column 0 shows entry 6.
        return if (weekStart==1) weekNames[index]
        else if (weekStart==2) weekNames[if (index == 6) 0 else index + 1]
        else weekNames[if (index == 0) 6 else index - 1]
    }
}
