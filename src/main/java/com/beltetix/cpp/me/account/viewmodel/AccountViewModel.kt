/*
 * Each account screen calls an entry method here; most run a request in launchRequest against
 * AccountDataRepo or MeRemoteSource and then post a LiveData value or show a toast. The login
 * paths (phone, code, Weibo and the login after registration) all end in handleLoginResponse,
 * which stores the session through saveLogin in AccountPrefs. Refusals show either the app's
 * message or the server's, and a response that carries a throwable gets no message from this
 * class. canSubmitLiveData combines three flags that the real-name screen sets on its own.
 * UserManager keeps typed input in AccountPrefs apart from the successful login data.
 */
package com.beltetix.cpp.me.account.viewmodel

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.context.AppContext
import app.drawable.StringResIds
import app.prefs.AccountPrefs
import app.protocol.StringUtils
import app.protocol.observeSources
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.User
import com.beltetix.cpp.me.account.data.AccountDataRepo
import com.beltetix.cpp.me.account.data.bean.LoginResponse
import com.beltetix.cpp.me.account.data.body.LoginBodyFactory
import com.beltetix.cpp.me.account.data.body.RegisterBody
import com.beltetix.cpp.me.account.data.body.ResetPasswordBody
import com.beltetix.cpp.me.account.data.body.VerifyBody
import com.beltetix.cpp.me.data.MeRemoteSource
import com.beltetix.cpp.me.data.SecrecyResponse
import network2.BaseApiResponse

/**
 * Base of the account screens' view models: login, registration, password, phone binding,
 * real-name verification, logout and account destruction.
 */
open class AccountViewModel : BaseViewModel() {

    /** Keeps what the user typed, so the login and password pages can prefill it. */
    class UserManager {
        /**
         * Writes lastTryUsername, which is separate from lastUsername; saveLogin sets the latter
         * only after a successful login.
         */
        fun saveAccount(account: String) {
            AccountPrefs.instance.lastTryUsername = account
        }

        /**
         * Called only after a password change succeeds; saveLogin also writes lastPassword on
         * login.
         */
        fun savePassword(password: String) {
            AccountPrefs.instance.lastPassword = password
        }
    }

    /**
     * Protected so that subclasses can record input the same way.
     */
    protected val userManager = UserManager()

    /**
     * Posted by handleLoginResponse on success only, with the user that saveLogin returns.
     */
    val userLiveData = MutableLiveData<User?>()
    /** True while a login request runs. */
    val loggingInLiveData = MutableLiveData<Boolean>()
    /**
     * Set true only when a password change returns error code 0.
     */
    val modifySuccessLiveData = MutableLiveData<Boolean>()
    /** The phone whose verification code may be sent. */
    val accountNameLiveData = MutableLiveData<String?>()
    val accountDestroyResultLiveData = MutableLiveData<Boolean>()
    val bindPhoneResultLiveData = MutableLiveData<Boolean>()
    val secrecyResultLiveData = MutableLiveData<SecrecyResponse?>()
    val agreedLiveData = MutableLiveData<Boolean>()
    val nameFilledLiveData = MutableLiveData<Boolean>()
    val idCardFilledLiveData = MutableLiveData<Boolean>()
    /** True when the name and ID card are filled in and the protocol is ticked. */
    val canSubmitLiveData = MediatorLiveData<Boolean>().apply {
        // Runs whenever any source changes, and an unset source counts as false: agreed true and
        // name true with no ID card value gives false.
        observeSources(agreedLiveData, nameFilledLiveData, idCardFilledLiveData) {
            value = agreedLiveData.value == true && nameFilledLiveData.value == true && idCardFilledLiveData.value == true
        }
    }
    /**
     * Private and read through observeMessages; it carries the already-registered notice and
     * registration failures.
     */
    private val messageLiveData = MutableLiveData<String?>()
    private val wechatTokenLiveData = MutableLiveData<String>()

    fun observeMessages(owner: LifecycleOwner, observer: (String?) -> Unit) = messageLiveData.observe(owner, observer)

    fun observeWechatToken(owner: LifecycleOwner, observer: (String) -> Unit) = wechatTokenLiveData.observe(owner, observer)

    fun showError(resId: Int) = showToast(resId)

    fun showToastRes(resId: Int) = showToast(resId)

    /** The account field calls this with the hint for an invalid account. */
    fun validateAccount(hint: String) = showToastMessage(hint)

    fun postToast(message: String?) {
        // A null or empty message shows nothing.
        if (!message.isNullOrEmpty()) showToastMessage(message)
    }

    fun login(account: String, password: String) {
        // An invalid phone stops before anything is saved or sent.
        if (StringUtils.isInvalidPhone(account)) {
            showToast(StringIds.phone_input_num_hint)
            return
        }
        userManager.saveAccount(account)
        // The account is saved as typed but sent trimmed; source 1.
        doLogin(account.trim(), password, 1)
    }

    fun loginWithCode(account: String, password: String) {
        userManager.saveAccount(account)
        // No phone check here; source 5.
        doLogin(account.trim(), password, 5)
    }

    private fun doLogin(username: String, password: String, from: Int) {
        // Set synchronously on the caller's thread; handleLoginResponse clears it with postValue
        // from the request.
        loggingInLiveData.value = true
        launchRequest {
            val data = AccountDataRepo.login(LoginBodyFactory.create(username, password, from))
            handleLoginResponse(username, password, data, from)
        }
    }

    /**
     * Stores the user, the credentials and the login source on success and posts the user;
     * otherwise shows the app's message: no such user (65540), else a wrong account or password.
     */
    protected fun handleLoginResponse(login: String, password: String, data: BaseApiResponse<LoginResponse>, from: Int) {
        // Cleared before the outcome is checked, so failures end the in-progress state too.
        loggingInLiveData.postValue(false)
        hideLoadingDialog()
        // errorInfo holds the LoginResponse payload; success needs both the flag and a non-null
        // payload.
        val rsp = data.errorInfo
        if (data.isSuccess && rsp != null) {
            userLiveData.postValue(saveLogin(login, password, rsp, from))
        } else if (data.throwable == null) {
            // Code 65540 shows user_dose_not_exist; any other refusal shows
            // account_or_password_error.
            showToast(if (data.errorCode == 65540) StringIds.user_dose_not_exist else StringIds.account_or_password_error)
        }
    }

    /** Third-party login with the Weibo authorisation ("access_token", "uid"). */
    fun handleWeiboResp(resp: Bundle) {
        // Missing keys become empty strings, so one check covers both missing and empty values.
        val accessToken = resp.getString("access_token").orEmpty()
        val uid = resp.getString("uid").orEmpty()
        if (accessToken.isEmpty() || uid.isEmpty()) {
            showToast(StringIds.tips_unknown_login_fail)
            return
        }
        loggingInLiveData.value = true
        launchRequest {
            // The uid goes out as the openid and username, and the token as both the password and
            // the access token; with source 4, saveLogin stores the token as lastPassword and
            // keeps the session.
            val data = AccountDataRepo.login(LoginBodyFactory.createAuthLoginBody(uid, accessToken, 4))
            handleLoginResponse(uid, accessToken, data, 4)
        }
    }

    /**
     * forReset: the account must exist (forgot password); otherwise it must not (registration).
     * When the check passes, the phone goes to accountNameLiveData and the code is sent.
     */
    fun checkAccountExist(phone: String, forReset: Boolean) {
        launchRequest {
            val data = AccountDataRepo.checkAccountExist(phone)
            // A response without hasRegistered ends the check with no message.
            val registered = data.errorInfo?.hasRegistered ?: return@launchRequest
            when {
                // Traced: forReset true with registered true posts the phone; forReset false with
                // registered false posts it; forReset true with registered false shows a toast;
                // forReset false with registered true posts already_register.
                registered == forReset -> accountNameLiveData.postValue(phone)
                forReset -> showToast(StringIds.user_no_register_no_modify_password)
                else -> messageLiveData.postValue(AppContext.getContext().getString(StringIds.already_register))
            }
        }
    }

    /**
     * The registration case: the phone must not be registered yet.
     */
    fun sendVerifyCode(phone: String) = checkAccountExist(phone, false)

    /** Registers, then logs in with the same phone and password. */
    fun register(phone: String, password: String) {
        launchRequest {
            // Both fields are passed through StringUtils.encode for registration, while the login
            // that follows uses the plain phone and password.
            val data = AccountDataRepo.register(RegisterBody(StringUtils.encode(phone), StringUtils.encode(password)))
            if (data.isSuccess) {
                userManager.saveAccount(phone)
                // The login request runs inside the same launch, after the registration request,
                // with source 1.
                handleLoginResponse(phone, password, AccountDataRepo.login(LoginBodyFactory.create(phone, password, 1)), 1)
            } else if (data.throwable == null) {
                // The server's message is used when present; otherwise the generic login failure
                // text.
                messageLiveData.postValue(data.message ?: AppContext.getContext().getString(StringIds.tips_unknown_login_fail))
            }
        }
    }

    fun resetPassword(account: String, password: String) {
        // The password is checked locally, so an invalid one sends no request.
        if (!StringUtils.isValidPassword(password)) {
            showToast(StringIds.password_illegal)
            return
        }
        launchRequest {
            val data = AccountDataRepo.resetPassword(ResetPasswordBody(StringUtils.encode(account), StringUtils.encode(password)))
            onPasswordChanged(data, password)
        }
    }

    fun resetPasswordByOld(password: String, oldPassword: String) {
        if (!StringUtils.isValidPassword(password)) {
            showToast(StringIds.password_illegal)
            return
        }
        launchRequest {
            // wrong_old_password replaces the server's message for any refusal other than 65540.
            onPasswordChanged(AccountDataRepo.resetPasswordByOld(password, oldPassword), password, StringIds.wrong_old_password)
        }
    }

    /** failRes: the app's message for a refusal other than 65540; without it the server's message shows. */
    private fun onPasswordChanged(data: BaseApiResponse<String>, password: String, failRes: Int? = null) {
        // A null code shows nothing. For a refusal from resetPassword, the server's message shows
        // if there is one, else tips_unknown_error.
        when (data.errorCode) {
            0 -> {
                userManager.savePassword(password)
                showToast(StringResIds.common_modify_success)
                modifySuccessLiveData.postValue(true)
            }
            65540 -> showToast(StringIds.user_dose_not_exist)
            null -> Unit
            else -> failRes?.let { showToast(it) } ?: data.message?.let { showToastMessage(it) } ?: showToast(StringIds.tips_unknown_error)
        }
    }

    fun bindPhone(phone: String, verifyCode: String) {
        launchRequest {
            val data = AccountDataRepo.bindPhone(VerifyBody(phone, verifyCode))
            if (data.isSuccess) {
                val prefs = AccountPrefs.instance
                // With no stored user, an empty User is created; the phone comes from the
                // response, else the one typed.
                prefs.user = (prefs.user ?: User()).apply { this.phone = data.errorInfo?.phone ?: phone }
                bindPhoneResultLiveData.postValue(true)
            } else if (data.throwable == null) {
                data.message?.let { showToastMessage(it) } ?: showToast(StringIds.tips_unknown_error)
            }
        }
    }

    fun logout() {
        // The result is ignored and nothing is posted.
        launchRequest { AccountDataRepo.logout() }
    }

    fun accountDestroy() {
        launchRequest {
            // Only success posts true; a failure posts nothing and shows nothing.
            if (AccountDataRepo.accountDestroy().isSuccess) accountDestroyResultLiveData.postValue(true)
        }
    }

    fun querySecrecy() {
        launchRequest {
            val data = MeRemoteSource.querySecrecy()
            // The payload is posted as received, even when it is null.
            if (data.isSuccess) secrecyResultLiveData.postValue(data.errorInfo)
        }
    }

    fun verifyIdentity(name: String, idCard: String) {
        launchRequest {
            val data = MeRemoteSource.identityCheck(name, idCard)
            if (data.isSuccess) {
                // A success without a payload posts a response built from the name and ID card
                // that were entered.
                secrecyResultLiveData.postValue(data.errorInfo ?: SecrecyResponse(name, idCard))
            } else if (data.throwable == null) {
                data.message?.let { showToastMessage(it) } ?: showToast(StringIds.tips_unknown_error)
            }
        }
    }

    companion object {
        /**
         * Stores the logged-in user, the credentials and the login source. A third-party login
         * (from 3 or 4) also keeps its session for binding a phone.
         */
        fun saveLogin(login: String, password: String, rsp: LoginResponse, from: Int): User {
            // Lives in the companion, so it can be called without a view model instance; it
            // replaces the stored user each time. Source 3 or 4 also copies the session to
            // thirdPartLoginSession, while sources 1 and 5 leave that value as it was.
            val prefs = AccountPrefs.instance
            val user = User(rsp.username, rsp.phone, rsp.nickname, rsp.session, rsp.verifyToken)
            prefs.user = user
            prefs.lastUsername = login
            prefs.lastPassword = password
            prefs.loginFrom = from
            if (from == 3 || from == 4) prefs.thirdPartLoginSession = rsp.session
            return user
        }
    }
}
