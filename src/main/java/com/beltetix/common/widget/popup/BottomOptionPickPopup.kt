/*
 * Bottom sheet that lets the user pick one string from a list and hands it to onConfirm. options
 * is lateinit and onCreate reads it, so setData must run first or reading it throws. Wheel moves
 * update selectedValue, and confirm passes that value on before closing.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import app.drawable.LayoutRes2
import com.beltetix.common.databinding.PopupBottomOptionPickBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomOptionPickPopup(context: Context): BottomPopupView(context) {

    private var title: String?=""
    private lateinit var options: List<String>
    /**
     * Stays null until the wheel moves, so confirming without a move passes null rather than
     * initialValue.
     */
    private var selectedValue:String?=null
    private var onConfirm:((String?)->Unit)?=null

    private val binding by lazy { PopupBottomOptionPickBinding.bind(popupImplView) }

    override fun getImplLayoutId() = LayoutRes2.popup_bottom_option_pick

    private var initialValue:String?=null

    fun setData(title: String?, options: List<String>, initialValue: String?, onConfirm: ((String?)->Unit)?): BottomOptionPickPopup {
        this.title = title
        this.options = options
        this.initialValue = initialValue
        this.onConfirm = onConfirm
        return this
    }

    override fun onCreate() {
        super.onCreate()
        binding.optionPicker.apply {
            // indexOf returns the first position that matches initialValue, or -1 when
            // initialValue is null or not in the list.
            setOptions(this@BottomOptionPickPopup.options, this@BottomOptionPickPopup.options.indexOf(this@BottomOptionPickPopup.initialValue))
            setOnChangedListener { value ->
                selectedValue = value
            }
        }

        binding.includeHeader.apply {
            this@BottomOptionPickPopup.title?.let {
                this.title.text = it
            }
            this.cancel.setOnClickListener {
                dismiss()
            }
            this.confirm.setOnClickListener {
                onConfirm?.invoke(selectedValue)
                dismiss()
            }
        }
    }
}
