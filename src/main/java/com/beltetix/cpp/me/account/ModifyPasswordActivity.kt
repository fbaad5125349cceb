/*
 * Lets a signed-in user change their password by typing the old one and the new one twice. The
 * modify button shows as selected only while all three inputs have text. A click while a field is
 * empty shows that field's hint instead. A complete click first checks that both new entries
 * match, then asks the view model to reset the password. The screen closes only when the view
 * model's success LiveData emits true.
 */
package com.beltetix.cpp.me.account

import androidx.activity.viewModels
import app.drawable.StringResIds
import app.protocol.bindClickActions
import app.protocol.hideKeyboard
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityModifyPasswordBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import common.ui.showRes

class ModifyPasswordActivity : BaseTitleBackActivity<ActivityModifyPasswordBinding>() {

    /**
     * The view model is scoped to this activity, so its LiveData outlives configuration changes
     * while the screen stays open.
     */
    private val viewModel by viewModels<AccountViewModel>()

    override fun getTitleText() = getString(StringResIds.common_modify_password)

    override fun setupViews() {
        // Only a true value closes the screen; false or null leaves the form in place so the user
        // can retry.
        viewModel.modifySuccessLiveData.observe(this) {
            if (it == true) {
                finish()
            }
        }

        binding.forgetPasswordText.setOnClickListener {
            // A user who has forgotten the old password is sent to the login route instead, since
            // this form needs the old one.
            startIntent(PageRouter.AccountRoutes.jumpLogin(false))
        }

        // Each input state is paired with the hint shown while it is not filled in
        binding.modifyButton.bindClickActions(
            mapOf(
                binding.originPasswordInput.hasText to {
                    StringIds.password_origin_empty.showRes()
                },
                binding.passwordInput.hasText to {
                    StringIds.password_empty.showRes()

                },
                binding.passwordAgainInput.hasText to {
                    StringIds.password_again_empty.showRes()
                }
            ),
            preClick = {
                it.hideKeyboard()
            },
            onDisabled = {
                binding.modifyButton.isSelected = false
            },
            onEnabled = {
                binding.modifyButton.isSelected = true
            },
            onEnabledClick = {
                val originPassword = binding.originPasswordInput.textStr
                val password = binding.passwordInput.textStr
                val passwordAgain = binding.passwordAgainInput.textStr
                if (password != passwordAgain) {
                    // The match check happens here, not in the enable map, so the button can look
                    // enabled while the two new entries differ.
                    StringIds.password_not_equal.showRes()
                    // Returning here skips resetPasswordByOld, which takes the new password first
                    // and the old one second.
                    return@bindClickActions
                }
                viewModel.resetPasswordByOld(password, originPassword)
            }
        )
    }
}
