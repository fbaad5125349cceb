package com.beltetix.cpp.me.account

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import annotations.HideBarAnnotation
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.protocol.StringUtils
import protocol.bindClickActions
import protocol.choose
import protocol.hideKeyboard
import protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityForgetPasswordBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import com.beltetix.cpp.utils.SMSMgr
import ui.showRes

/**
 * 忘记密码
 */
@HideBarAnnotation
class ForgetPasswordActivity : BaseTitleBackActivity<ActivityForgetPasswordBinding>() {

    private lateinit var smsMgr: SMSMgr
    private val viewModel: AccountViewModel by viewModels()
    private val apiService by lazy { AccountPrefs.getInstance() }
    private var jumpToLogin = true

    override fun handleIntent(intent: Intent) {
        // Defaults to true when the extra is absent.
        jumpToLogin = intent.getBooleanExtra("jump_login", true)
    }

    override fun setupViews() {
        // Must be created before the observer and click handlers below, which all use it. On
        // success the page finishes, so going back does not return here.
        smsMgr = SMSMgr(lifecycle,
            onSendOK = {
                binding.verifyCode.startCountdown(this.lifecycleScope)
            },
            onVerifyOk = { phone ->
                startIntent(this, PageRouter.AccountRoutes.loginCode(phone, jumpLogin = jumpToLogin))
                finish()
            }, onError = {
                viewModel.postToast(it)
            })

        // A code is sent only when the existence check posts a non-empty account name. Null or
        // empty results are ignored.
        viewModel.accountNameLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                smsMgr.sendCode(it)
            }
        }

        binding.account.setOnFocusChangeToastListener {
            viewModel.postToast(it)
        }

        binding.verifyCode.observeAccount(binding.account.textContent)
        binding.verifyCode.clickListener = click@{
            hideKeyboard(binding.verifyCode)
            val phone = binding.account.textStr

            // The empty check comes first, so the format message appears only for non-empty input.
            if (phone.isEmpty()) {
                showRes(StringIds.phone_input_empty)
                return@click
            }

            // 检查手机号是否合法
            if (StringUtils.isPhoneInvalid(phone)) {
                showRes(StringIds.phone_input_num_hint)
                return@click
            }

            // The account check, and so the code sending, runs only after the user confirms the
            // tips dialog.
            PopupDialogs.showTipsDialog(
                this@ForgetPasswordActivity,
                getString(StringResIds.common_tips),
                getString(
                    StringIds.tips_send_verify_code_2_phone,
                    phone
                ),
                operateCallback = {
                    viewModel.checkAccountExist(phone, true)
                }
            )
        }
        binding.tvNextStep.bindClickActions(
            mapOf(
                binding.account.hasText to {
                    showRes(StringIds.phone_input_empty)
                },
                binding.verifyCode.textLegal to {
                    showRes(StringIds.verify_empty)
                }
            ),
            doClick = {
                hideKeyboard(it)
            },
            onSelect = {
                binding.tvNextStep.isSelected = true
            },
            onUnselect = {
                binding.tvNextStep.isSelected = false
            },
            doAfterClick = {
                smsMgr.verifyCode(binding.account.textStr, binding.verifyCode.textStr)
            })

        // Prefills the stored last username only when loginFrom is 1. Otherwise the empty string
        // leaves the field untouched.
        val account = choose(apiService.loginFrom == 1, apiService.lastTryUsername, "")
        if (account.isNotEmpty()) {
            binding.account.textStr = account
        }
    }

}
