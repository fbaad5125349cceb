package com.beltetix.cpp.me.feedback

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.R
import com.beltetix.cpp.databinding.ActivityFeedbackBinding
import com.beltetix.cpp.me.feedback.adapter.FeedbackAdapter
import com.beltetix.cpp.me.viewmodel.FeedbackViewModel
import navigation.startActivitySafely
import router.Router

class FeedbackActivity : BaseTitleBackActivity<ActivityFeedbackBinding>() {
    override fun getTitleText(): String {
        return getString(R.string.question_feedback)
    }

    override fun getTitleBackgroundColor(): Int {
        return R.color.common_white_color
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
        // The emitted value is ignored; each emission only calls n on the refresh layout.
        viewModel.hasMoreFeedbackLiveData.observe(this) {
            binding.refreshLayout.n()
        }
        viewModel.feedbackListLiveData.observe(this) {
            adapter.j0(it)
        }
        binding.addImage.setOnClickListener {
            startActivitySafely(Router.Me.addFeedback())
        }
        binding.refreshLayout.run {
            F(Y0.a_2(context))
            D(l3.a_2(context))
            // This handler passes true like onResume; the B handler below uses the default
            // argument.
            C {
                viewModel.queryFeedbackList(true)
            }
            B {
                viewModel.queryFeedbackList()
            }
        }
        binding.feedbackList.layoutManager = LinearLayoutManager(this)
        binding.feedbackList.adapter = adapter
        // Inflated without a parent, given the feedback tip text, then handed to the adapter via
        // f0.
        val emptyView = CommonEmptyPageBinding.inflate(LayoutInflater.from(this))
        emptyView.tvTips.text = getString(R.string.tips_feedback_empty)
        adapter.f0(emptyView.root)
    }
}
