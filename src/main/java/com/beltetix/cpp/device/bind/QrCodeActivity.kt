/*
 * Shows a QR code built from the Wi-Fi name, password and token passed in the launching intent,
 * counts down the token's lifetime and polls for the bind outcome on every tick. initData starts
 * the first countdown from the fields that handleIntent fills. The observers set in setupViews
 * share one view model: a new token restarts the countdown, each generated QR string is drawn into
 * the image, and a bind status hands off to the model status page. When the screen resumes after
 * the countdown has ended, a new token is requested.
 */
package com.beltetix.cpp.device.bind

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivityQrcodeBinding
import com.beltetix.cpp.device.bind.viewmodel.AddDeviceViewModel
import app.common.VLog
import kotlinx.coroutines.Job
import app.util2.PopupHelper
import app.protocol.dpToPx
import app.protocol.setFullScreen
import app.protocol.startIntent
import app.res.StringIds
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.route.intents.PageRouter
import app.util.QrCodeUtils
import app.util.TimeUtils

class QrCodeActivity : BaseTitleBackActivity<ActivityQrcodeBinding>() {

    private val viewModel by viewModels<AddDeviceViewModel>()
    /**
     * Only one countdown runs at a time, because startQrCountDown cancels the previous job.
     * onResume treats an inactive job as an expired token.
     */
    private var countDownJob: Job? = null
    /**
     * The countdown uses this as its tick count. updateExpireText shows it divided by 60, so 300
     * shows as 5.
     */
    private var expireTime: Long = 0
    private var ssid: String = ""
    private var password: String = ""
    private var token: String = ""
    private var model: String = ""

    override fun setupViews() {
        setFullScreen(true)
        // This runs with whatever expireTime holds now. With the default 0 the hint reads 0.
        updateExpireText(expireTime)
        viewModel.tokenLiveData.observe(this) { tokenInfo ->
            if (tokenInfo == null) return@observe
            val dToken = tokenInfo.token
            val expire = tokenInfo.expire
            // An empty token or an expiry that is not positive counts as a failed bind and leaves
            // this screen.
            if (dToken.isNotEmpty() && expire > 0) {
                token = dToken
                expireTime = expire
                // Only the token and expiry change here. The ssid and password still come from the
                // intent, and startQrCountDown cancels the old countdown.
                startQrCountDown(ssid, password, token, expireTime)
                updateExpireText(expireTime)
            } else {
                openModelStatus(false)
            }
        }
        viewModel.qrCodeLiveData.observe(this) { qrCode ->
            VLog.debug(TAG, "QR code $qrCode")
            if (!qrCode.isNullOrEmpty()) {
                // The bitmap is square: 300dp converted to pixels is used for both width and
                // height.
                val size = 300.dpToPx()
                binding.ivQrCode.visibility = View.VISIBLE
                binding.ivQrCode.load(QrCodeUtils.encodeQrBitmap(qrCode, size, size))
            }
        }
        // The pair holds a success flag and a status code, and both are passed on to the status
        // page unchanged.
        viewModel.bindStatus.observe(this) { result ->
            if (result == null) return@observe
            val success = result.first
            val status = result.second
            openModelStatus(success, status)
        }
        SpanUtils.setClickableText(
            lifecycle,
            binding.tvBindFail,
            SpanOptions.Builder()
                .setUnderline(true)
                .setClickListener {
                    val url = getString(StringResIds.common_network_configuration_url)
                    startIntent(PageRouter.openWebPage(url))
                }
                .build()
        )
        val contentText = getString(StringIds.device_bind_explain_content)
        val highlights = listOf(
            getString(StringIds.device_bind_explain_content_highlight_1),
            getString(StringIds.device_bind_explain_content_highlight_2),
            getString(StringIds.device_bind_explain_content_highlight_3)
        )
        binding.tvExplainContent.text = SpanUtils.applyToText(
            contentText,
            SpanOptions.Builder()
                .setTextColor(ContextCompat.getColor(this, ColorRes.common_text_primary_color))
                .build(),
            highlights
        )
        binding.tvTutorial.setOnClickListener {
            PopupHelper.showQrcodeTutorial(this)
        }

        // Overrides the brightness of this window only, and sets it to full.
        window.attributes = window.attributes.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
    }

    override fun getTitleText(): String = getString(StringIds.title_qr_code)

    override fun handleIntent(intent: Intent) {
        ssid = intent.getStringExtra("ssid") ?: ""
        password = intent.getStringExtra("password") ?: ""
        token = intent.getStringExtra("token") ?: ""
        expireTime = intent.getLongExtra("expired", 0)
        model = intent.getStringExtra("model") ?: ""
    }

    override fun initData() {
        startQrCountDown(ssid, password, token, expireTime)
    }

    /**
     * The QR code is generated even when expire is 0. In that case a code is still shown, but
     * nothing polls for the bind result and nothing times out.
     */
    private fun startQrCountDown(ssid: String, password: String, token: String, expire: Long) {
        countDownJob?.cancel()
        viewModel.generateQrCode(ssid, password, token)
        if (expire <= 0) {
            return
        }
        // Each tick polls for the bind result with the token and draws the remaining share of the
        // time. For example, 150 left of 300 gives 50.
        countDownJob = TimeUtils.countDown(
            count = expire.toInt(),
            onTick = { remain ->
                viewModel.getBindResult(token)
                binding.tvCountdown.text = remain.toString()
                val progress = remain.toFloat() / expire * 100
                binding.progress.animateProgress(progress, 500L)
            },
            onFinish = {
                if (isResumed) {
                    // A timeout leaves the screen only while it is resumed. If it is not resumed,
                    // onResume later finds the job inactive and fetches a new token.
                    openModelStatus(false)
                }
            },
            scope = lifecycleScope
        )
    }

    private fun updateExpireText(expire: Long) {
        // This is integer division, so 90 becomes 1.
        val timeText = (expire / 60).toString()
        binding.tvSubHint.text = getString(StringIds.device_bind_expired, timeText)
    }

    /**
     * status defaults to 1 when only a failure flag is given. Finishing right after starting the
     * status page keeps this screen out of the back stack.
     */
    private fun openModelStatus(success: Boolean, status: Int = 1) {
        startIntent(PageRouter.DeviceRoutes.modelStatus(model, success, status))
        this@QrCodeActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        val countDown = countDownJob
        // A null job means no countdown was ever started, for example because expire was 0, so no
        // token is fetched. An inactive job means the countdown finished or was cancelled.
        if (countDown != null && !countDown.isActive) {
            viewModel.getToken()
        }
    }

    companion object {
        private const val TAG = "QrCodeActivity"
    }
}
