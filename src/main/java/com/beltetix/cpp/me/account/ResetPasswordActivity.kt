package com.beltetix.cpp.me.account

import android.content.Intent
import androidx.activity.viewModels
import annotations.HideBarAnnotation
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityResetPasswordBinding
import com.beltetix.cpp.me.account.viewmodel.AccountCompatViewModel
import extensions.bindClickActions
import extensions.hideKeyboard
import extensions.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import ui.showRes
import app.util2.AppTabs

@HideBarAnnotation
class ResetPasswordActivity : BaseTitleBackActivity<ActivityResetPasswordBinding>() {
    private val viewModel: AccountCompatViewModel by viewModels()
    private var account = ""
    private var verifyCode = ""
    private var jumpToLogin = true

    override fun handleIntent(intent: Intent) {
        // Missing extras fall back to empty strings, so account and verifyCode are never null when
        // passed to the view model.
        account = intent.getStringExtra("account") ?: ""
        verifyCode = intent.getStringExtra("verifyCode") ?: ""
        // Defaults to true, so without the "jump_login" extra a successful reset opens the login
        // page before finishing.
        jumpToLogin = intent.getBooleanExtra("jump_login", true)
    }

    override fun setupViews() {
        viewModel.modifySuccessLiveData.observe(this) {
            // Only an explicit true closes the screen; false or null leaves it open.
            if (it == true) {
                if (jumpToLogin) startIntent(PageRouter.AccountRoutes.jumpLogin().build())
                finish()
            }
        }

        binding.tvConfirm
            .bindClickActions(
                enableSources = listOf(
                    binding.passwordView.hasText to { showRes(StringIds.password_empty) },
                    binding.passwordAgainView.hasText to {
                        showRes(
                            StringIds.password_again_empty
                        )
                    }
                ),
                setupClickAction = { hideKeyboard(it) },
                setOnEnableAction = { binding.tvConfirm.isSelected = true },
                setOnDisableAction = { binding.tvConfirm.isSelected = false }
            ) {
                val password = binding.passwordView.textStr
                val againPassword = binding.passwordAgainView.textStr

                // The exact strings are compared, and a mismatch shows a message without sending
                // any request.
                if (password != againPassword) {
                    showRes(StringIds.password_not_equal)
                    return@bindClickActions
                }

                // Only the AppTabs.isDebug branch passes verifyCode along.
                if (AppTabs.isDebug) {
                    viewModel.resetPasswordByVerifyCode(account, password, verifyCode)
                } else {
                    viewModel.resetPassword(account, password)
                }
            }
    }
}
