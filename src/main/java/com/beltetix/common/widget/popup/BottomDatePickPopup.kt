/*
 * Bottom sheet around a date-time picker. The setters store the range, the default time, the
 * display type and the wheel options, and onCreate applies them to the picker in one pass, so call
 * the setters before the popup is built. The picker's change listener keeps selectedMillis
 * current, and confirm passes that value to onSelected only when it lies inside
 * minMillis..maxMillis.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import app.drawable.LayoutRes2
import app.drawable.StringResIds
import com.beltetix.common.databinding.PopupBottomDatePickBinding
import com.lxj.xpopup.core.BottomPopupView
import common.ui.showRes

class BottomDatePickPopup(context:Context):BottomPopupView(context) {

    private var title=""
    /**
     * Passed straight to the picker; setDisplayType(null) keeps this default.
     */
    private var displayType = intArrayOf(0, 1, 2)
    private var defaultMillis = System.currentTimeMillis()
    /**
     * Both the default and the maximum are taken at construction time, so unless setMaxMillis is
     * called, any time after that moment fails the confirm check.
     */
    private var maxMillis = System.currentTimeMillis()
    private var minMillis = 0L
    private var enabled = true
    private var timeList:List<Int>?=null
    private var timeFlag=false
    private var onSelected:((Long)->Unit)?=null

    private val binding by lazy { PopupBottomDatePickBinding.bind(popupImplView) }

    /**
     * Starts at 0 and changes only through the picker's change listener.
     */
    private var selectedMillis=0L


    override fun getImplLayoutId()=LayoutRes2.popup_bottom_date_pick

    override fun onCreate() {
        super.onCreate()
        binding.picker.apply {
            setOnDateTimeChangedListener { millis ->
                selectedMillis=millis
            }
            setGlobal(1)
            setDisplayType(displayType)
            showLabel(enabled)
            setMaxMillisecond(maxMillis)
            setMinMillisecond(minMillis)
            setDefaultMillisecond(defaultMillis)
            setWrapSelectorWheel(timeList, timeFlag)
        }

        binding.header.apply {
            // title is a non-null String, so this block always runs; when setTitle was never
            // called, it writes an empty string.
            this@BottomDatePickPopup.title.let {
                this.title.text=it
            }
            this.cancel.setOnClickListener {
                dismiss()
            }
            this.confirm.setOnClickListener {
                // Both bounds are inclusive. With minMillis 1000 and maxMillis 5000, a value of
                // 6000 shows the tip and keeps the popup open, while 5000 passes.
                if (selectedMillis>maxMillis||selectedMillis<minMillis){
                    showRes(StringResIds.tips_no_support_select_current_time)
                    return@setOnClickListener
                }
                onSelected?.invoke(selectedMillis)
                dismiss()
            }
        }
    }

    fun setTitle(title:String):BottomDatePickPopup{
        this@BottomDatePickPopup.title=title
        return this
    }

    fun setDisplayType(value: IntArray?): BottomDatePickPopup {
        value?.let { displayType = it }
        return this
    }

    fun setDefaultMillis(value: Long): BottomDatePickPopup {
        defaultMillis = value
        return this
    }

    fun setMaxMillis(value: Long):BottomDatePickPopup{
        maxMillis=value
        return this
    }

    fun setMinMillis(value: Long):BottomDatePickPopup{
        minMillis=value
        return this
    }

    fun setPickerEnabled(value: Boolean):BottomDatePickPopup{
        enabled=value
        return this
    }

    fun setTimeList(timeList: List<Int>?, timeFlag: Boolean):BottomDatePickPopup{
        this@BottomDatePickPopup.timeList=timeList
        this@BottomDatePickPopup.timeFlag=timeFlag
        return this
    }

    fun setOnSelected(block:((Long)->Unit)?):BottomDatePickPopup{
        onSelected=block
        return this
    }
}
