/*
 * Shows a device's storage card capacity and lets the owner format it, with all device traffic
 * going through the shared MqttMgr keyed by the uuid from the intent. setupViews subscribes to
 * MmcWarning pushes, wires the format button and calls refreshData, which queries storage info on
 * the IO dispatcher and then renders either updateCapacity or showNoStorageState on the main
 * thread. A format request that the device accepts opens a StorageFormatPopup held in statusPopup,
 * and only a later MmcWarning push closes it with a success or failure result. Codes 5, 2, 6 and 7
 * also trigger a new capacity query.
 */
package com.beltetix.cpp.device.setting

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.whenResumed
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.file.FileUtils
import app.file.Mode.ModeActive
import app.file.Mode.ModeFailed
import app.file.Mode.ModePaused
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.PopupDialogs
import app.protocol.dpToPx
import app.protocol.startIntent
import app.drawable.ColorRes as RuleColorRes
import app.res.StringIds
import app.route.intents.PageRouter
import app.route.intents.RouteKeys.RouteConstants
import app.util.AppEventUtils
import app.util2.DeviceUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityDeviceStorageManageBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.QueryDevDataByMqttBody
import com.beltetix.cpp.widget.popup.StorageFormatPopup
import com.google.gson.JsonParser
import com.lxj.xpopup.XPopup
import common.ui.formatPercentF
import common.ui.formatNumberF
import common.ui.formatPercent
import common.ui.showRes
import common.ui.showResFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.VLog

class StorageManageActivity : BaseTitleBackActivity<ActivityDeviceStorageManageBinding>() {

    /**
     * Resolved on first use, so every call in this screen goes through the same MqttMgr.instance.
     */
    private val mqttMgr: MqttMgr by lazy { MqttMgr.instance }

    /** 存储管理状态弹窗, 需要通过它来更新mqtt返回的各种状态 */
    private var statusPopup: StorageFormatPopup? = null

    /** 未使用部分颜色 */
    val unusedColor: Int by lazy { ContextCompat.getColor(this, RuleColorRes.storage_manager_unused_color) }

    /** 已使用部分的颜色 */
    val usedColor: Int by lazy { ContextCompat.getColor(this, RuleColorRes.storage_manager_used_color) }

    /**
     * Empty until handleIntent runs; it must be set before setupViews registers the observer and
     * sends queries, since both key on it.
     */
    private var uuid: String = ""
    /**
     * Only an owner may start a format; other users get a tip instead.
     */
    private var isOwner = false

    override fun getTitleText(): String = getString(StringResIds.common_storage_manage)

    /**
     * 网络状态监听回调处理
     */
    override fun getNetworkListenerAction(): ((Boolean) -> Unit)? {
        // Only a lost connection is handled. whenResumed defers the message and close event until
        // the screen is in the foreground, and the event closes both the device and setting pages.
        return { isConn ->
            if (!isConn) {
                this@StorageManageActivity.launch {
                    whenResumed {
                        StringResIds.common_net_switch_or_disconnect_retry.showResFor(800L)
                        AppEventUtils.postCloseActivity(RouteConstants.devicePage(), RouteConstants.settingPage())
                    }
                }
            }
        }
    }

    override fun handleIntent(intent: Intent) {
        // Missing extras fall back to an empty uuid and a non-owner.
        uuid = intent.getStringExtra("uuid") ?: ""
        isOwner = intent.getBooleanExtra("is_owner", false)
    }

    override fun setupViews() {
        // Pushes that are null or carry any action other than MmcWarning are ignored.
        mqttMgr.observe(uuid, this) { (_, response) ->
            if (response != null && response.action == CommandType.MmcWarning.name) {
                val errCode = response.data?.get("error")?.asInt
                VLog.debug(tag, "MSG_MMCWarning -> errorCode = $errCode")
                // A missing code or 0 is dropped, so neither a tip nor a popup change happens for
                // it.
                errCode?.takeIf { it != 0 }?.let {
                    when (it) {
                        -1 -> StringIds.tips_sd_card_exception.showRes()
                        1 -> StringIds.tips_sd_card_disk_full.showRes()
                        2 -> StringIds.tips_sd_card_unplugging.showRes()
                        3 -> StringIds.tips_sd_card_damaged_formatted.showRes()
                        4 -> StringIds.tips_sd_card_insert.showRes()
                        5 -> StringIds.tips_sd_card_format_success.showRes()
                        6 -> StringIds.tips_sd_card_fail_need_remount.showRes()
                        7 -> showFormatFailDialog()
                        8 -> StringIds.tips_sd_card_insert_need_format.showRes()
                        else -> {}
                    }
                    // The first when picks the message. This one settles the format popup: 5
                    // closes it as success, and any other non-zero code closes it as failure. Only
                    // 5, 2, 6 and 7 re-query capacity. For example, code 1 shows the disk-full tip
                    // and fails the popup without refreshing.
                    when (it) {
                        5 -> {
                            statusPopup?.dismissWithSuccess()
                            refreshData()
                        }
                        2, 6, 7 -> {
                            statusPopup?.dismissWithFailure()
                            refreshData()
                        }
                        else -> statusPopup?.dismissWithFailure()
                    }
                }
            }
        }
        binding.tvFormat.setOnClickListener {
            if (isOwner) {
                // A confirmation is required first, since formatting erases the card.
                PopupDialogs.showConfirmDialog(
                    this,
                    content = getString(StringIds.tips_format_clear_data_need_many_time),
                    posStr = getString(StringIds.label_format),
                    positiveAction = {
                        this@StorageManageActivity.launch(Dispatchers.IO) {
                            // Suspends on IO until the device replies; a null result is treated as
                            // a network failure.
                            val result = mqttMgr.sendAndAwait(uuid, CommandType.StorageFormat)
                            withContext(Dispatchers.Main) {
                                if (result == null) {
                                    StringResIds.common_net_error.showRes()
                                    VLog.debug(tag, "下发指令失败：$result")
                                } else {
                                    VLog.debug(tag, "收到格式化回调：$result")
                                    if (result.isSuccess()) {
                                        // The popup is stored before it is shown so that a later
                                        // MmcWarning push can dismiss it. Back and outside touches
                                        // are disabled, so those pushes are the only way it
                                        // closes.
                                        val popup = StorageFormatPopup(this@StorageManageActivity)
                                        statusPopup = popup
                                        XPopup.Builder(this@StorageManageActivity)
                                            .isDestroyOnDismiss(true)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(popup)
                                            .show()
                                    } else {
                                        // The device replied but refused, so no popup is shown and
                                        // the user sees nothing.
                                        VLog.debug(tag, "下发指令后，回调错误：$result")
                                    }
                                }
                            }
                        }
                    }
                )
            } else {
                StringIds.tips_other_device_no_format.showRes()
            }
        }
        refreshData()
    }

    private fun refreshData() {
        // The query runs on IO and the views are updated on Main.
        this@StorageManageActivity.launch(Dispatchers.IO) {
            val response = MqttMgr.instance.queryDevData(uuid, QueryDevDataByMqttBody(sdStorageInfo = 1))
            withContext(Dispatchers.Main) {
                // A null response becomes an empty string, which the parse below turns into a null
                // sdInfo and then the no-storage state.
                val data = response?.data?.toString() ?: ""
                val devData: DevData = DeviceUtils.parseDevData(data)
                // runCatching turns malformed or non-object JSON into null instead of a crash.
                val sdInfo = runCatching {
                    JsonParser().parse(devData.sdStorageInfo?.value ?: "")?.asJsonObject
                }.getOrNull()
                if (sdInfo != null) {
                    val total = sdInfo.get("storage_capacity")?.asInt ?: 0
                    val remain = sdInfo.get("storage_margin")?.asInt ?: 0
                    // A zero total would divide by zero in updateCapacity. For example, total 0
                    // with remain 5 shows the exception state.
                    if (total <= 0 || remain < 0) {
                        showNoStorageState()
                    } else {
                        updateCapacity(total, remain)
                    }
                } else {
                    showNoStorageState()
                }
            }
        }
    }

    /**
     * 显示存储异常状态
     */
    private fun showNoStorageState() {
        // The warning icon and padding set here are cleared again by updateCapacity.
        binding.tvTotal.text = getString(StringIds.tips_memory_card_exception)
        binding.tvTotal.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_common_warning_red, 0, 0, 0)
        binding.tvTotal.compoundDrawablePadding = dpToPx(4)
        binding.tvRemain.text = getString(StringResIds.common_null)
        val usedPercent: String = formatPercent(0.0, 2)
        val unusedPercent: String = formatPercent(0.0, 2)
        // Both legends are hidden, but they are still filled with 0% so they hold consistent text
        // if they are shown again.
        binding.lvUnused.visibility = View.GONE
        binding.lvUsed.visibility = View.GONE
        binding.tvCantRead.visibility = View.VISIBLE
        binding.lvUsed.setLegend(usedColor, getString(StringIds.label_used_capacity_format, usedPercent))
        binding.lvUnused.setLegend(unusedColor, getString(StringIds.label_unused_capacity_format, unusedPercent))
        // A single color with a null second one, and a 0 sweep over 100 ms, empty the ring.
        binding.progress.setColors(ColorRes.common_text_quaternary_color, null)
        binding.progress.animateSweep(0f, 100L)
    }

    /**
     * 格式化失败, 引导用户查看帮助页面
     */
    private fun showFormatFailDialog() {
        PopupDialogs.showConfirmDialog(
            this,
            content = getString(StringIds.tips_format_fail_view_help),
            posStr = getString(StringIds.common_go_to),
            negStr = getString(StringResIds.common_cancel),
            positiveAction = {
                startIntent(
                    PageRouter.openWebPage(getString(StringResIds.common_format_fail_url))
                )
            }
        )
    }

    /**
     * Expects total > 0 and remain >= 0, which refreshData checks before calling.
     */
    private fun updateCapacity(total: Int, remain: Int) {
        val remainSize = remain.toFloat()
        // The unit is chosen by comparing remain against the convertUnit thresholds, largest
        // first. A value at or below both thresholds is shown as a whole number with a KB suffix,
        // and the others are converted and shown with one decimal.
        val sizeText = when {
            remainSize > FileUtils.convertUnit(ModePaused, ModeActive) -> {
                formatNumberF(FileUtils.convertUnit(ModeActive, ModePaused, remainSize), 1) + "GB"
            }
            remainSize > FileUtils.convertUnit(ModeFailed, ModeActive) -> {
                formatNumberF(FileUtils.convertUnit(ModeActive, ModeFailed, remainSize), 1) + "MB"
            }
            else -> formatNumberF(remainSize, 0) + "KB"
        }
        // The total is always converted with the ModeActive to ModePaused conversion, whatever its
        // size.
        binding.tvTotal.text = getString(
            StringIds.label_total_capacity_format,
            formatNumberF(FileUtils.convertUnit(ModeActive, ModePaused, total.toFloat()), 1)
        )
        // Removes the warning icon that showNoStorageState may have added.
        binding.tvTotal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvRemain.text = sizeText
        // Worked example: total 1000 and remain 250 give 0.25. Used is then shown from 0.75 and
        // unused from 0.25, and the ring animates a sweep of 25 over 600 ms.
        val remainPercent = remainSize / total.toFloat()
        val usedFormat: String = formatPercentF(1 - remainPercent, 2)
        val unusedFormat: String = formatPercentF(remainPercent, 2)
        binding.lvUnused.visibility = View.VISIBLE
        binding.lvUsed.visibility = View.VISIBLE
        binding.tvCantRead.visibility = View.GONE

        //Legend
        binding.lvUsed.setLegend(usedColor, getString(StringIds.label_used_capacity_format, usedFormat))
        binding.lvUnused.setLegend(unusedColor, getString(StringIds.label_unused_capacity_format, unusedFormat))

        binding.progress.setColors(RuleColorRes.storage_manager_used_color, RuleColorRes.storage_manager_unused_color)
        binding.progress.animateSweep(remainPercent * 100, 600L)
    }
}
