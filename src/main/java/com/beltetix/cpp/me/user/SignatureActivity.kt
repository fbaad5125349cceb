/*
 * Lets the user edit a personal signature of up to 60 characters and returns it to the caller. The
 * starting text comes from the intent. A text watcher pushes each new length into the view model's
 * count, and an observer of that count updates the character counter and the save button's
 * selected look. Saving rejects empty text and otherwise returns it as the activity result.
 */
package com.beltetix.cpp.me.user

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.activity.viewModels
import app.drawable.ColorRes
import app.protocol.setStatusBarColor
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivitySignatureBinding
import com.beltetix.cpp.me.viewmodel.UserViewModel
import com.lxj.xpopup.util.KeyboardUtils
import common.ui.showText

/**
 * 个性签名编辑页面
 */
class SignatureActivity : BaseTitleBackActivity<ActivitySignatureBinding>() {
    /**
     * Scoped to this activity; its count drives the counter and the save state.
     */
    private val viewModel: UserViewModel by viewModels()
    private var signature = ""
    private val maxLength = 60

    override fun getTitleText(): String = getString(StringIds.title_edit_signature)
    override fun getTitleBgColor(): Int = ColorRes.common_transparent_color

    override fun handleIntent(intent: Intent) {
        signature = intent.getStringExtra(KEY_SIGNATURE) ?: ""
    }

    override fun setupViews() {
        setStatusBarColor(Color.TRANSPARENT)
        // Tied to this activity's lifecycle. With 12 characters typed it shows 12/60 and marks
        // save as selected.
        viewModel.count.observe(this) { curLen ->
            binding.saveText.isSelected = curLen > 0
            binding.wordLimitsText.text = "$curLen/${maxLength}"
        }
        // Input is cut at 60 characters, so the counter never goes above 60/60.
        binding.inputEdit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as zero length.
                viewModel.count.value = s?.length ?: 0
            }
        })
        // The observer and watcher are set up first, so if setting the text fires the watcher, the
        // counter starts at the prefilled length.
        binding.inputEdit.setString(signature)
        KeyboardUtils.showSoftInput(binding.inputEdit)
        binding.saveText.setOnClickListener {
            val txtContent = binding.inputEdit.text.toString()
            // Only fully empty text is rejected; text of only spaces passes.
            if (txtContent.isEmpty()) {
                showText(getString(StringIds.tips_no_empty))
                return@setOnClickListener
            }
            // The result uses the same key the signature came in under.
            setResult(RESULT_OK, Intent().apply {
                putExtra(KEY_SIGNATURE, txtContent)
            })
            finish()
        }
    }

    companion object {
        private const val KEY_SIGNATURE = "signature"
    }
}
