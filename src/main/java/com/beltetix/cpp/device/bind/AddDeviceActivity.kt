/*
 * Shows the first step of adding a device for the model passed in the intent: a device picture, a
 * hint with one phrase highlighted, and a checkbox the user ticks to confirm the light is on.
 * Clicking the checkbox copies its state into lightChecked, and an observer uses that to set the
 * next-step button's selected look. The next-step button continues to the model record route only
 * when the box is ticked, and shows a tip otherwise. An underlined link opens a help web page
 * built from the model's device type key.
 */
package com.beltetix.cpp.device.bind

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util2.DeviceUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.res.DrawableIds
import app.res.StringIds
import com.beltetix.cpp.databinding.ActivityAddDeviceBinding
import common.ui.showRes
import device.ui.loadBigLogo

//添加设备的主页面
class AddDeviceActivity : BaseTitleBackActivity<ActivityAddDeviceBinding>() {

    /**
     * Holds the "model" extra, or an empty string when it is absent; the picture, the help link
     * and the next route all use this value.
     */
    private var model: String = ""
    /**
     * Has no value until the first checkbox click, so its observer does not fire and the button
     * keeps its layout state until then.
     */
    private val lightChecked = MutableLiveData<Boolean>()

    override fun getTitleText(): String {
        return getString(StringIds.title_add_device)
    }

    override fun handleIntent(intent: Intent) {
        model = intent.getStringExtra("model").orEmpty()
    }

    override fun setupViews() {
        // The same drawable serves as both placeholder and error image, so a missing logo still
        // shows the default picture.
        binding.ivPic.loadBigLogo(model) {
            placeholder(DrawableIds.pic_add_device)
            error(DrawableIds.pic_add_device)
        }
        binding.tvMainHint.text = SpanUtils.buildSpannable(
            getString(StringIds.des_please_wait_for_light_open),
            ContextCompat.getColor(this, ColorRes.common_yellow_high_light_color),
            listOf(getString(StringIds.des_high_light_light_open))
        )
        binding.cbLightOpen.setOnClickListener {
            lightChecked.value = binding.cbLightOpen.isChecked
        }
        lightChecked.observe(this) {
            // Comparing with true treats a null value as unchecked.
            binding.tvNextStep.isSelected = it == true
        }
        SpanUtils.setClickableText(
            lifecycle,
            binding.tvLightNotOpen,
            options = SpanOptions.Builder()
                .setUnderline(true)
                .setClickListener {
                    val deviceType = DeviceUtils.getDeviceTypeKey(model)
                    // The device type key for the model fills the format string to produce the
                    // help page URL.
                    val url = getString(StringResIds.common_lamplight_url_format, deviceType)
                    startIntent(PageRouter.openWebPage(url))
                }
                .build()
        )
        //点击下一步
        binding.tvNextStep.setOnClickListener {
            // Reads the checkbox directly rather than lightChecked, so the check matches what is
            // on screen.
            if (binding.cbLightOpen.isChecked) {
                startIntent(PageRouter.DeviceRoutes.modelRecord(model))
            } else {
                StringIds.tips_please_check_light_open.showRes()
            }
        }
    }
}
