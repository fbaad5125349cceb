/*
 * Bottom sheet that lets the user pick a food output count on a number wheel. setSelectAction
 * stores the starting number and the callback. onCreate() applies the number to the wheel and
 * wires the header buttons. Confirm reports the wheel's current value and then dismisses, while
 * cancel dismisses without calling back.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import app.res.StringIds
import com.beltetix.cpp.databinding.PopupBottomFoodNumWheelBinding
import com.lxj.xpopup.core.BottomPopupView

/**
 * 功能描述: 自定义输出食物，弹窗
 */
class FoodNumWheelBottomPopup(context: Context) : BottomPopupView(context){

    /**
     * Starting value used when setSelectAction is never called.
     */
    private var initialNum = 1

    /**
     * A no-op by default, so confirming without a callback only dismisses the popup.
     */
    private var selectAction: (number: Int) -> Unit = {}

    private val bindingLazy = lazy {
        PopupBottomFoodNumWheelBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_food_num_wheel
    }

    override fun onCreate() {
        super.onCreate()

        bindingLazy.value.run {
            wheel.setNum(initialNum)
            wheel.currentNum.observe(this@FoodNumWheelBottomPopup){

            }
            includeHeader.run {
                title.text = context.getString(StringIds.title_select_output_food_count)
                cancel.setOnClickListener {
                    onCancelClicked(it)
                }
                confirm.setOnClickListener {
                    onConfirmClicked(it)
                }
            }

            wheel.setNum(initialNum)
        }

    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // If currentNum holds no value yet, 0 is reported.
        selectAction.invoke(bindingLazy.value.wheel.currentNum.value ?: 0)
        dismiss() // 关闭弹窗
    }


    /**
     * onCreate() applies initialNum to the wheel, so call this before the popup is shown.
     */
    fun setSelectAction(initialNum: Int, action: (foodNum: Int) -> Unit): FoodNumWheelBottomPopup {
        this.initialNum = initialNum
        this.selectAction = action
        return this
    }


}
