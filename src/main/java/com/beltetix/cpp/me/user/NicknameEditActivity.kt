/*
 * Lets the user edit a nickname, for either the user or a pet as the launching intent chooses, and
 * returns it to the caller. handleIntent reads the current nickname and the user/pet flag.
 * setupViews then uses them to prefill the field, pick the title and hint wording, and size the
 * input filter. Saving checks the minimum length before returning the text as the activity result.
 */
package com.beltetix.cpp.me.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.drawable.ColorRes
import app.filter.InputFilterFactory
import app.protocol.choose
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityNicknameEditBinding
import com.lxj.xpopup.util.KeyboardUtils
import common.ui.bindClear
import common.ui.showText

/**
 * 昵称修改页面
 */
class NicknameEditActivity : BaseTitleBackActivity<ActivityNicknameEditBinding>() {
    /**
     * Prefilled value from the intent; empty when the extra is absent.
     */
    private var nickname = ""
    /**
     * Selects user or pet wording for the title and hint, and defaults to true when the extra is
     * missing.
     */
    private var isUser = true
    private val minLength = 2
    private var maxLength = 32

    override fun getTitleText(): String = getString(choose(isUser, StringIds.title_modify_nickname, StringIds.title_modify_pet_nickname))

    override fun getTitleBgColor(): Int = ColorRes.common_transparent_color

    override fun handleIntent(intent: Intent) {
        nickname = intent.getStringExtra(KEY_NICKNAME) ?: ""
        isUser = intent.getBooleanExtra(KEY_IS_USER, true)
        // setupViews reads maxLength when it builds the filters, so this value only takes effect
        // if it is set before that.
        maxLength = choose(isUser, 32, 32)
    }

    override fun setupViews() {
        val etInput = binding.nicknameInput
        val ivClear = binding.clearImage
        etInput.bindClear(ivClear)
        binding.nicknameInput.filters = InputFilterFactory.createFilters(maxLength)
        binding.nicknameInput.hint = getString(choose(isUser, StringIds.tips_input_nickname, StringIds.tips_input_pet_nickname))
        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val len = s?.length ?: 0
                // The clear icon is shown only while there is text to clear.
                binding.clearImage.visibility = if (len != 0) View.VISIBLE else View.GONE
                // The selected state marks save as usable once at least minLength (2) characters
                // are typed; it does not block clicks, so the save handler checks again.
                binding.saveButton.isSelected = (len >= minLength)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The watcher is attached first, so if setting the text fires it, the clear icon and save
        // state match the prefilled nickname.
        binding.nicknameInput.setString(nickname)
        KeyboardUtils.showSoftInput(binding.nicknameInput)
        binding.saveButton.setOnClickListener {
            val nick = binding.nicknameInput.text.toString()
            // Example: a one-character nickname gives 1 < 2, so an error naming the minimum is
            // shown and the activity stays open.
            if (nick.length < minLength) {
                showText(getString(StringIds.nick_error_below_min_format, minLength.toString()))
                return@setOnClickListener
            }
            // Returns the edited text under the same key used to pass the original in.
            setResult(RESULT_OK, Intent().apply {
                putExtra(KEY_NICKNAME, nick)
            })
            finish()
        }
    }

    companion object {
        private const val KEY_NICKNAME = "nickname"
        private const val KEY_IS_USER = "is_user"
    }
}
