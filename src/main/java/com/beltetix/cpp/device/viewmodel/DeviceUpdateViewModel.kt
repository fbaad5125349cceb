/*
 * Runs a timed device-update flow by writing step codes into stepState: 0 for start or error, then
 * 2 and 3 for step 2, and 4, 5 and 6 for step 3. Any non-null errorState stops the flow, because
 * endStep1 and startStep3 return early when one is set. Step 2 waits for the given delay in a
 * coroutine before it advances. showError can move the flow back to 0 at any time, and each
 * coroutine checks the current step before it changes it.
 */
package com.beltetix.cpp.device.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.context.AppContext
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.UpdateErrorBean
import app.drawable.StringResIds
import app.res.StringIds
import kotlinx.coroutines.delay
import app.common.VLog

/**
 * CPP设备升级VM
 */
class DeviceUpdateViewModel : BaseViewModel() {

    // 更新错误网页链接
    val updateErrorLink by lazy {
        // Resolved on first access from the app context, then passed as the link in the
        // download-config error.
        AppContext.getContext()
            .getString(StringResIds.common_update_error_url)
    }
    // 当前所处的步骤
    val stepState by lazy { MutableLiveData<Int>() }
    // 更新步骤错误时的错误信息
    val errorState by lazy { MutableLiveData<UpdateErrorBean>() }
    val progressState by lazy { MutableLiveData<Int>() }

    /**
     * 开始步骤1
     */
    fun startStep1() {
        VLog.debug("cppUpdate", "viewModel，开始步骤 1")
        // Clears any earlier error so that a new run is not blocked by the checks in endStep1 and
        // startStep3.
        stepState.value = 0
        errorState.value = null
    }

    /**
     * 结束步骤1
     */
    fun endStep1(context: Context, delay: Long) {
        VLog.debug("cppUpdate", "viewModel，结束步骤 1")
        // An error raised during step 1 keeps the flow at step 0, and step 2 never starts.
        if (errorState.value != null) {
            VLog.debug("cppUpdate", "step1End -> 存在错误，不能继续步骤")
            return
        }
        stepState.value = 2
        // 开始下一步
        startStep2(context, delay)
    }

    /**
     * 开始步骤2
     */
    fun startStep2(context: Context, delay: Long) {
        VLog.debug("cppUpdate", "viewModel，开始步骤 2")
        // 时长为0时，显示下载配置错误
        if (delay == 0L) {
            // A zero duration counts as a missing download config, so startStep2(ctx, 0L) leaves
            // step 0 with an error and never sets 3.
            showDownloadConfigError(context)
            return
        }
        // 开始步骤2
        stepState.value = 3
        // 计时
        launch {
            // If showError runs during this wait, the step becomes 0, so the check below skips
            // endStep2.
            delay(delay)
            // 结束步骤2
            // 要在当前还位于步骤2时，才进行切换逻辑
            if (stepState.value == 3) {
                endStep2()
            }
        }
    }

    /**
     * 结束步骤2
     */
    fun endStep2() {
        VLog.debug("cppUpdate", "viewModel，结束步骤 2")
        // endStep2 passes 0L to startStep3, so when no error is set the flow goes 4 → 5 and then
        // to 6 after the coroutine resumes.
        stepState.value = 4
        // 开始步骤3
        startStep3(0L)
    }

    /**
     * 开始步骤3
     */
    fun startStep3(delay: Long) {
        VLog.debug("cppUpdate", "viewModel，开始步骤 3")
        if (errorState.value != null) {
            VLog.debug("cppUpdate", "step3Start -> 存在错误，不能继续步骤")
            return
        }
        stepState.value = 5
        // 计时等待
        launch {
            // If an error arrives before this resumes, the step is no longer 5, and endStep3
            // leaves it at 0.
            delay(delay)
            // 结束步骤3
            endStep3()
        }
    }

    /**
     * 结束步骤3
     */
    fun endStep3() {
        VLog.debug("cppUpdate", "viewModel，结束步骤 3")
        // 确保当前处于步骤3，然后才设置结束步骤3的标记
        if (stepState.value == 5) {
            stepState.value = 6
        }
    }

    fun showDownloadConfigError(context: Context) {
        // Combines the fixed download title and config-error description with updateErrorLink.
        showErrorFromResources(
            context,
            StringIds.device_update_title_download,
            StringIds.device_update_des_config_error,
            updateErrorLink,
        )
    }

    /**
     * 使用预设的信息直接显示错误信息
     */
    fun showErrorFromResources(
        context: Context,
        titleId: Int,
        desId: Int,
        errorLink: String,
    ) = showError(
        context.getString(titleId),
        context.getString(desId),
        errorLink
    )

    /**
     * 显示错误信息，此时步骤变为0
     */
    fun showError(
        title: String,
        des: String,
        errorLink: String,
    ) {
        // Start and error both use step 0, so observers tell them apart only by whether errorState
        // is non-null.
        VLog.debug("cppUpdate", "viewModel，错误步骤 1")
        stepState.value = 0
        errorState.value = UpdateErrorBean(title, des, errorLink)
    }
}
