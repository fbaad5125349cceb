/*
 * Handles email login and email password reset. Each call checks its input locally first; on the
 * first failure it shows a toast and returns without sending a request. Valid requests run inside
 * launchRequest and call AccountDataRepo. A login result goes to handleLoginResponse. A reset
 * result code is turned into a toast, and a zero code also posts to modifySuccessLiveData.
 */
package com.beltetix.cpp.me.account.viewmodel

import androidx.lifecycle.MutableLiveData
import app.drawable.StringResIds
import app.protocol.StringUtils
import app.res.StringIds
import com.beltetix.cpp.me.account.data.AccountDataRepo
import com.beltetix.cpp.me.account.data.body.ResetPasswordEmailBody
import com.beltetix.cpp.me.account.data.body.LoginBodyFactory

class AccountCompatViewModel : AccountViewModel() {

    private val booleanLiveData by lazy { MutableLiveData<Boolean>() }

    private val pairLiveData by lazy { MutableLiveData<Pair<String, String>>() }


    fun loginByEmail(emailStr: String, password: String) {
        if (StringUtils.isInvalidEmail(emailStr)) {
            showToast(StringIds.email_input_legal_hint)
            return
        }
        // The account is saved before the password is checked, so it is stored even when the
        // password is rejected and no request is sent.
        userManager.saveAccount(emailStr)
        if (!StringUtils.isValidPassword(password)) {
            showToast(StringIds.password_illegal)
            return
        }
        showLoadingDialog()
        // Only the request uses the trimmed login; saveAccount above receives the input as typed.
        val login = emailStr.trim()
        val body = LoginBodyFactory.create(login, password, 5)
        launchRequest {
            val data = AccountDataRepo.login(body)
            // body.from is passed along so handleLoginResponse sees the same source value that was
            // sent in the body.
            handleLoginResponse(login, password, data, body.from)
        }
    }

    fun resetPasswordByEmail(email: String, password: String, verifyCode: String) {
        if (!StringUtils.isValidPassword(password)) {
            showToast(StringIds.password_illegal)
            return
        }
        launchRequest {
            // The request carries the encoded password, while savePassword on success stores the
            // password as typed.
            val body = ResetPasswordEmailBody(email, StringUtils.encodePassword(password), verifyCode)
            val data = AccountDataRepo.resetPasswordByEmail(body)
            // server result codes
            when (data.errorCode) {
                // Codes not listed below match no branch, so they show no toast and post nothing.
                0 -> {
                    userManager.savePassword(password)
                    showToast(StringResIds.common_modify_success)
                    modifySuccessLiveData.postValue(true)
                }
                629142 -> showToastMessage("参数不合法")
                65540 -> showToast(StringIds.user_dose_not_exist)
                65539 -> showToast(StringIds.tips_verification_code_error)
                65556 -> showToast(StringIds.tips_verification_code_expired)
            }
        }
    }

    fun resetPasswordByVerifyCode(email: String, password: String, verifyCode: String) =
        resetPasswordByEmail(email, password, verifyCode)

    companion object {}
}
