/*
 * Builds an UpdateClientInfoBody from the context, username and notification flag and sends it
 * through CommonDataRepo inside the base view model's launch block. Nothing is returned to the
 * caller, so the outcome shows only in the log: the body on success, the error code on failure.
 */
package com.beltetix.common.viewmodel

import android.content.Context
import app.common.VLog
import network2.BaseApiResponse
import app.util.SystemUtils
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.data.CommonDataRepo
import com.beltetix.common.data.UpdateClientInfoBody

class CommonViewModel : BaseViewModel() {

    /**
     * 收集终端信息并上报给服务器
     */
    fun updateClientInfo(context: Context, username: String, isNotificationEnabled: Boolean) {
        launch {
            val body: UpdateClientInfoBody =
                SystemUtils.getClientInfoBody(context, username, isNotificationEnabled)
            val response: BaseApiResponse<*> = CommonDataRepo.updateClientInfo(body)
            if (response.isSuccess) {
                VLog.d(tag(), "updateClientInfo -> 请求成功，body = ${body}")
            } else {
                VLog.d(tag(), "updateClientInfo -> 请求失败，errorCode = ${response.errorCode}")
            }
        }
    }

}
