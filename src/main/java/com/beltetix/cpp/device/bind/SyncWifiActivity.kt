/*
 * Collects the Wi-Fi name and password to provision onto a device, then requests a provisioning
 * token and opens the Wi-Fi provisioning route with both fields, the token, its expiry and the
 * model taken from the launching intent. Two LiveData flags track whether each text field is
 * non-empty, and bindClickActions receives them, each paired with the message for its empty field.
 * The SSID field is filled from the phone's current connection, both through the
 * WifiUtils.requestWifiInfo callback set up in setupViews and again on every resume. The token
 * arrives through the view model's LiveData, whose observer also closes the loading dialog.
 */
package com.beltetix.cpp.device.bind

import android.content.Intent
import android.graphics.Typeface
import android.net.wifi.WifiInfo
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivitySyncWifiBinding
import com.beltetix.cpp.device.bind.viewmodel.AddDeviceViewModel
import app.drawable.ColorRes
import app.drawable.StringResIds
import com.lxj.xpopup.XPopup
import app.protocol.bindClickActions
import app.protocol.choose
import app.protocol.startActivitySafely
import app.protocol.startIntent
import app.util2.PopupHelper
import kotlinx.coroutines.launch
import app.popup.LoadingDialogHelper
import app.res.LayoutIds
import app.res.StringIds
import app.route.intents.PageRouter
import common.ui.bindClear
import common.ui.showRes
import common.ui.togglePasswordVisibility
import app.util.PermissionUtils
import app.util.WifiUtils

 class SyncWifiActivity : BaseTitleBackActivity<ActivitySyncWifiBinding>() {

    override fun getTitleText(): String = getString(StringIds.title_sync_wifi)

    /**
     * Set by the SSID field's text watcher: true when the field holds any text, false when it is
     * empty.
     */
    private val ssidFilled = MutableLiveData<Boolean>()
    private val passwordFilled = MutableLiveData<Boolean>()

    /**
     * Read from the "model" intent extra, empty when the extra is absent, and passed unchanged to
     * the provisioning route.
     */
    private var model: String = ""
    private val viewModel by viewModels<AddDeviceViewModel>()
    private var wifiInfo: WifiInfo? = null
    private val loadingDialog by lazy { LoadingDialogHelper.create(this) }

    override fun handleIntent(intent: Intent) {
        model = intent.getStringExtra("model") ?: ""
    }

    override fun setupViews() {
        passwordFilled.observe(this) { filled ->
            binding.ivVisibleSwitch.isVisible = filled
            binding.ivClear.isVisible = filled
        }
        // A token already held by the view model was handled before this page was recreated.
        val retainedToken = viewModel.tokenLiveData.value
        viewModel.tokenLiveData.observe(this) {
            // Runs for every emission, including null and the value replayed on observe, so the
            // dialog closes even when no navigation follows.
            loadingDialog.dismiss()
            // The identity check (!==) rejects the replayed object, so a recreated page does not
            // navigate again with an old token. Only a newly emitted object passes.
            if(it != null && it !== retainedToken) {
                launch {
                    // Navigation needs both a non-empty token and a positive expiry. SSID and
                    // password are read from the fields when the token arrives, not when the
                    // button was clicked.
                    if (it.token.isNotEmpty() && it.expire > 0) {
                        val ssid = binding.etWifiSsid.text.toString()
                        val password = binding.etWifiPassword.text.toString()
                        startIntent(
                            PageRouter.DeviceRoutes.wifiProvision(
                                ssid, password, it.token, it.expire, model))
                    }
                }
            }
        }

        val wifi5g_before_connect_tips = getString(StringIds.sync_wifi_5g_tips)
        val no_support_wifi_5g_tips = getString(StringIds.no_support_wifi_5g_tips)
        val use_2_4g_tips = getString(StringIds.use_2_4g_tips)
        // Highlights the listed phrases inside the tip text
        binding.tvMainHint.text = SpanUtils.applyToText(wifi5g_before_connect_tips, SpanOptions.Builder()
            .setTextColor(ContextCompat.getColor(this,ColorRes.common_yellow_high_light_color))
            .build(), listOf(no_support_wifi_5g_tips, use_2_4g_tips))

        // Each flag is paired with the message for its empty field. The button's selected state
        // follows its enabled state.
        binding.tvNextStep.bindClickActions(
            mapOf(
                ssidFilled to { StringIds.wifi_ssid_empty.showRes() },
                passwordFilled to { StringIds.wifi_password_empty.showRes() },
            ),
            preClick = {
            },
            onEnabled = {
                binding.tvNextStep.isSelected = true
            },
            onDisabled = {
                binding.tvNextStep.isSelected = false
            },
            onEnabledClick = {
                PopupHelper.showQrcodeTutorial(this, 8) {
                    // The token request starts only from the tutorial popup's callback. The
                    // delayed loading dialog is closed by the token observer above.
                    loadingDialog.showWithDelay()
                    viewModel.getToken()
                }
            }
        )

        binding.ivSwitchWifi.setOnClickListener {
            // Location services and location permission are checked first, because Android
            // requires location access to read the connected SSID that this page shows.
            PermissionUtils.judgeLocationService(this){
                PermissionUtils.requestLocationPermission(this,true, onGranted = {
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asConfirm(
                            getString(StringIds.tips_switch_network),getString(StringIds.tips_please_go_to_phone_setting_wlan),
                            getString(StringResIds.common_cancel), getString(StringResIds.common_switch),
                            {
                                startActivitySafely(Intent(Settings.ACTION_WIFI_SETTINGS))
                            },{},false, LayoutIds.popup_switch_net_confirm)
                        .show()
                })
            }
        }

        binding.ivVisibleSwitch.setOnClickListener {
            binding.etWifiPassword.togglePasswordVisibility(binding.ivVisibleSwitch)
        }


        // On a TextView, setting a password input type also switches the typeface to monospace, so
        // sans-serif is set again afterwards.
        binding.etWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.etWifiPassword.typeface = Typeface.SANS_SERIF
        binding.etWifiPassword.bindClear(binding.ivClear)

        binding.etWifiSsid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                ssidFilled.value = !s?.toString().isNullOrEmpty()
            }
        })

        binding.etWifiPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                passwordFilled.value = !s?.toString().isNullOrEmpty()
            }
        })

        WifiUtils.requestWifiInfo(this){ wifiInfo ->
            this.onWifiInfoChanged(wifiInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the connection on each resume, so returning from the system Wi-Fi settings
        // refreshes the SSID field.
        onWifiInfoChanged(WifiUtils.getWifiInfo())
    }

    /**
     * Stores the latest info and shows its normalized SSID. A null WifiInfo gives an empty SSID.
     */
    private fun onWifiInfoChanged(wifiInfo: WifiInfo?) {
        this.wifiInfo = wifiInfo
        val ssid = WifiUtils.normalizeSsid(wifiInfo?.ssid ?: "")
        updateSsidDisplay(ssid)
    }

    private fun updateSsidDisplay(ssid: String) {
        // An empty SSID shows the error text and clears the field, and the text watcher then sets
        // ssidFilled to false. Any SSID hides the error with INVISIBLE, which keeps its layout
        // space. For example, a normalized "Home" fills the field and hides the error. Whatever
        // the user typed is replaced on each call.
        val isEmpty = ssid.isEmpty()
        binding.tvErrorMsg.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.etWifiSsid.setText(isEmpty.choose("", ssid))
    }
}
