/*
 * Turns a Boolean into DevUpdateData, passing only screenSwitch, converted with asInt.
 */
package com.beltetix.cpp.device.setting.viewmodel

import com.beltetix.cpp.device.data.DevUpdateData
import device.ui.asInt

val SwitchFlagUpdateFactory: (Boolean) -> DevUpdateData = { input ->
    DevUpdateData(
            screenSwitch = input.asInt()
    )
}
