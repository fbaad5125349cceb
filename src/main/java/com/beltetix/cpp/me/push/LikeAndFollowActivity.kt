/*
 * Lists like and follow notifications through PushViewModel, newest first, in a RecyclerView with
 * an empty-page view. The list is requested on every resume and again whenever a
 * "refresh_push_list" event is posted on LiveEventBus. Each list the view model emits replaces the
 * adapter contents.
 */
package com.beltetix.cpp.me.push

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.databinding.ActivityLikeAndFollowBinding
import com.beltetix.cpp.me.push.adapter.message.MessageAdapter
import com.beltetix.cpp.me.push.viewmodel.PushViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import header.RefreshHeaderView
import app.drawable.StringResIds

class LikeAndFollowActivity : BaseTitleBackActivity<ActivityLikeAndFollowBinding>() {

    /**
     * The view model is scoped to this activity, so the observer in setupViews, the query in
     * onResume and the bus handler all share one instance.
     */
    private val viewModel by viewModels<PushViewModel>()

    private val adapter by lazy { MessageAdapter() }

    override fun getTitleText(): String {
        return getString(StringResIds.common_like_and_follow)
    }

    override fun setupViews() {
        viewModel.getLikeFollowLive().observe(this) {
            // The list is sorted on each emission, which puts the largest time first; for example,
            // times 300, 100 and 200 display as 300, 200 and 100.
            adapter.setList(it.sortedByDescending { message -> message.time })
        }

        binding.refreshLayout.apply {
            setRefreshHeader(RefreshHeaderView(context))
            setOnRefreshListener { onRefreshRequested(it) }
            setOnLoadMoreListener { onLoadMoreRequested(it) }
        }

        binding.rvLikeAndFollow.apply {
            layoutManager = LinearLayoutManager(this@LikeAndFollowActivity)
            adapter = this@LikeAndFollowActivity.adapter
        }

        adapter.setEmptyView(
            CommonEmptyPageBinding.inflate(LayoutInflater.from(this)).also {
                // The empty tip uses the page title as its format argument.
                it.tvTips.text = getString(StringResIds.common_empty_format, getTitleText())
            }.root
        )

        // The observer is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        LiveEventBus.get<Unit>("refresh_push_list")
            .observe(this) {
                viewModel.queryLikeOrFollow()
            }
    }

    override fun onResume() {
        super.onResume()
        // Querying here refreshes the list each time the screen comes back to the foreground, not
        // only when it is first created.
        viewModel.queryLikeOrFollow()
    }

    private fun onRefreshRequested(it: RefreshLayout) {
        // Pull-to-refresh does nothing here
    }

    private fun onLoadMoreRequested(it: RefreshLayout) {
        // Load-more does nothing here
    }
}
