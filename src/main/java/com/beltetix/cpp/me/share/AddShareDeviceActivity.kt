/*
 * Lets the user share a device, identified by the "uuid" intent extra, with another account,
 * entered as an email when AppTabs.isDebug() is true and as a phone number otherwise. Typing feeds
 * viewModel.input and secondaryInput, and tapping confirm starts viewModel.searchUser. The
 * activity then reacts to searchResult: a found user gets a confirmation popup before shareUser
 * runs, and a null result calls shareUser straight away. A non-null selectedUser routes to the
 * next share page and closes this one. updateUnderline switches each field between its normal and
 * error underline as the user types, changes focus or submits.
 */
package com.beltetix.cpp.me.share

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityAddShareDeviceBinding
import com.beltetix.cpp.databinding.PartShareDeviceConfirmBinding
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import com.lxj.xpopup.util.KeyboardUtils
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.protocol.StringUtils
import app.protocol.bindClickActions
import app.protocol.choose
import app.protocol.hideKeyboard
import app.protocol.startIntent
import app.res.StringIds
import app.drawable.DrawableIds
import app.common.VLog
import app.route.intents.PageRouter
import app.util2.AppTabs
import common.ui.bindClear
import common.ui.loadCDN
import common.ui.applyPlaceholder
import common.ui.setCursorPosition
import common.ui.showRes
import common.ui.showText

class AddShareDeviceActivity : BaseTitleBackActivity<ActivityAddShareDeviceBinding>() {

    private val viewModel by viewModels<DeviceShareViewModel>()
    private val loadingDialog by lazy {
        LoadingDialogHelper.create(this)
    }
    /**
     * Set from the intent in handleIntent and passed to queryDeviceByUuid and every shareUser
     * call; it stays empty if the extra is absent.
     */
    private var uuid = ""
    /**
     * A getter, so each read takes the latest view-model value, and null becomes an empty string.
     */
    private val accountText get() = viewModel.input.value.orEmpty()
    private val callText get() = viewModel.secondaryInput.value.orEmpty()


    override fun getTitleText(): String {
        return getString(StringIds.add_share_device_title)
    }

    override fun handleIntent(intent: Intent) {
        uuid = intent.getStringExtra("uuid").orEmpty()
    }

    override fun setupViews() {
        val isDebug = AppTabs.isDebug()
        // Reacts only to a non-null user, then opens the next share page and closes this screen so
        // back navigation does not return here.
        viewModel.selectedUser.observe(this) {
            if (it == null) return@observe
            startIntent(PageRouter.AccountRoutes.shareUserSecond(it))
            finish()
        }
        viewModel.hasInput.observe(this) {
            binding.ivClear.isVisible = it ?: false
        }
        viewModel.canSubmit.observe(this) {
            binding.tvConfirm.isSelected = it == true
        }
        viewModel.searchResult.observe(this) {
            // Every search result closes the loading dialog shown on confirm, whether or not a
            // user was found.
            loadingDialog.dismiss()
            if (it != null) {
                val device = viewModel.device.value
                // The device comes from the earlier queryDeviceByUuid call; without it the popup
                // text cannot name the device, so only a tip is shown.
                if (device == null) {
                    showText(getString(StringIds.tips_fetch_device_fail))
                    VLog.debug(tag, "从数据库中获取设备失败")
                } else {
                    val confirmView = PartShareDeviceConfirmBinding.inflate(LayoutInflater.from(this))
                    confirmView.nameText.setEmojiStr(it.nickname)
                    // When the flag is true the popup shows the email; otherwise it shows the
                    // phone number after normalizePhone and then maskPhone.
                    val account = choose(AppTabs.isDebug(), it.email, StringUtils.maskPhone(StringUtils.normalizePhone(it.phone)))
                    confirmView.accountText.setText(account)
                    confirmView.avatar.loadCDN(it.avatar) {
                        applyPlaceholder(DrawableIds.ic_avatar_default)
                    }
                    val marketName = viewModel.marketName.value.orEmpty()
                    val content = getString(StringIds.tips_to_this_user_format, marketName, device.nickname)
                    confirmView.contentText.setText(content)
                    PopupDialogs.showCustomPopup(this, getString(StringIds.title_is_confirm_share), confirmView.root, positiveAction = {
                        if (isDebug) {
                            viewModel.shareUser(uuid, email = accountText, guestName = callText, guestAvatar = it.avatar)
                        } else {
                            viewModel.shareUser(uuid, phone = accountText, guestName = callText, guestAvatar = it.avatar)
                        }
                    })
                }
            } else {
                // A null search result does not stop the flow: the share is sent with only the
                // typed account and call name.
                val accountStr = accountText
                if (isDebug) {
                    viewModel.shareUser(uuid, email = accountStr, guestName = callText)
                } else {
                    viewModel.shareUser(uuid, phone = accountStr, guestName = callText)
                }
                VLog.debug(tag, "没查询到用户，直接进行分享，uuid = $uuid，accountStr = $accountStr")
            }
        }
        // The same flag picks the title, input type, hint and prompts, so the email and phone
        // modes stay consistent across the screen.
        binding.tvPhoneTitle.setText(getString(choose(isDebug, StringIds.title_input_friends_email, StringIds.title_input_friends_phone)))
        binding.etAccount.apply {
            if (isDebug) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                hint = getString(StringIds.email_input_hint)
            } else {
                // In phone mode only digits are accepted, and the filter caps the entry at 11
                // characters, so a twelfth digit is dropped.
                keyListener = DigitsKeyListener.getInstance("0123456789")
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(11))
                hint = getString(StringIds.phone_input_num_hint)
            }
        }
        binding.etAccount.bindClear(binding.ivClear)
        // Each map entry pairs a view-model flag with the prompt and red underline for the field
        // it concerns: empty account, invalid account, or empty call name.
        binding.tvConfirm.bindClickActions(
            mapOf(
                viewModel.hasInput to {
                    showRes(choose(isDebug, StringIds.email_input_empty, StringIds.phone_input_empty))
                    binding.etAccount.updateUnderline(true)
                },
                viewModel.hasValidInput to {
                    showRes(choose(isDebug, StringIds.email_input_legal_hint, StringIds.phone_input_num_hint))
                    binding.etAccount.updateUnderline(true)
                },
                viewModel.hasSecondaryInput to {
                    StringIds.call_empty.showRes()
                    binding.etCall.updateUnderline(true)
                },
            ),
            preClick = { it.hideKeyboard() },
            onEnabled = { binding.tvConfirm.isSelected = true },
            onDisabled = { binding.tvConfirm.isSelected = false },
            onEnabledClick = {
                loadingDialog.showWithDelay(10000L)
                if (isDebug) {
                    viewModel.searchUser(email = accountText)
                } else {
                    viewModel.searchUser(phone = accountText)
                }
            }
        )
        binding.etAccount.setOnFocusChangeListener(::onAccountFocusChange)
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Pushing the text into the view model drives hasInput, canSubmit and the other
                // flags observed above. Calling updateUnderline with no argument clears any error
                // underline left by a failed submit.
                viewModel.input.value = s?.toString().orEmpty()
                binding.etAccount.updateUnderline()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.etCall.setOnFocusChangeListener(::onCallFocusChange)
        binding.etCall.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the field through getString rather than the Editable it receives, unlike
                // the account watcher.
                viewModel.secondaryInput.value = binding.etCall.getString()
                binding.etCall.updateUnderline()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // Each relation button fills the call-name field with its string; see fillCallName.
        binding.tvDad.setOnClickListener(::onFatherClick)
        binding.tvMom.setOnClickListener(::onMotherClick)
        binding.tvWife.setOnClickListener(::onWifeClick)
        binding.tvHusband.setOnClickListener(::onHusbandClick)
    }

    private fun onMotherClick(view: View) {
        fillCallName(getString(StringIds.mother))
    }

    private fun onWifeClick(view: View) {
        fillCallName(getString(StringIds.wife))
    }

    private fun onHusbandClick(view: View) {
        fillCallName(getString(StringIds.husband))
    }

    private fun onAccountFocusChange(v: View, hasFocus: Boolean) {
        binding.etAccount.updateUnderline()
    }

    private fun onCallFocusChange(v: View, hasFocus: Boolean) {
        binding.etCall.updateUnderline()
    }

    private fun onFatherClick(v: View) {
        fillCallName(getString(StringIds.father))
    }

    /**
     * Hides the keyboard, replaces the call name, and moves the cursor with setCursorPosition.
     * setString fires the watcher above, so secondaryInput and the underline update as if the user
     * had typed the text.
     */
    private fun fillCallName(text: String) {
        KeyboardUtils.hideSoftInput(binding.etCall)
        binding.etCall.setString(text)
        binding.etCall.setCursorPosition()
    }

    override fun initData() {
        // Loads the device that the confirm popup later reads from viewModel.device.
        viewModel.queryDeviceByUuid(uuid)
    }

    /**
     * hasError defaults to false, so text and focus changes reset to the normal underline; only
     * the submit checks pass true to show the error drawable.
     */
    private fun EditText.updateUnderline(hasError: Boolean = false) {
        setBackgroundResource(
            choose(
                hasError,
                DrawableIds.et_common_underline_secondary_error,
                DrawableIds.et_common_underline_secondary
            )
        )
    }

}
