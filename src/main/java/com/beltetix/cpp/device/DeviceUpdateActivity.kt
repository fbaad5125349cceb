/*
 * Runs a device upgrade screen through three steps, drawing each step from the LiveData in
 * DeviceUpdateViewModel. The intent supplies the device uuid and an install time. initData sends
 * the Upgrade command through MqttMgr and starts step 1. MQTT callbacks for that uuid then advance
 * or fail the steps through the view model. The stepState, errorState and progressState observers
 * render what the view model holds. Back presses are ignored, a lost network finishes the page,
 * and coming back after a stop in the middle of an upgrade forces the version check page.
 */
package com.beltetix.cpp.device

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.protocol.setLightStatusBar
import app.protocol.startIntent
import app.common.VLog
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.res.DrawableIds as AppDrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import common.ui.showResFor
import common.ui.spin
import app.util.TimeUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityDeviceUpdateBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.viewmodel.DeviceUpdateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceUpdateActivity : BaseTitleBackActivity<ActivityDeviceUpdateBinding>() {

    /**
     * Install duration read from the "install_time" extra and treated as seconds; 0 means the
     * extra was missing, and initData then shows a config error instead of starting. Step 3 counts
     * down from it, and the end of step 1 gets it in milliseconds: 90 gives a 90 s countdown and
     * 90000 ms.
     */
    private var installTime = 0L

    private val mqttClient by lazy { MqttMgr.instance }

    private val errorUrl by lazy { getString(StringResIds.common_update_error_url) }

    /**
     * Countdown started in step 3 and cancelled when step 1 restarts or step 2 ends, so a retry or
     * an early finish never leaves an old countdown writing to the label.
     */
    private var job: Job? = null

    /**
     * Device uuid from the intent, or empty when the extra is missing. setupViews uses it to look
     * up the device name and to subscribe to MQTT, so handleIntent must have set it first.
     */
    private var uuid = ""

    private val viewModel by viewModels<DeviceUpdateViewModel>()

    private val primaryColor by lazy { ContextCompat.getColor(this, ColorRes.common_text_primary_color) }

    private val secondaryColor by lazy { ContextCompat.getColor(this, ColorRes.common_text_secondary_color) }

    /**
     * Set in onStop and read in onResume to tell that the user left the page during an upgrade.
     */
    private var stopped = false

    override fun getTitleText() = getString(StringIds.title_device_upgrade)

    override fun isShowBack() = false

    /**
     * Only a lost connection (false) reacts. whenResumed holds the message and the finish until
     * the page is in the foreground, so a drop while the page is stopped is handled on return.
     */
    override fun getNetworkListenerAction(): (Boolean) -> Unit {
        return {
            if (!it) {
                launch {
                    whenResumed {
                        StringResIds.common_net_switch_or_disconnect_update.showResFor(800L)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Back presses do nothing and isShowBack also returns false, so the page is left only through
     * the quit button, the exit dialog or a network loss.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
    }

    override fun setupViews() {
        setLightStatusBar(true)

        // Values 0, 3 and 5 start steps 1 to 3 with a spinning icon, and 2, 4 and 6 end them with
        // a success icon; any other value leaves the views unchanged.
        viewModel.stepState.observe(this) {
            when (it) {
                // Stops a running countdown and resets all three step icons to loading as well, so
                // a retry after an error starts from a clean state.
                0 -> {
                    VLog.debug("cppUpdate", "observe 开始步骤 1")
                    job?.cancel()
                    binding.tvStep1Title.setTextColor(secondaryColor)
                    binding.ivLoadingStep1.visibility = VISIBLE
                    binding.ivLoadingStep1.setImageResource(DrawableIds.ic_common_loading)
                    binding.ivLoadingStep2.setImageResource(DrawableIds.ic_common_loading)
                    binding.ivLoadingStep3.setImageResource(DrawableIds.ic_common_loading)
                    binding.ivLoadingStep1.spin(2000)
                    binding.pbStep1.visibility = GONE
                    binding.tvProgressDes.visibility = GONE

                    binding.ivSuccess.visibility = INVISIBLE
                    binding.ivCloud.visibility = VISIBLE
                    binding.ivLoading.visibility = VISIBLE
                    binding.ivDevice.visibility = VISIBLE
                }

                // Marks step 1 done, hides the download progress bar again and shows the cloud
                // picture in its success form.
                2 -> {
                    VLog.debug("cppUpdate", "observe 结束步骤 1")
                    binding.tvStep1Title.setTextColor(primaryColor)
                    binding.ivLoadingStep1.clearAnimation()
                    binding.ivLoadingStep1.setImageResource(DrawableIds.ic_common_success_small)
                    binding.pbStep1.visibility = GONE
                    binding.tvProgressDes.visibility = GONE
                    binding.ivCloud.setImageResource(AppDrawableIds.ic_update_cloud_success)
                }

                3 -> {
                    VLog.debug("cppUpdate", "observe 开始步骤 2")
                    binding.tvStep2Title.setTextColor(secondaryColor)
                    binding.ivLoadingStep2.visibility = VISIBLE
                    binding.ivLoadingStep2.spin(2000)
                    binding.tvStep2Countdown.visibility = VISIBLE
                    //开始倒计时
                    job = TimeUtils.countDown(
                        installTime.toInt(),
                        onTick = { binding.tvStep2Countdown.text = "(${it}s)" },
                        onFinish = { binding.tvStep2Countdown.visibility = GONE },
                        scope = lifecycleScope
                    )
                    //转圈动画
                    val drawable = binding.ivLoading.drawable
                    if (drawable is AnimationDrawable) drawable.start()
                }

                4 -> {
                    VLog.debug("cppUpdate", "observe 结束步骤 2")
                    binding.tvStep2Title.setTextColor(primaryColor)
                    binding.ivLoadingStep2.clearAnimation()
                    binding.ivLoadingStep2.setImageResource(DrawableIds.ic_common_success_small)
                    //取消倒计时
                    job?.cancel()
                    job = null
                    //取消转圈动画
                    val drawable = binding.ivLoading.drawable
                    if (drawable is AnimationDrawable) drawable.stop()
                    // After the animation stops, the last frame stays on screen as the finished
                    // state.
                    binding.ivLoading.setImageResource(DrawableIds.pic_update_loading_6)
                }

                5 -> {
                    VLog.debug("cppUpdate", "observe 开始步骤 3")
                    binding.tvStep3Title.setTextColor(secondaryColor)
                    binding.ivLoadingStep3.visibility = VISIBLE
                    binding.ivLoadingStep3.spin(2000)
                    binding.ivDevice.setImageResource(AppDrawableIds.ic_update_device_success)
                }

                // In the final state the three-part picture gives way to the success image and the
                // quit button shows the finish label. Once stepState is 6, onResume no longer
                // forces the exit dialog.
                6 -> {
                    VLog.debug("cppUpdate", "observe 结束步骤 3")
                    binding.tvStep3Title.setTextColor(primaryColor)
                    binding.ivLoadingStep3.clearAnimation()
                    binding.ivLoadingStep3.setImageResource(DrawableIds.ic_common_success_small)

                    binding.ivSuccess.visibility = VISIBLE
                    binding.ivCloud.visibility = INVISIBLE
                    binding.ivLoading.visibility = INVISIBLE
                    binding.ivDevice.visibility = INVISIBLE

                    binding.tvQuit.visibility = VISIBLE
                    binding.tvQuit.text = getString(StringIds.label_upgrade_finish)
                }
            }
        }

        // A non-null error shows the error panel with the quit and retry buttons, and a null one
        // hides all three. The cloud, loading and device pictures go back to their plain forms, so
        // a retry does not start with success images. Both listeners are replaced on each error:
        // the panel opens the current error's link, and retry reruns initData on the same uuid.
        viewModel.errorState.observe(this) {
            VLog.debug("cppUpdate", "observe step1Error，errorBean = $it")
            val visibility = if (it != null) VISIBLE else GONE
            binding.clErrorContainer.visibility = visibility
            binding.tvQuit.visibility = visibility
            binding.tvAgain.visibility = visibility
            if (it != null) {
                binding.ivCloud.setImageResource(AppDrawableIds.ic_update_cloud)
                binding.ivLoading.setImageResource(DrawableIds.update_loading_animation)
                binding.ivDevice.setImageResource(AppDrawableIds.ic_update_device)
                binding.tvErrorTitle.setText(it.title)
                binding.tvErrorDes.setText(it.errorDes)
                binding.clErrorContainer.setOnClickListener { _ ->
                    startIntent(PageRouter.openWebPage(it.errorLink))
                }
                binding.tvAgain.setOnClickListener { _ ->
                    initData()
                }
            }
        }

        // A null progress is drawn as 0 on a bar fixed at 100, so values are treated as
        // percentages.
        viewModel.progressState.observe(this) {
            val progress = it ?: 0
            binding.pbStep1.max = 100
            binding.pbStep1.progress = progress
        }
        // Shows an empty name when no stored device matches the uuid.
        launch {
            binding.tvDeviceName.text = DeviceDataRepo.queryDeviceByUuid(this@DeviceUpdateActivity.uuid)?.nickname ?: ""
        }
        binding.tvQuit.setOnClickListener {
            startIntent(PageRouter.openVersionCheck()
            )
        }

        // Each response is matched by its action name. runIfClientMatches drops replies meant for
        // another app client, so another app's upgrade on the same device does not move this page.
        mqttClient.observe(uuid, this) {
            val response = it?.second
            if (response != null) {
                val action = response.action
                val appClientId = response.data?.get("appClientId")?.asString
                if (action == CommandType.DeviceStartUpgrade.name) {
                    //设备给出实际操作结果
                    VLog.debug("cppUpdate", "收到设备的开始升级回调，appClientId = $appClientId")
                    appClientId.runIfClientMatches {
                        // Ends step 1 and passes the install time in milliseconds, so 60 becomes
                        // 60000.
                        viewModel.endStep1(this, installTime * 1000L)
                    }
                } else if (action == CommandType.UpgradeState.name) {
                    //设备给出实际操作结果
                    VLog.debug("cppUpdate", "收到设备的升级状态回调，appClientId = $appClientId")
                    appClientId.runIfClientMatches {
                        // Only states 301 and 302 are handled, as download and unzip failures; any
                        // other upgradeState, or a missing one, is ignored.
                        when (response.data?.get("upgradeState")?.asInt) {
                            301 -> {
                                viewModel.showErrorFromResources(
                                    this@DeviceUpdateActivity,
                                    StringIds.device_update_title_download,
                                    StringIds.tips_download_upgrade_package_fail,
                                    errorUrl
                                )
                            }

                            302 -> {
                                viewModel.showErrorFromResources(
                                    this@DeviceUpdateActivity,
                                    StringIds.title_unzip_upgrade_package,
                                    StringIds.tips_unzip_upgrade_package_fail,
                                    errorUrl
                                )
                            }
                        }
                    }
                } else if (action == CommandType.UpgradeSuccess.name) {
                    appClientId.runIfClientMatches {
                        VLog.debug("cppUpdate", "收到设备的升级成功回调，appClientId = $appClientId")
                        // Success ends step 2 only while step 2 is running (3), so a duplicate or
                        // early success message is ignored.
                        if (viewModel.stepState.value == 3) {
                            viewModel.endStep2()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the block when the message carries no client id or the id equals MqttMgr.clientId; any
     * other id skips it.
     */
    fun String?.runIfClientMatches(block: () -> Unit) {
        if (this == null || this == MqttMgr.clientId) {
            block.invoke()
        }
    }

    override fun handleIntent(intent: Intent) {
        uuid = intent.getStringExtra("uuid") ?: ""
        installTime = intent.getLongExtra("install_time", 0L)
        VLog.debug("cppUpdate", "进入升级页面，uuid = $uuid，appClientId = ${MqttMgr.clientId}，installTime = $installTime")
    }

    /**
     * With no install time the command is never sent. Otherwise the command goes out on the IO
     * dispatcher, and startStep1 runs at once without waiting for the reply. Handling then
     * switches to Main before it touches the view model and string resources.
     */
    override fun initData() {
        if (installTime == 0L) {
            viewModel.showDownloadConfigError(this)
        } else {
            launch(Dispatchers.IO) {
                //发送开始升级命令
                val response = mqttClient.sendAndAwait(uuid, CommandType.Upgrade)
                withContext(Dispatchers.Main) {
                    if (response != null) {
                        //拿到回调后解析
                        val errorCode = response.data?.get("error")?.asInt
                        // A missing error code or 0 counts as accepted, and the MQTT callbacks in
                        // setupViews then drive the steps.
                        if (errorCode != null && errorCode != 0) {
                            //失败
                            if (errorCode == 300) {
                                viewModel.showErrorFromResources(
                                    this@DeviceUpdateActivity,
                                    titleId = StringIds.title_upgrade_error,
                                    desId = StringIds.tips_has_device_upgrade,
                                    errorLink = errorUrl
                                )
                            } else {
                                // Any other nonzero code is put into the description through the
                                // format string, so the user sees the raw code.
                                viewModel.showError(
                                    title = getString(StringIds.title_upgrade_error),
                                    des = getString(StringIds.device_update_des_error_format, errorCode.toString()),
                                    errorLink = errorUrl
                                )
                            }
                        }
                    } else {
                        // No reply at all (null from sendAndAwait) is reported as a failed
                        // command.
                        viewModel.showErrorFromResources(
                            this@DeviceUpdateActivity,
                            StringIds.title_upgrade_error,
                            StringIds.tips_execute_command_fail,
                            errorUrl
                        )
                    }
                }
            }
            //开始步骤1
            viewModel.startStep1()
        }
    }

    override fun onResume() {
        super.onResume()
        // stopped is never reset, so once the page has been stopped, every later resume without an
        // error or a finished upgrade forces the user to the version check page.
        if (stopped && viewModel.errorState.value == null && viewModel.stepState.value != 6) {
            PopupDialogs.showConfirmView(
                this,
                getString(StringIds.device_update_exit_error),
                positiveAction = {
                    startIntent(PageRouter.openVersionCheck())
                },
                hideCancel = true,
                dismissible = false
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Also set when opening the error link stops the page. On return errorState is still
        // non-null, so onResume shows no dialog.
        stopped = true
    }
}
