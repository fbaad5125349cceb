/*
 * Shows either an identity verification form or the already verified name and ID number. realName
 * and idCard come from the launching intent and are replaced by any non-null value on
 * secrecyResultLiveData. refreshView reads them to choose which container is visible. In the form,
 * two text watchers and the terms checkbox push filled and agreed flags into AccountViewModel, and
 * its canSubmitLiveData sets the submit button's selected state. Submitting checks the fields and
 * the terms again, then calls verifyIdentity.
 */
package com.beltetix.cpp.me.account

import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivitySecrecyBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import app.protocol.choose
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import common.ui.bindClear
import common.ui.showRes
import app.drawable.ColorRes
import app.drawable.StringResIds

class SecrecyActivity : BaseTitleBackActivity<ActivitySecrecyBinding>() {
    private val viewModel: AccountViewModel by viewModels()

    /**
     * Both must be non-empty for the screen to count as verified; if either is null or empty, the
     * form is shown.
     */
    private var realName: String? = null
    private var idCard: String? = null

    /**
     * Picks secrecy when either value is missing and secrecy_info when both are present.
     * refreshView does not touch the title, so a later verification result does not change it
     * here.
     */
    override fun getTitleText(): String =
        getString(
            choose(
                realName.isNullOrEmpty() || idCard.isNullOrEmpty(),
                StringIds.secrecy,
                StringIds.secrecy_info
            )
        )

    override fun handleIntent(intent: Intent) {
        realName = intent.getStringExtra("real_name")
        idCard = intent.getStringExtra("id_card")
    }

    override fun setupViews() {
        viewModel.canSubmitLiveData.observe(this) {
            // Null counts as false, which leaves the button unselected.
            binding.tvGoToVerified.isSelected = it ?: false
        }

        viewModel.secrecyResultLiveData.observe(this) {
            // Null results are ignored, so the current state stays.
            if (it != null) {
                realName = it.realName
                idCard = it.idCard
                refreshView()
            }
        }

        // The first draw uses the intent values; for example, when both extras are present the
        // screen goes straight to the verified view.
        refreshView()
    }

    private fun refreshView() {
        val name = realName
        val idNo = idCard

        // Example: realName "x" with idCard "" still counts as unverified and shows the form.
        if (name.isNullOrEmpty() || idNo.isNullOrEmpty()) {
            binding.clVerifiedContainer.visibility = View.VISIBLE
            binding.clAlreadyContainer.visibility = View.GONE
            // Passes secrecy_tips_highlight as the part of secrecy_tips_all to style with the
            // primary text color.
            binding.tvTips.text = SpanUtils.buildSpannable(
                getString(StringIds.secrecy_tips_all),
                ContextCompat.getColor(this, ColorRes.common_text_primary_color),
                listOf(getString(StringIds.secrecy_tips_highlight))
            )

            binding.cbTerms.setOnClickListener {
                // Reads isChecked after the click has toggled it, so the view model gets the new
                // state.
                viewModel.agreedLiveData.value = binding.cbTerms.isChecked
            }

            // A click on the label toggles the checkbox through the checkbox's own listener, so
            // agreedLiveData stays in step.
            binding.tvTerms.setOnClickListener { binding.cbTerms.performClick() }
            // Only the highlighted protocol text gets the underline and the secondary color, and
            // tapping it opens the authentication web page.
            SpanUtils.setClickableTexts(
                lifecycle,
                binding.tvTerms,
                options = SpanOptions.Builder()
                    .setTextColor(ContextCompat.getColor(this, ColorRes.common_text_secondary_color))
                    .setUnderline(true)
                    .setClickListener {
                        startIntent(
                            PageRouter.openWebPage(
                                getString(StringResIds.common_authentication_url)
                            )
                        )
                    }.build(),
                sourceStr = SpannableString(getString(StringIds.secrecy_already_read_protocol_all)),
                targetStrList = listOf(getString(StringIds.secrecy_already_read_protocol_highlight))
            )

            binding.etName.bindClear(binding.ivNameClear)
            binding.etName.addTextChangedListener(
                NameTextWatcher(binding, this)
            )

            binding.etIdCard.bindClear(binding.ivIdCardClear)
            binding.etIdCard.addTextChangedListener(
                IdCardTextWatcher(binding, this)
            )

            // Checks run in this order: name, ID card, then terms. The first failure shows its
            // message and stops. Beyond being non-empty, the ID number gets no format check.
            binding.tvGoToVerified.setOnClickListener {
                //提交
                val name = binding.etName.text.toString()
                val idCard = binding.etIdCard.text.toString()

                if (name.isEmpty()) {
                    StringIds.secrecy_pls_input_name.showRes()
                    return@setOnClickListener
                }

                if (idCard.isEmpty()) {
                    StringIds.secrecy_pls_input_id_card.showRes()
                    return@setOnClickListener
                }

                // Reads the checkbox directly here, not agreedLiveData.
                if (!binding.cbTerms.isChecked) {
                    StringIds.secrecy_pls_read_protocol.showRes()
                    return@setOnClickListener
                }
                viewModel.verifyIdentity(name, idCard)
            }
        } else {
            // The verified state shows the stored values as plain text. Form listeners attached by
            // an earlier call stay in place, but their container is hidden.
            binding.clVerifiedContainer.visibility = View.GONE
            binding.clAlreadyContainer.visibility = View.VISIBLE

            binding.tvName.text = name
            binding.tvIdCardNum.text = idNo
        }
    }

    /**
     * Holds the activity so it can reach its private viewModel; only afterTextChanged does any
     * work.
     */
    private class IdCardTextWatcher(
        private val binding: ActivitySecrecyBinding,
        private val activity: SecrecyActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Null or empty text hides the clear icon and sets idCardFilledLiveData to false. Any
            // character shows the icon and sets it to true.
            binding.ivIdCardClear.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            activity.viewModel.idCardFilledLiveData.value = !s?.toString().isNullOrEmpty()
        }
    }

    private class NameTextWatcher(
        private val binding: ActivitySecrecyBinding,
        private val activity: SecrecyActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Same rule as the ID card watcher, but it drives ivNameClear and nameFilledLiveData.
            binding.ivNameClear.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            activity.viewModel.nameFilledLiveData.value = !s?.toString().isNullOrEmpty()
        }
    }

}
