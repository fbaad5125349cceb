/*
 * Shows whether binding the model succeeded, using the "model", "success" and "status" extras.
 * Back navigation is turned off, so the action button is the only way to leave. On success it
 * loads the product's market name in a coroutine and hides the failure mask, sub-hint and
 * extra-solutions link. On failure it vibrates and chooses the messages by status. On success the
 * button posts bus events to select tab 0 and refresh devices, then opens version check. On
 * failure it closes the earlier model pages and starts the add-device flow again.
 */
package com.beltetix.cpp.device.bind

import android.content.Intent
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.protocol.StringUtils
import app.protocol.choose
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.route.intents.RouteKeys
import app.util.AppEventUtils
import app.util.SystemUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import app.drawable.StringResIds
import app.res.StringIds
import com.beltetix.cpp.databinding.ActivityBindResultBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.jeremyliao.liveeventbus.LiveEventBus
import device.ui.loadMiniLogoForModel
import kotlinx.coroutines.launch

//设备绑定结果
class BindResultActivity : BaseTitleBackActivity<ActivityBindResultBinding>() {

    private var model: String = ""
    private var success: Boolean = false
    /**
     * Defaults to 1; only the value 3 is told apart, and it selects the someone-else failure
     * strings.
     */
    private var status: Int = 1
    override fun getTitleText(): String = getString(StringIds.title_get_bind_result)

    override fun handleIntent(intent: Intent) {
        model = intent.getStringExtra("model").orEmpty()
        success = intent.getBooleanExtra("success", false)
        status = intent.getIntExtra("status", 1)
    }

    /**
     * Both the back arrow and the system back press are disabled here.
     */
    override fun isShowBack(): Boolean = false

    override fun onBackPressed() {
        return
    }

    override fun setupViews() {
        binding.failMask.isVisible = !success
        if (success) {
            launch {
                // Looks up the product by model inside a coroutine; the model string is passed as
                // the fallback when the product or its marketName is missing.
                val product = DeviceDataRepo.queryProductInfo(model)
                binding.mainHint.text = getString(
                    StringIds.device_bind_success_format,
                    StringUtils.orDefault(product?.marketName, model)
                )
            }
        } else {
            SystemUtils.vibrate(context = this)
            binding.mainHint.setText(
                getString(if (status == 3) StringIds.device_bind_failure_someone_else else StringIds.device_bind_failure_common)
            )
            binding.subHint.setText(
                getString(if (status == 3) StringIds.device_bind_failure_someone_else_tips else StringIds.device_bind_failure_common_tips)
            )
        }
        // isInvisible keeps the layout space, so the views do not shift between the success and
        // failure layouts.
        binding.subHint.isInvisible = success
        binding.picture.loadMiniLogoForModel(model)
        binding.actionButton.text =
            getString(success.choose(StringResIds.common_complete, StringIds.add_device_again))
        binding.moreSolutions.isInvisible = success
        binding.actionButton.isSelected = true

        binding.actionButton.setOnClickListener {
            if (success) {
                //bind succeeded, switch to the first tab and refresh devices
                LiveEventBus.get<Int>("main_tab_pos").postOrderly(0)
                LiveEventBus.get<Any>("refresh_devices").postOrderly(null)
                startIntent(PageRouter.openVersionCheck())
            } else {
                //bind failed, jump to add device
                AppEventUtils.postCloseActivity(RouteKeys.RouteConstants.MODEL_ACTION)
                AppEventUtils.postCloseActivity(RouteKeys.RouteConstants.MODEL_RECORD_ACTION)
                startIntent(PageRouter.DeviceRoutes.modelOnly(model))
                finish()
            }
        }

        SpanUtils.setClickableText(
            lifecycle,
            binding.moreSolutions,
            options = SpanOptions.Builder()
                .setUnderline(true)
                .setClickListener {
                    startIntent(
                        PageRouter.openWebPage(getString(StringResIds.common_network_configuration_url))
                    )
                }
                .build()
        )
    }
}
