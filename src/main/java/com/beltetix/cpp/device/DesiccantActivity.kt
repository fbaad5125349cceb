/*
 * Shows how much desiccant a device has left, with replacement guidance. handleIntent reads the
 * device uuid from the launching intent and passes it to the settings view model. setupViews shows
 * the remaining value as it is observed and sets up the buy and reset actions. initData starts the
 * query whose result fills tvRemain.
 */
package com.beltetix.cpp.device

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivityDesiccantBinding
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import app.util2.AppTabs
import app.protocol.startIntent
import app.res.StringIds
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.route.intents.PageRouter
import app.util.FontUtils

/**
 * 干燥盒
 */
class DesiccantActivity : BaseTitleBackActivity<ActivityDesiccantBinding>() {

    private val viewModel by viewModels<DeviceSettingViewModel>()
    val fontTypeface: FontUtils by lazy { FontUtils.create(this, "fonts/Anton-Regular.ttf") }

    /**
     * Empty string when the intent has no "uuid" extra; even then it is still passed to the view
     * model.
     */
    private var deviceUuid = ""

    override fun getTitleText(): String = getString(StringIds.desiccant)

    override fun handleIntent(intent: Intent) {
        deviceUuid = intent.getStringExtra("uuid") ?: ""
        viewModel.setDeviceUuid(deviceUuid)
    }

    override fun setupViews() {
        fontTypeface.applyTo(binding.tvRemain)

        // Null emissions are skipped, so the last value shown stays on screen.
        viewModel.desiccantLiveData.observe(this) {
            if (it != null) {
                binding.tvRemain.text = "$it"
            }
        }

        // Builds styled text from each how-to string, passing its highlight substring and the
        // primary text color.
        binding.tvHowToChange1.text = SpanUtils.buildSpannable(
            getString(StringIds.desiccant_how_to_change_1),
            ContextCompat.getColor(this, ColorRes.common_text_primary_color),
            listOf(getString(StringIds.desiccant_how_to_change_1_highlight))
        )
        binding.tvHowToChange2.text = SpanUtils.buildSpannable(
            getString(StringIds.desiccant_how_to_change_2),
            ContextCompat.getColor(this, ColorRes.common_text_primary_color),
            listOf(getString(StringIds.desiccant_how_to_change_2_highlight))
        )

        // The buy link shows only when AppTabs.isDebug() returns false.
        binding.tvBuyLink.visibility = if (!AppTabs.isDebug()) View.VISIBLE else View.GONE
        binding.tvBuyLink.setOnClickListener {
            val url = getString(StringResIds.common_desiccant_buy_url)
            startIntent(PageRouter.openWebPage(url))
        }

        // The reset click goes through the view model; this screen does not handle the reset
        // result.
        binding.tvReset.isSelected = true
        binding.tvReset.setOnClickListener {
            viewModel.resetDevDesiccant()
        }
    }

    override fun initData() {
        viewModel.queryDevDesiccant()
    }

}
