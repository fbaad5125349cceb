/*
 * Turns a Boolean into DevUpdateData, passing only microSwitch, converted with asInt.
 */
package com.beltetix.cpp.device.setting.viewmodel

import com.beltetix.cpp.device.data.DevUpdateData
import device.ui.asInt

val SwitchMicUpdateFactory: (Boolean) -> DevUpdateData = { input ->
    DevUpdateData(
            microSwitch = input.asInt()
    )
}
