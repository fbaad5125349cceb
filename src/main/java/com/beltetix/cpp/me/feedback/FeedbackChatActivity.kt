/*
 * Shows a feedback conversation thread and lets the user post replies through FeedbackViewModel.
 * handleIntent reads the feedback id, the original message and its time, and initData starts the
 * first query. Lists arriving on newChatLiveData replace the adapter contents, while lists on
 * chatLiveData are inserted at the top, which is how pull-to-refresh adds history. Once the view
 * model reports no more history, refresh is switched off and the original message is put at the
 * top.
 */
package com.beltetix.cpp.me.feedback

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityFeedbackChatBinding
import com.beltetix.cpp.me.data.FeedbackChatBean
import com.beltetix.cpp.me.feedback.adapter.FeedbackChatAdapter
import com.beltetix.cpp.me.viewmodel.FeedbackViewModel
import common.ui.clearText
import common.ui.showRes
import header.RefreshHeaderView
import text.TextFormatter

class FeedbackChatActivity : BaseTitleBackActivity<ActivityFeedbackChatBinding>() {
    override fun getTitleText(): String = getString(
        StringIds.question_feedback
    )

    override fun getTitleBgColor(): Int {
        return ColorRes.common_white_color
    }
    /**
     * Stays 0 when the intent has no "id" extra, and that value is still passed to every query and
     * send.
     */
    private var feedbackId = 0L
    private var feedbackMsg = ""
    private var feedbackMsgTime = 0L
    private val viewModel: FeedbackViewModel by viewModels()
    private val chatAdapter: FeedbackChatAdapter by lazy {
        FeedbackChatAdapter()
    }

    override fun handleIntent(intent: Intent) {
        feedbackId = intent.getLongExtra("id", 0)
        feedbackMsg = intent.getStringExtra("feedback_msg") ?: ""
        feedbackMsgTime = intent.getLongExtra("feedback_msg_time", 0)
    }

    override fun setupViews() {
        // A null or false value is ignored; only true disables refresh and builds a bean from the
        // intent's message and time.
        viewModel.noMoreChatLiveData.observe(this) { noMore ->
            if (noMore != true) return@observe

            binding.refreshLayout.setEnableRefresh(false)
            val item = FeedbackChatBean()
            item.msg = feedbackMsg
            item.commitDate = feedbackMsgTime
            viewModel.chatLiveData.value = listOf(item)
        }
        viewModel.newChatLiveData.observe(this) {
            chatAdapter.setList(it)
            // Posting waits until the new list has been laid out, so the last position is correct
            // when scrolling.
            binding.rvFeedbackChat.post { scrollToLatest() }
        }
        viewModel.chatLiveData.observe(this) {
            // Inserting at index 0 puts older results above what is shown; the refresh indicator
            // is then closed.
            chatAdapter.addData(0, it!!)
            binding.refreshLayout.finishRefresh()
        }
        val refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(RefreshHeaderView(refreshLayout.context))
        refreshLayout.setOnRefreshListener {
            viewModel.queryFeedbackChatList(feedbackId)
        }
        val layoutManager = LinearLayoutManager(this)
        // Keeps a short thread anchored to the bottom, as in a chat.
        layoutManager.stackFromEnd = true
        binding.rvFeedbackChat.layoutManager = layoutManager
        binding.rvFeedbackChat.adapter = chatAdapter
        binding.rvFeedbackChat.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // 布局高度变小时滚动到底部
                binding.rvFeedbackChat.post { scrollToLatest() }
            }
        }
        binding.includeSendBottom.sendButton.setOnClickListener {
            val etFeedback = binding.includeSendBottom.feedbackInput
            val content = etFeedback.text?.toString()
            // A null or empty input only shows the resource message; whitespace-only text still
            // goes on to be formatted and sent.
            if (content.isNullOrEmpty()) {
                StringResIds.common_content_cant_empty.showRes()
            } else {
                viewModel.sendFeedback(TextFormatter.format(content)!!, feedbackId)
                etFeedback.clearText()
            }
        }
    }

    private fun scrollToLatest() {
        val layoutManager = binding.rvFeedbackChat.layoutManager as? LinearLayoutManager ?: return
        val position = chatAdapter.itemCount - 1
        // Int.MIN_VALUE is LinearLayoutManager's invalid offset, so no offset is applied and the
        // last item is only scrolled into view.
        layoutManager.scrollToPositionWithOffset(position, Int.MIN_VALUE)
    }

    override fun initData() {
        viewModel.queryFeedbackChatList(feedbackId, true)
    }
}
