package com.beltetix.cpp.me.feedback

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.databinding.ActivityFeedbackBinding
import com.beltetix.cpp.me.feedback.adapter.FeedbackAdapter
import com.beltetix.cpp.me.viewmodel.FeedbackViewModel
import app.protocol.routeAction
import app.route.intents.RoutePaths
import header.RefreshHeaderView
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.drawable.ColorRes
import app.res.StringIds

class FeedbackActivity : BaseTitleBackActivity<ActivityFeedbackBinding>() {
    override fun getTitleText(): String {
        return getString(StringIds.question_feedback)
    }

    override fun getTitleBgColor(): Int {
        return ColorRes.common_white_color
    }

    private val viewModel by viewModels<FeedbackViewModel>()
    private val adapter by lazy {
        FeedbackAdapter()
    }

    /**
     * Queries with true on every resume, so returning from the add-feedback screen reloads the
     * list.
     */
    override fun onResume() {
        super.onResume()
        viewModel.queryFeedbackList(true)
    }

    override fun setupViews() {
        // Each emission finishes the refresh and load-more; a true value also marks the list as
        // having no more data, a false one leaves the next page to load.
        viewModel.noMoreFeedbackLiveData.observe(this) {
            if (it == true) {
                binding.refreshLayout.finishRefreshWithNoMoreData()
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }
        viewModel.feedbackListLiveData.observe(this) {
            adapter.setList(it)
        }
        binding.ivAdd.setOnClickListener {
            routeAction(RoutePaths.Me.addFeedback)
        }
        binding.refreshLayout.run {
            setRefreshHeader(RefreshHeaderView(context))
            setRefreshFooter(ClassicsFooter(context))
            // This handler passes true like onResume; the load-more handler below uses the
            // default argument.
            setOnRefreshListener {
                viewModel.queryFeedbackList(true)
            }
            setOnLoadMoreListener {
                viewModel.queryFeedbackList()
            }
        }
        binding.rvFeedback.layoutManager = LinearLayoutManager(this)
        binding.rvFeedback.adapter = adapter
        // Inflated without a parent, given the feedback tip text, then handed to the adapter via
        // setEmptyView.
        val emptyView = CommonEmptyPageBinding.inflate(LayoutInflater.from(this))
        emptyView.tvTips.text = getString(StringIds.tips_feedback_empty)
        adapter.setEmptyView(emptyView.root)
    }
}
