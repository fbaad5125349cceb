/*
 * Edit dialog whose input length limit comes from DefaultSettings.getDeviceNameMaxLength() instead
 * of maxLength, so setMaxLength has no effect here.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import android.text.InputFilter
import app.filter.InputFilterFactory
import app.util.DefaultSettings

class DeviceNameEditPopup(context: Context) : JudgeEditPopup(context) {

    override fun getEditFilters(): Array<InputFilter.LengthFilter> {
        return InputFilterFactory.createLengthFilters(DefaultSettings.getDeviceNameMaxLength())
    }
}
