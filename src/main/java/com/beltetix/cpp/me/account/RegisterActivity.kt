/*
 * Runs the phone-number registration screen, which collects a phone number, a password, an SMS
 * code and agreement to the terms. Tapping the code button checks the phone number, asks for
 * confirmation and calls sendVerifyCode on the view model; a non-empty value on
 * accountNameLiveData then makes smsMgr send the code and start the countdown. Tapping submit runs
 * the same phone checks plus password, code and terms checks, then hands the phone and code to
 * smsMgr.submitCode, whose submit callback calls register. A non-null value on userLiveData ends
 * the flow by opening the main page and closing this screen.
 */
package com.beltetix.cpp.me.account

import annotations.HideBarAnnotation
import annotations.ImmersiveAnnotation
import app.protocol.StringUtils
import app.protocol.bindClickActions
import app.protocol.hideKeyboard
import app.protocol.startIntent
import app.popup.PopupDialogs
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivityRegisterBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import com.beltetix.cpp.utils.SMSMgr
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import router.pages.PageTags
import app.util.AppEventUtils
import common.ui.showRes
import coil.load

@HideBarAnnotation
@ImmersiveAnnotation
class RegisterActivity : BaseTitleBackActivity<ActivityRegisterBinding>() {

    private val viewModel by viewModels<AccountViewModel>()

    /**
     * Assigned at the start of setupViews, before any observer or click listener that reads it is
     * set up; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var smsMgr: SMSMgr

    /**
     * Has no value until the first checkbox click, so the terms check below fails until the user
     * ticks the box; it is also one of the four sources that gate the submit button.
     */
    private val agreedToTerms = MutableLiveData<Boolean>()

    override fun getBackIconTintId(): Int? {//返回键颜色
        return ColorRes.common_white_color
    }

    override fun setupViews() {
        viewModel.observeMessages(this) { PopupDialogs.showSnackbar(this, it!!) }

        // The registration call runs in submitCallback, so it happens only after the SMS
        // code has been verified. The password is read from the field when that callback runs, not
        // when the submit button was clicked.
        smsMgr = SMSMgr(lifecycle,
            getCallback = {
                binding.verifyCode.startCountdown(lifecycleScope)
            },
            submitCallback = { phone ->
                viewModel.register(phone, binding.password.textStr)
            },
            tipsCallback = { viewModel.postToast(it) }
        )

        binding.ivBg.load(DrawableIds.pic_register_bg)

        viewModel.accountNameLiveData.observe(this, Observer {
            // A null or empty account name is ignored, so only a non-empty value sends an SMS.
            if (!it.isNullOrEmpty()) {
                smsMgr.sendCode(it)
            }
        })

        viewModel.userLiveData.observe(this, Observer {
            // A null user is ignored; a non-null one shows the success text, opens the main page,
            // posts a close event for the main page tag, then finishes this activity.
            if (it != null) {
                //注册成功
                StringIds.register_success.showRes()
                startIntent(PageRouter.openMain())
                AppEventUtils.postCloseActivity(PageTags.mainTag())
                finish()
            }
        })

        //账号失去焦点时，判断是否合法
        binding.account.setOnFocusChangeToastListener {
            viewModel.postToast(it)
        }

        //密码失去焦点时，判断密码是否合法
        binding.password.setOnFocusChangeListener { _, hasFocus, content ->
            if (!hasFocus) {
                // Checked only when focus leaves the field, so typing alone never shows this
                // toast.
                if (!StringUtils.isValidPassword(content)) {
                    viewModel.showToastRes(StringIds.password_illegal)
                }
            }
        }

        binding.verifyCode.observeAccount(binding.account.textContent)

        //短信验证码点击事件
        binding.verifyCode.setClickListener {
            binding.verifyCode.hideKeyboard()

            // Uses the same empty-then-format order as the submit handler, so an empty field shows
            // phone_input_empty rather than the format hint.
            val phone = binding.account.getTextStr()
            //账号输入框为空时
            if (phone.isEmpty()) {
                viewModel.showToastRes(StringIds.phone_input_empty)
                return@setClickListener
            }

            //账号输入框格式不正确时，提示
            if (StringUtils.isInvalidPhone(phone)) {
                viewModel.showToastRes(StringIds.phone_input_num_hint)
                return@setClickListener
            }

            // The code is requested only if the user confirms the dialog, whose message includes
            // the phone number.
            PopupDialogs.showConfirmDialog(this, getString(StringResIds.common_tips), getString(StringIds.tips_send_verify_code_2_phone, phone),
                positiveAction = {
                    viewModel.sendVerifyCode(phone)
                }
            )
        }

        // 设置CheckBox点击监听
        binding.cbTerms.setOnClickListener {
            // 更新LiveData的值为CheckBox的当前状态
            agreedToTerms.value = binding.cbTerms.isChecked
        }

        // The link texts and URLs are read once here, and the click listeners below capture them.
        val termsOfServiceText = getString(StringResIds.common_terms_of_service)
        val termsOfServiceUrl = getString(StringResIds.common_service_agreement_url)
        val privacyPolicyText = getString(StringResIds.common_privacy_policy)
        val privacyPolicyUrl = getString(StringResIds.common_privacy_policy_url)

        // The two calls target the same TextView, and each makes only its own substring clickable
        // and underlined; a tap opens the matching URL in a web page.
        SpanUtils.setClickableTexts(lifecycle, binding.tvTerms, SpanOptions.Builder().setUnderline(true).setClickListener {
            startIntent(PageRouter.openWebPage(termsOfServiceUrl))
        }.build(), targetStrList = listOf(termsOfServiceText))

        SpanUtils.setClickableTexts(lifecycle, binding.tvTerms, SpanOptions.Builder().setUnderline(true).setClickListener {
            startIntent(PageRouter.openWebPage(privacyPolicyUrl))
        }.build(), targetStrList = listOf(privacyPolicyText))

        //注册按钮点击事件（按钮变成可点击状态
        binding.tvSubmit.bindClickActions(mapOf(
            binding.account.hasText to {},
            binding.password.hasText to {},
            binding.verifyCode.textLegal to {},
            agreedToTerms to {}
        ), onEnabledClick = { v ->
            v.hideKeyboard()

            val phone = binding.account.getTextStr()
            val password = binding.password.textStr
            val otpCode = binding.verifyCode.getTextStr()

            //帐号输入框为空时
            if (phone.isEmpty()) {
                // The checks run in a fixed order and only the first failure shows a toast. For
                // example, an empty phone together with an invalid password shows only
                // phone_input_empty.
                viewModel.showToastRes(StringIds.phone_input_empty)
                return@bindClickActions
            }

            //账号输入框格式不正确时，提示
            if (StringUtils.isInvalidPhone(phone)) {
                viewModel.showToastRes(StringIds.phone_input_num_hint)
                return@bindClickActions
            }

            //密码输入框为空时
            if (password.isEmpty()) {
                viewModel.showToastRes(StringIds.password_empty)
                return@bindClickActions
            }

            //密码输入框格式不正确时，提示
            if (!StringUtils.isValidPassword(password)) {
                viewModel.showToastRes(StringIds.password_illegal)
                return@bindClickActions
            }

            //验证码输入框为空时
            if (otpCode.isEmpty()) {
                viewModel.showToastRes(StringIds.verify_empty)
                return@bindClickActions
            }

            // 检查CheckBox的状态
            if (agreedToTerms.value != true) {
                // The checkbox also gates the button, but this check still catches a value that is
                // null because the box was never clicked; once it passes, the code goes to smsMgr
                // for verification.
                viewModel.showToastRes(StringResIds.common_please_read_and_agree_policy)
                return@bindClickActions
            }

            //验证短信验证码输是否正确
            smsMgr.submitCode(phone, otpCode)
        }, onEnabled = {
            it.isSelected = true
        }, onDisabled = {
            it.isSelected = false
        })
    }
}
