/*
 * Binds a phone number to the account through an SMS verification code. Tapping the code field
 * checks the typed number and asks SMSSDK for a code with the country code 86. SMSMgr is tied to
 * the activity lifecycle and given three callbacks: one starts the code field's countdown, one
 * passes a phone to viewModel.bindPhone along with the typed code, and one shows a tip text. The
 * bind button is enabled only while the phone field has text and the code is legal, and its click
 * submits the code to SMSSDK. When the view model reports true, the activity returns RESULT_OK and
 * finishes.
 */
package com.beltetix.cpp.me.account

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.protocol.StringUtils
import app.protocol.bindClickActions
import app.protocol.hideKeyboard
import app.res.StringIds
import cn.smssdk.SMSSDK
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityPhoneBindBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import com.beltetix.cpp.utils.SMSMgr
import annotations.HideBarAnnotation
import common.ui.showRes
import common.ui.showText

@HideBarAnnotation
class PhoneBindActivity : BaseTitleBackActivity<ActivityPhoneBindBinding>() {

    private val viewModel by viewModels<AccountViewModel>()
    private var phone = ""
    private var jumpLogin = true
    /**
     * Assigned in setupViews, so touching it earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var smsMgr: SMSMgr

    override fun handleIntent(intent: Intent) {
        // A missing phone extra becomes an empty string, and a missing jump_login extra defaults
        // to true.
        phone = intent.getStringExtra("phone") ?: ""
        jumpLogin = intent.getBooleanExtra("jump_login", true)
    }

    override fun setupViews() {
        // Inside submitCallback, the lambda's phone parameter shadows the phone property, so
        // bindPhone gets the callback's value, not the intent extra.
        smsMgr = SMSMgr(lifecycle,
            getCallback = {
                binding.verifyCode.startCountdown(lifecycleScope)
            },
            submitCallback = { phone ->
                viewModel.bindPhone(phone, binding.verifyCode.getTextStr())
            },
            tipsCallback = { showText(it) }
        )

        // RESULT_OK tells the calling screen that the binding went through; any other value keeps
        // this screen open.
        viewModel.bindPhoneResultLiveData.observe(this) {
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // The code field watches the phone input's text content.
        binding.verifyCode.observeAccount(binding.phone.textContent)
        binding.verifyCode.setClickListener {
            binding.verifyCode.hideKeyboard()
            val phoneStr = binding.phone.getTextStr()
            // Emptiness is checked before format so that a blank field and a malformed number each
            // show their own hint.
            if (phoneStr.isEmpty()) {
                StringIds.phone_input_empty.showRes()
                return@setClickListener
            }
            if (StringUtils.isInvalidPhone(phoneStr)) {
                StringIds.phone_input_num_hint.showRes()
                return@setClickListener
            }

            // Both the request and the later submit use the fixed country code 86, and the number
            // is sent without a prefix.
            SMSSDK.getVerificationCode("86", phoneStr)
        }

        // Each input state is paired with the hint shown while it is not valid
        binding.bind.bindClickActions(
            mapOf(
                binding.phone.hasText to {
                    StringIds.phone_input_empty.showRes()
                },
                binding.verifyCode.textLegal to {
                    StringIds.verify_empty.showRes()
                }
            ),
            preClick = {
                it.hideKeyboard()
            },
            onDisabled = {
                binding.bind.isSelected = false
            },
            onEnabled = {
                binding.bind.isSelected = true
            },
            onEnabledClick = {
                SMSSDK.submitVerificationCode("86", binding.phone.getTextStr(), binding.verifyCode.getTextStr())
            }
        )
    }
}
