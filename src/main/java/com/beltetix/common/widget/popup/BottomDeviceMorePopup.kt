/*
 * Bottom sheet that offers share, rename and delete for a device. Each row runs its stored
 * callback, if one is set, and then closes the sheet, so a null callback only dismisses it. The
 * share row is shown only when showShare is true.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import android.view.View
import app.drawable.LayoutRes2
import com.beltetix.common.databinding.PopupBottomDeviceMoreBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomDeviceMorePopup(context: Context, private val showShare: Boolean) : BottomPopupView(context) {

    private var onShare: (() -> Unit)? = null
    private var onRename: (() -> Unit)? = null
    private var onDelete: (() -> Unit)? = null

    override fun getImplLayoutId() = LayoutRes2.popup_bottom_device_more

    fun setOnShare(block: (() -> Unit)?): BottomDeviceMorePopup {
        onShare = block
        return this
    }

    fun setOnRename(block: (() -> Unit)?): BottomDeviceMorePopup {
        onRename = block
        return this
    }

    fun setOnDelete(block: (() -> Unit)?): BottomDeviceMorePopup {
        onDelete = block
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // Bound as a local because only this method uses it.
        val binding = PopupBottomDeviceMoreBinding.bind(popupImplView)
        binding.share.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.share.setOnClickListener {
            onShare?.invoke()
            dismiss()
        }
        binding.rename.setOnClickListener {
            onRename?.invoke()
            dismiss()
        }
        binding.delete.setOnClickListener {
            onDelete?.invoke()
            dismiss()
        }
    }
}
