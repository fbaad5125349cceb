/*
 * Resets an account's password once both password fields are filled in. handleIntent reads the
 * account, the verification code and a jump-to-login flag from the launching intent. setupViews
 * wires the confirm button to check that the two entries match and then ask AccountCompatViewModel
 * to reset the password. A true value on modifySuccessLiveData closes the screen, opening login
 * first unless jump_login was false.
 */
package com.beltetix.cpp.me.account

import android.content.Intent
import androidx.activity.viewModels
import annotations.HideBarAnnotation
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityResetPasswordBinding
import com.beltetix.cpp.me.account.viewmodel.AccountCompatViewModel
import app.protocol.bindClickActions
import app.protocol.hideKeyboard
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import common.ui.showRes
import app.util2.AppTabs

@HideBarAnnotation
class ResetPasswordActivity : BaseTitleBackActivity<ActivityResetPasswordBinding>() {
    private val viewModel: AccountCompatViewModel by viewModels()
    /**
     * Empty when the intent lacks the extra; passed to the view model unchanged.
     */
    private var account = ""
    private var verifyCode = ""
    /**
     * Defaults to true, so callers that omit jump_login land on login after success.
     */
    private var jumpToLogin = true

    override fun handleIntent(intent: Intent) {
        account = intent.getStringExtra("account") ?: ""
        verifyCode = intent.getStringExtra("verifyCode") ?: ""
        jumpToLogin = intent.getBooleanExtra("jump_login", true)
    }

    override fun setupViews() {
        viewModel.modifySuccessLiveData.observe(this) {
            // Null or false leaves the screen open; only true finishes it.
            if (it == true) {
                if (jumpToLogin) startIntent(PageRouter.AccountRoutes.jumpLogin())
                finish()
            }
        }

        binding.tvConfirm
            .bindClickActions(
                ldActionMap = mapOf(
                    binding.password.hasText to { StringIds.password_empty.showRes() },
                    binding.passwordAgain.hasText to {
                        StringIds.password_again_empty.showRes()
                    }
                ),
                preClick = { it.hideKeyboard() },
                onEnabled = { binding.tvConfirm.isSelected = true },
                onDisabled = { binding.tvConfirm.isSelected = false }
            ) {
                val password = binding.password.textStr
                val againPassword = binding.passwordAgain.textStr

                // A mismatch shows password_not_equal and returns without calling the view model.
                if (password != againPassword) {
                    StringIds.password_not_equal.showRes()
                    return@bindClickActions
                }

                // When AppTabs.isDebug() is true, verifyCode is sent with the reset; otherwise
                // only account and password are sent, and verifyCode goes unused.
                if (AppTabs.isDebug()) {
                    viewModel.resetPasswordByVerifyCode(account, password, verifyCode)
                } else {
                    viewModel.resetPassword(account, password)
                }
            }
    }
}
