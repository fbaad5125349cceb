/*
 * Drives the login screen, where a user can sign in with account and password, WeChat or Weibo.
 * handleIntent reads the first-login flag and registers both social clients; setupViews reads that
 * flag, so it only reflects the intent if handleIntent has already run. Every path ends by setting
 * a User on the view model's userLiveData, whose observer either finishes the login or first
 * requires phone binding through resultHelper. completeLogin reports client info, opens home with
 * the task cleared and closes this activity. Last-used credentials are restored from AccountPrefs
 * for some login sources.
 */
package com.beltetix.cpp.me.account

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import annotations.HideBarAnnotation
import annotations.ImmersiveAnnotation
import app.drawable.StringResIds
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.protocol.bindClickActions
import app.protocol.choose
import app.protocol.chooseLazy
import app.protocol.hideKeyboard
import app.protocol.routeAction
import app.protocol.startIntent
import app.res.StringIds
import app.result.ActivityResultHelper
import app.route.intents.PageRouter
import app.route.intents.RoutePaths
import app.social.WechatClient
import app.social.WeiboClient
import app.update.AppUpdateHelper
import app.util.BackPressExitGuard
import app.util2.AppTabs
import common.ui.showText
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.common.database.entities.User
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.common.viewmodel.CommonViewModel
import com.beltetix.cpp.databinding.ActivityLoginBinding
import com.beltetix.cpp.me.account.viewmodel.AccountCompatViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

@HideBarAnnotation
@ImmersiveAnnotation
class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    /**
     * Comes from the "is_first_login" extra and defaults to false; it gates the version check and
     * is passed on to the home route.
     */
    private var isFirstLogin : Boolean = false
    /**
     * Built on the first back press in exitApp and then reused, so the same guard sees every later
     * press.
     */
    var backPressHandler: BackPressExitGuard? = null
    /**
     * The dialog cannot be cancelled; it stays until loggingInLiveData turns false.
     */
    private val loadingDialog by lazy { LoadingDialogHelper.create(this, cancelable = false) }

    override fun handleIntent(intent: Intent) {
        isFirstLogin = intent.getBooleanExtra("is_first_login", false)
        wechatClient.register()
        weiboClient.register(this)
    }

    /**
     * Back never navigates by default; every press goes through the exit guard.
     */
    override fun onBackPressed() {
        exitApp()
    }

    override fun setupViews() {
        if (isFirstLogin){
            AppUpdateHelper.checkAppVersion(this,false, this)
        }
        // Null values are ignored. Debug builds log in at once, and other builds need a non-empty
        // phone, since isNullOrEmpty treats null and "" alike.
        accountViewModel.userLiveData.observe(this) {
            if (it != null) {
                if (AppTabs.isDebug()) {
                    completeLogin(it)
                    return@observe
                }
                if (!it.phone.isNullOrEmpty()) {
                    completeLogin(it)
                    return@observe
                }
                // Accounts without a phone number have to bind one first
                openPhoneBind(it)
            }
        }
        // The received token is shown as the content of a confirm dialog that has no cancel
        // button.
        accountViewModel.observeWechatToken(this) {
            onWechatTokenReceived(it)
        }
        accountViewModel.loggingInLiveData.observe(this) {
            // True shows the dialog after a delay and false dismisses it.
            chooseLazy(it, { loadingDialog.showWithDelay() }, { loadingDialog.dismiss() })
        }
        val termsOfService = getString(StringResIds.common_terms_of_service)
        val privacyPolicy = getString(StringResIds.common_privacy_policy)
        val serviceAgreementUrl = getString(StringResIds.common_service_agreement_url)
        val privacyPolicyUrl = getString(StringResIds.common_privacy_policy_url)
        // Both calls target the same text view, and each one marks only its own phrase with an
        // underlined span that opens its own URL.
        SpanUtils.setClickableTexts(
            lifecycle, binding.tvTerms,
            SpanOptions.Builder().setUnderline(true)
                .setClickListener { v ->
                    onServiceAgreementClick(
                        serviceAgreementUrl,
                        v
                    )
                }.build(),
            targetStrList = mutableListOf(termsOfService)
        )
        SpanUtils.setClickableTexts(
            lifecycle, binding.tvTerms,
            SpanOptions.Builder().setUnderline(true)
                .setClickListener { v ->
                    onPrivacyPolicyClick(
                        privacyPolicyUrl,
                        v
                    )
                }.build(),
            targetStrList = mutableListOf(privacyPolicy)
        )

        // The account is checked when the field loses or gains focus, not on every keystroke.
        binding.account.setOnFocusChangeToastListener { inputText ->
            accountViewModel.validateAccount(inputText)
        }
        binding.tvRegister.setOnClickListener { onFeedbackClick(it) }
        binding.tvForgotPassword.setOnClickListener { onForgotPasswordClick(it) }
        binding.cbTerms.setOnClickListener { onAgreeCheckedChange(it) }
        val isDebug = AppTabs.isDebug()
        // Each key in the map is a condition for enabling login, paired with the error to report
        // when it fails. isSelected mirrors the enabled state, and the keyboard is hidden before a
        // click is handled.
        binding.tvLogin.bindClickActions(
            ldActionMap = mapOf(
                binding.account.hasText to {
                    accountViewModel.showError(
                        choose(isDebug, StringIds.email_input_empty, StringIds.phone_input_empty)
                    )
                },
                binding.password.hasText to {
                    accountViewModel.showError(StringIds.password_empty)
                },
                agreementChecked to {
                    accountViewModel.showError(StringResIds.common_please_read_and_agree_policy)
                }
            ),
            preClick = { it.hideKeyboard() },
            onEnabled =  { it.isSelected = true },
            onDisabled = { it.isSelected = false },
            onEnabledClick = {
                val account = binding.account.getTextStr()
                val password = binding.password.textStr
                if (isDebug) {
                    // In debug builds the password field's text is passed as the code.
                    accountViewModel.loginWithCode(account, password)
                } else {
                    accountViewModel.login(account, password)
                }
            }
        )
        binding.tvThirdPartyVendor.setOnClickListener { onThirdPartyVendorClick(it) }
        binding.tvThirdPartyWechat.setOnClickListener { onWechatLoginClick(it) }
        binding.tvThirdPartyWeibo.setOnClickListener { onWeiboLoginClick(it) }
        // Only loginFrom 1 or 5 restores saved credentials, so 5 fills the fields and 2 leaves
        // them empty.
        val loginFrom = loginCache.loginFrom
        var lastName = ""
        var lastPass = ""
        if (loginFrom == 1 || loginFrom == 5) {
            lastName = loginCache.lastUsername
            lastPass = loginCache.lastPassword
        }
        // Empty saved values are not written, so the fields keep their initial state.
        if (lastName.isNotEmpty()) {
            binding.account.setTextStr(lastName)
        }

        if (lastPass.isNotEmpty()) {
            binding.password.textStr = lastPass
        }
        binding.password.setOnClearClickListener { onClearInputClick(it) }
        // A user posted under "wechat_login" goes through onWechatLoginResult into userLiveData,
        // so WeChat logins follow the same phone check as password logins.
        LiveEventBus.get<User>("wechat_login").observe(this) { user ->
            onWechatLoginResult(user)
        }
        binding.tvTitle.setOnClickListener { onRegisterClick(it) }
    }

    private fun openPhoneBind(userInfo: User) {
        // RESULT_OK completes login with the user captured here; any other code shows a message
        // and leaves the user on this screen.
        resultHelper.launch(
            PageRouter.AccountRoutes.petRemindRefresh().intent
        ) { code, _ ->
            if (code == RESULT_OK) {
                completeLogin(userInfo)
            } else {
                showText("请绑定手机")
            }
        }
    }

    private fun onThirdPartyVendorClick(view: View) {
        routeAction("")
    }

    private fun onFeedbackClick(view: View) {
        routeAction(RoutePaths.Common.feedbackPage())
    }

    private fun onRegisterClick(view: View) {
        openRegister()
    }

    private fun onForgotPasswordClick(view: View) {
        startIntent(PageRouter.AccountRoutes.phoneLogin())
    }

    private fun onServiceAgreementClick(url: String, view: View) {
        startIntent(PageRouter.openWebPage(url))
    }

    private fun onPrivacyPolicyClick(url: String, view: View) {
        startIntent(PageRouter.openWebPage(url))
    }

    fun openRegister() {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    private fun onAgreeCheckedChange(view: View) {
        // agreementChecked holds no value until the checkbox is first clicked, and after that it
        // mirrors isChecked.
        agreementChecked.value = binding.cbTerms.isChecked
    }

    private fun onWechatLoginResult(user: User?) {
        if (user != null) {
            // Setting the value fires the userLiveData observer in setupViews, which decides
            // between completing login and phone binding.
            accountViewModel.userLiveData.value = user
        } else {
            showText("登录失败")
        }
    }

    private fun onClearInputClick(view: View) {
        binding.password.textStr = ""
        // The saved password is also cleared, so it will not be restored next time.
        loginCache.lastPassword = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Weibo result is forwarded only when the client is installed; super is always called
        // afterwards.
        if (weiboClient.isInstalled) {
            weiboClient.handleResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun exitApp() {
        if (backPressHandler == null) {
            val handler = BackPressExitGuard()
            // The exit action finishes the activity and requests garbage collection.
            handler.setExitAction {
                finish()
                System.gc()
            }
            backPressHandler = handler
        }
        backPressHandler?.onBackPressed()
    }

    fun completeLogin(user: User) {
        // A null username is sent as an empty string.
        commonViewModel.updateClientInfo(this, user.username ?: "", AppTabs.isDebug())
        // The task is cleared and this activity finishes, so the login screen is not left on the
        // back stack.
        startIntent(PageRouter.home(isFirstLogin = isFirstLogin, clearTask = true))
        finish()
    }

    private fun onWeiboLoginClick(view: View) {
        // Without the Weibo client installed, the user only sees a message and no login starts.
        if (weiboClient.isInstalled) {
            weiboClient.login {
                accountViewModel.handleWeiboResp(it)
            }
        } else {
            showText("未检测到微博客户端，请先安装")
        }

    }

    private fun onWechatTokenReceived(token: String) {
        PopupDialogs.showConfirmDialog(this, content = token, hideCancel = true)
    }

    private fun onWechatLoginClick(view: View) {
        // The same installed check applies to WeChat. Its result arrives through the token
        // observer or the "wechat_login" bus event, not from this call.
        if (wechatClient.isInstalled()) {
            wechatClient.login()
        } else {
            showText("未检测到微信客户端，请先安装")
        }
    }

    /**
     * Both view models come from the viewModels delegate, so they are created on first access and
     * kept across configuration changes.
     */
    private val accountViewModel by viewModels<AccountCompatViewModel>()
    private val commonViewModel by viewModels<CommonViewModel>()
    /**
     * Starts with no value, and clicks on cbTerms update it.
     */
    private val agreementChecked = MutableLiveData<Boolean>()

    private val loginCache by lazy {
        AccountPrefs.instance
    }
    val wechatClient by lazy { WechatClient() }
    val weiboClient by lazy { WeiboClient(this) }
    /**
     * Created during construction, so it exists before any lifecycle callback.
     */
    private val resultHelper = ActivityResultHelper(this)
}
