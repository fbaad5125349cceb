package com.beltetix.cpp.me.account

import androidx.activity.viewModels
import app.drawable.StringResIds
import ext.bindClickActions
import ext.hideKeyboard
import ext.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityModifyPasswordBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import toast.showRes

/**
 * The three inputs must all be non-empty before the change request is sent.
 */
class ModifyPasswordActivity : BaseTitleBackActivity<ActivityModifyPasswordBinding>() {

    private val viewModel by viewModels<AccountViewModel>()

    override fun getTitleText() = getString(StringResIds.common_modify_password)

    override fun setupViews() {
        viewModel.modifySuccessLiveData.observe(this) {
            // Only an explicit true closes the screen; false or null leaves the inputs in place so
            // the user can retry.
            if (it == true) {
                finish()
            }
        }

        binding.forgetPasswordText.setOnClickListener {
            startIntent(PageRouter.AccountRoutes.jumpLogin(false))
        }

        // Each input state is paired with the hint shown while it is not filled in
        binding.tvModify.bindClickActions(
            mapOf(
                binding.originPasswordInput.hasText to {
                    showRes(StringIds.password_origin_empty)
                },
                binding.passwordInput.hasText to {
                    showRes(StringIds.password_empty)

                },
                binding.passwordAgainInput.hasText to {
                    showRes(StringIds.password_again_empty)
                }
            ),
            filterIllegal = {
                hideKeyboard(it)
            },
            onIllegal = {
                binding.tvModify.isSelected = false
            },
            onEnable = {
                binding.tvModify.isSelected = true
            },
            onLegal = {
                val originPassword = binding.originPasswordInput.getTextStr()
                val password = binding.passwordInput.getTextStr()
                val passwordAgain = binding.passwordAgainInput.getTextStr()
                if (password != passwordAgain) {
                    showRes(StringIds.password_not_equal)
                    // A mismatch stops here, so no request is sent until both new entries agree.
                    return@bindClickActions
                }
                viewModel.resetPasswordByOld(password, originPassword)
            }
        )
    }
}
