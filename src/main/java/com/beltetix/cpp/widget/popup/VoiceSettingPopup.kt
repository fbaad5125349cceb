/*
 * Hosts a VoiceSettingFragment inside a full-screen popup. onCreate creates the fragment once,
 * hands it this popup and the view model, and adds it to the container view. removeFragment
 * removes it and clears the reference, so a later onCreate builds a fresh one.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.beltetix.cpp.common.VoiceSettingFragment
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import com.lxj.xpopup.impl.FullScreenPopupView
import app.res.LayoutIds
import app.res.ViewIds

class VoiceSettingPopup(context: Context, private val viewModel: DeviceSettingViewModel?, private val fragmentManager: FragmentManager?) :
    FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int = LayoutIds.popup_full_screen_container

    private var fragment: VoiceSettingFragment? = null

    override fun onCreate() {
        super.onCreate()
            // Without a FragmentManager, no fragment is added and the container stays empty.
            fragmentManager?:return
            fragmentManager.beginTransaction().apply {
                if(fragment == null) {
                    fragment = VoiceSettingFragment().also {
                        it.popup = this@VoiceSettingPopup
                        it.viewModel = viewModel
                    }
                }
                fragment?.let {
                    add(ViewIds.fl_full_screen_container, it, "voice_setting_fragment")
                }
            }.commit()
    }

    fun removeFragment() {
        fragmentManager?:return
        // Returns early when no fragment is held, so a second call does nothing.
        fragment ?: return
        fragmentManager.beginTransaction().apply {
            fragment?.let { remove(it) }
        }.commit()
        fragment = null
    }
}
