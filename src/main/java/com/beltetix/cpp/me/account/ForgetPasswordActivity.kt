/*
 * Password-recovery screen that checks a phone number by SMS code and then opens the code-login
 * route. Tapping the verify-code button validates the phone and shows a confirm dialog. Confirming
 * asks the view model whether the account exists. A non-empty accountNameLiveData value then makes
 * SMSMgr send the code, and its callback starts the button countdown. The next-step button submits
 * phone and code to SMSMgr. On success it opens loginCode with the jumpToLogin flag taken from the
 * intent and finishes this screen.
 */
package com.beltetix.cpp.me.account

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import annotations.HideBarAnnotation
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.protocol.StringUtils
import app.protocol.bindClickActions
import app.protocol.choose
import app.protocol.hideKeyboard
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityForgetPasswordBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import com.beltetix.cpp.utils.SMSMgr
import common.ui.showRes

/**
 * 忘记密码
 */
@HideBarAnnotation
class ForgetPasswordActivity : BaseTitleBackActivity<ActivityForgetPasswordBinding>() {

    private lateinit var smsMgr: SMSMgr
    private val viewModel: AccountViewModel by viewModels()
    private val accountPrefs by lazy { AccountPrefs.instance }
    /**
     * Stays true when the launching intent carries no "jump_login" extra.
     */
    private var jumpToLogin = true

    override fun handleIntent(intent: Intent) {
        jumpToLogin = intent.getBooleanExtra("jump_login", true)
    }

    override fun setupViews() {
        // smsMgr is lateinit, so it is built here, before the observer and click listeners below
        // that call it.
        smsMgr = SMSMgr(lifecycle,
            getCallback = {
                binding.verifyCode.startCountdown(this.lifecycleScope)
            },
            submitCallback = { phone ->
                startIntent(PageRouter.AccountRoutes.loginCode(phone, jumpLogin = jumpToLogin))
                finish()
            }, tipsCallback = {
                viewModel.postToast(it)
            })

        viewModel.accountNameLiveData.observe(this) {
            // A null or empty name sends no code.
            if (!it.isNullOrEmpty()) {
                smsMgr.sendCode(it)
            }
        }

        binding.account.setOnFocusChangeToastListener {
            viewModel.postToast(it)
        }

        binding.verifyCode.observeAccount(binding.account.textContent)
        binding.verifyCode.setClickListener click@{
            binding.verifyCode.hideKeyboard()
            val phone = binding.account.getTextStr()

            // The empty check runs before the format check, so each case shows its own message and
            // returns early.
            if (phone.isEmpty()) {
                StringIds.phone_input_empty.showRes()
                return@click
            }

            // 检查手机号是否合法
            if (StringUtils.isInvalidPhone(phone)) {
                StringIds.phone_input_num_hint.showRes()
                return@click
            }

            // Only the positive action goes on. The lookup result comes back through the
            // accountNameLiveData observer above.
            PopupDialogs.showConfirmDialog(
                this@ForgetPasswordActivity,
                getString(StringResIds.common_tips),
                getString(
                    StringIds.tips_send_verify_code_2_phone,
                    phone
                ),
                positiveAction = {
                    viewModel.checkAccountExist(phone, true)
                }
            )
        }
        // The account-text and code-legal conditions are each paired with the empty-field message
        // for that input. isSelected mirrors the enabled state so the button's look follows it.
        binding.nextStep.bindClickActions(
            mapOf(
                binding.account.hasText to {
                    StringIds.phone_input_empty.showRes()
                },
                binding.verifyCode.textLegal to {
                    StringIds.verify_empty.showRes()
                }
            ),
            preClick = {
                it.hideKeyboard()
            },
            onEnabled = {
                binding.nextStep.isSelected = true
            },
            onDisabled = {
                binding.nextStep.isSelected = false
            },
            onEnabledClick = {
                smsMgr.submitCode(binding.account.getTextStr(), binding.verifyCode.getTextStr())
            })

        // Prefills the last tried username only when loginFrom equals 1. Otherwise the value is
        // the empty string, and the field is left unchanged.
        val account = choose(accountPrefs.loginFrom == 1, accountPrefs.lastTryUsername, "")
        if (account.isNotEmpty()) {
            binding.account.setTextStr(account)
        }
    }

}
