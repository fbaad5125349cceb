/*
 * Centered month calendar with previous and next arrows, a today button and a title that follows
 * the shown month. The marked days from setSchemeDates and the day callback are stored first and
 * wired into the calendar view in onCreate. Tapping any day hands its Calendar to onDaySelected
 * and closes the popup.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import com.haibin.calendarview.Calendar
import app.drawable.LayoutRes2
import com.beltetix.common.databinding.PopupCalendarBinding
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.core.CenterPopupView
import app.protocol.dpToPx
import app.protocol.isLandscape
import app.util.LocaleUtils
import app.util.ScreenUtils

class CalendarPopup(context: Context) : CenterPopupView(context) {

    /**
     * Bound lazily from popupImplView, so it is first touched in onCreate.
     */
    private val binding by lazy { PopupCalendarBinding.bind(popupImplView) }

    /**
     * The map is copied, so later changes to the caller's map are not seen. It is handed to the
     * view only in onCreate().
     */
    private val schemeDates = mutableMapOf<String, Calendar>()
    private var onDaySelected: ((Calendar) -> Unit)? = null

    override fun getImplLayoutId() = LayoutRes2.popup_calendar

    fun setSchemeDates(map: Map<String, Calendar>): CalendarPopup {
        schemeDates.clear()
        schemeDates.putAll(map)
        return this
    }

    fun setOnDaySelected(listener: ((Calendar) -> Unit)?): CalendarPopup {
        onDaySelected = listener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        val calendarView = binding.calendarView
        binding.ivPre.setOnClickListener {
            calendarView.scrollToPre()
        }
        binding.ivNext.setOnClickListener {
            calendarView.scrollToNext()
        }
        // Fills the title for the month shown at the start; the month-change listener updates it
        // after later moves.
        updateTitle(calendarView.curYear, calendarView.curMonth)

        calendarView.setSchemeDate(schemeDates)

        calendarView.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            // Returning true for every day sends all taps to onCalendarInterceptClick instead of
            // the normal selection.
            override fun onCalendarIntercept(calendar: Calendar) = true

            override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {
                // Both branches pass the day on, so the listener receives it whether isClick is
                // true or false, and the popup always closes afterwards.
                if (isClick) {
                    onDaySelected?.invoke(calendar)
                } else {
                    onDaySelected?.invoke(calendar)
                }
                dismiss()
            }
        })

        calendarView.setOnMonthChangeListener { year, month ->
            updateTitle(year, month)
        }

        if (context.isLandscape) {
            // In landscape, each calendar row is set to 24 dp high.
            calendarView.setCalendarItemHeight(24.dpToPx())
        }

        binding.tvToday.setOnClickListener {
            calendarView.scrollToCurrent(true)
        }
    }

    fun updateTitle(year: Int, month: Int) {
        // The month number is printed as given, with no zero padding. The Chinese form adds year
        // and month suffixes; other locales get year-month.
        binding.tvCurrentDate.text = if (LocaleUtils.isChineseLocale()) {
            "${year}年${month}月"
        } else {
            "$year-$month"
        }
    }

    override fun getMaxWidth(): Int {
        // In landscape the width is capped at 80% of the screen height, so a height of 1080 px
        // gives 864 px. Portrait keeps the parent's limit.
        return if (context.isLandscape) {
            (ScreenUtils.getScreenHeight(context) * 0.8f).toInt()
        } else {
            super.getMaxWidth()
        }
    }

}
