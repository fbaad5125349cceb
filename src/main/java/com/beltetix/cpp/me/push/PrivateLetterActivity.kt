/*
 * Shows the private-letter chat and sends replies through a PushViewModel scoped to this activity,
 * not the one the message centre tabs share. Pull-to-refresh and the first load both call
 * queryPrivateLetter. Each posted list ends the refresh, replaces the rows and scrolls to the
 * newest letter, and a successful reply clears the input and queries again.
 */
package com.beltetix.cpp.me.push

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityPrivateLetterBinding
import com.beltetix.cpp.me.push.adapter.message.PrivateLetterAdapter
import com.beltetix.cpp.me.push.viewmodel.PushViewModel
import com.hjq.toast.ToastUtils

/** The private letters with the service: the chat, oldest first, and a reply box. */
class PrivateLetterActivity : BaseTitleBackActivity<ActivityPrivateLetterBinding>() {

    private val viewModel by viewModels<PushViewModel>()
    private val adapter by lazy { PrivateLetterAdapter() }

    override fun getTitleText(): String = getString(StringIds.pet_private_letter)

    override fun setupViews() {
        binding.rvChat.layoutManager = LinearLayoutManager(this)
        binding.rvChat.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.queryPrivateLetter() }
        viewModel.letterLive.observe(this) {
            binding.refreshLayout.finishRefresh()
            adapter.setList(it)
            // The list is oldest first, so the last position holds the newest letter; an empty
            // list skips the scroll, which would otherwise target -1.
            if (it.isNotEmpty()) binding.rvChat.scrollToPosition(it.size - 1)
        }
        // sentLive carries false after a failed send, so the typed text stays in the box.
        viewModel.sentLive.observe(this) { if (it) binding.includeSendBottom.etContent.setText("") }
        binding.includeSendBottom.btnSend.setOnClickListener {
            val content = binding.includeSendBottom.etContent.text?.toString()?.trim().orEmpty()
            // Input made only of whitespace trims to empty and shows a tip instead of being sent.
            if (content.isEmpty()) ToastUtils.show(StringIds.tips_input_private_content) else viewModel.privateLetterReply(content)
        }
        viewModel.queryPrivateLetter()
    }
}
