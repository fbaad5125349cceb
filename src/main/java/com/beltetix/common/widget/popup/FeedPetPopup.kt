/*
 * Shows a feeding image with a percentage tip that counts up while a countdown runs, then
 * dismisses itself. The total duration scales with multiplier, which must be set before onCreate.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import com.beltetix.common.databinding.CommonFeedPetPopupBinding
import com.lxj.xpopup.core.CenterPopupView
import image.loadImage
import app.drawable.DrawableIds
import app.drawable.LayoutRes2
import app.drawable.StringResIds
import app.util.TimeUtils

class FeedPetPopup(
    context: Context
) : CenterPopupView(context) {

    private val binding by lazy { CommonFeedPetPopupBinding.bind(popupImplView) }

    private val baseSeconds: Int = 5

    private var multiplier = 1

    fun setMultiplier(multiplier: Int) = apply {
        this.multiplier = multiplier
    }

    override fun getImplLayoutId(): Int = LayoutRes2.common_feed_pet_popup

    override fun onCreate() {
        super.onCreate()
        binding.ivPic.loadImage(DrawableIds.ic_common_loading_feed_pet)
        val total = 100
        TimeUtils.countDown(
            total,
            { count ->
                val progress = "${total + 1 - count}%"
                binding.tvTips.text = context.getString(StringResIds.common_feed_pet_loading_tips_format, progress)
            },
            {
                // The last argument is computed as Long: with multiplier 1 it is 5 * 1 * 1000 /
                // 100 = 50, and 100 steps of 50 ms make 5 seconds.
                dismiss()
            }, baseSeconds * multiplier * 1000L / 100
        )
    }
}
