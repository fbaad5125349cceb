/*
 * Wraps SMSSDK verification-code sending and checking, and turns its asynchronous results into the
 * three constructor callbacks. The constructor clears all SMSSDK handlers and observes the
 * lifecycle. onCreate builds and registers the event handler and onDestroy unregisters it, so
 * sendCode and submitCode produce callbacks only between those two events. Both requests use the
 * fixed country code. A successful send calls getCallback and a successful check calls
 * submitCallback with the returned phone. Check failures go to tipsCallback, while send failures
 * show a message directly.
 */
package com.beltetix.cpp.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.google.gson.JsonParser
import app.common.VLog
import common.ui.showText

class SMSMgr(
    lifecycle: Lifecycle,
    private val getCallback: () -> Unit,
    private val submitCallback: (String) -> Unit,
    private val tipsCallback: (String) -> Unit
) :
    DefaultLifecycleObserver {


    private val tag = "SMSMgr"
    private val countryCode = "86"
    /**
     * Assigned in onCreate and read in onDestroy, so onCreate must run before onDestroy.
     */
    private lateinit var eventHandler: EventHandler

    init {
        // Removes every handler registered earlier, so none of them keeps receiving SMSSDK events
        // once this instance exists.
        SMSSDK.unregisterAllEventHandler()
        lifecycle.addObserver(this)
    }


    fun sendCode(phone: String) {
        VLog.debug(tag, "发送验证码：phone = $phone")
        SMSSDK.getVerificationCode(countryCode, phone)
    }

    fun submitCode(phone: String, verifyCode: String) {
        SMSSDK.submitVerificationCode(countryCode, phone, verifyCode)
    }

    override fun onCreate(owner: LifecycleOwner) {
        eventHandler = object : EventHandler() {
            // Any result other than RESULT_COMPLETE counts as a failure. Events other than the two
            // handled ones are only logged.
            override fun afterEvent(event: Int, result: Int, data: Any?) {
                VLog.debug(tag, "afterEvent -> event = $event, result = $result, data = $data")
                when (event) {
                    SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            VLog.debug(tag, "发送验证码成功")
                            getCallback.invoke()
                        } else {
                            // On a failed send, the Throwable message is parsed as JSON and its
                            // "status" integer is read. A message that is not JSON, or that lacks
                            // the field, gives null. If data is not a Throwable or has no message,
                            // nothing is shown.
                            if (data is Throwable) {
                                val errorDescription = data.message
                                if (errorDescription != null) {
                                    val errorCode =
                                        runCatching {
                                            JsonParser().parse(errorDescription)
                                                .asJsonObject["status"].asInt
                                        }.getOrNull()

                                    // The seven listed status codes select the too-frequent text.
                                    // Any other code, or null, selects the generic failure text.
                                    val content = if ((errorCode != null && errorCode == 462)
                                        || (errorCode != null && errorCode == 463)
                                        || (errorCode != null && errorCode == 464)
                                        || (errorCode != null && errorCode == 465)
                                        || (errorCode != null && errorCode == 477)
                                        || (errorCode != null && errorCode == 467)
                                        || (errorCode != null && errorCode == 472)
                                    ) {
                                        "客户端请求发送短信验证过于频繁"
                                    } else {
                                        "获取验证码失败"
                                    }
                                    showText(content)
                                }


                            }
                        }
                    }
                    SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            VLog.debug(tag, "验证码验证成功")
                            // The phone comes from the "phone" key of the result map. A result
                            // that is not a map, or a phone that is missing or not a string, is
                            // reported as a submission error rather than a wrong code.
                            val contents = (data as? HashMap<*, *>)
                            if (contents != null) {
                                var phone = contents["phone"] as? String
                                if (phone != null) {
                                    submitCallback.invoke(phone)
                                } else {
                                    VLog.debug(tag, "取不到 phone")
                                    tipsCallback.invoke("验证码提交异常")
                                }
                            } else {
                                VLog.debug(tag, "数据结构错误")
                                tipsCallback.invoke("验证码提交异常")
                            }
                        } else {
                            // Every failed check is reported as a wrong code, whatever the cause.
                            tipsCallback.invoke("验证码错误")
                        }
                    }
                }
            }

            override fun beforeEvent(event: Int, data: Any?) {
                super.beforeEvent(event, data)
            }

            override fun onRegister() {
                VLog.debug(tag, "onRegister")
            }

            override fun onUnregister() {
                VLog.debug(tag, "onUnregister")
            }
        }

        SMSSDK.registerEventHandler(eventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes this handler and then every other registered handler as well.
        SMSSDK.unregisterEventHandler(eventHandler)
        SMSSDK.unregisterAllEventHandler()
    }

}
