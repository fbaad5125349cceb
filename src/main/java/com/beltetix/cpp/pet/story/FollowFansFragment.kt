package com.beltetix.cpp.pet.story

import app.prefs.AccountPrefs
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.databinding.FragmentSingleRefreshRecyclerBinding
import com.beltetix.cpp.pet.adapter.FollowAndFansAdapter
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import header.RefreshHeaderView
import app.protocol.choose
import app.drawable.StringResIds

/**
 * 关注和粉丝列表
 */
class FollowFansFragment : BaseFragment<FragmentSingleRefreshRecyclerBinding>() {
    /**
     * Both fields must be set before initData runs. The adapter takes followPage once, when it
     * is first created.
     */
    var username = ""
    var followPage = true

    private val userViewModel by viewModels<UserDataViewModel>()
    /**
     * Lazy, so it is built on first use inside initData, after the activity has assigned
     * followPage.
     */
    private val followAdapter by lazy {
        FollowAndFansAdapter(userViewModel, followPage)
    }

    override fun initData() {
        // If the fragment has no context, nothing is wired up.
        val ctx = context ?: return
        userViewModel.followFansLiveData.observe(this) {
            followAdapter.setList(it)
        }
        userViewModel.noMoreFollowsLiveData.observe(this) {
            // A true status marks the list as having no more data; any other status finishes
            // refresh and load-more normally.
            if (it == true) {
                binding.refreshLayout.finishRefreshWithNoMoreData()
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }
        binding.refreshLayout.apply {
            setRefreshHeader(RefreshHeaderView(ctx))
            setRefreshFooter(ClassicsFooter(ctx))
            // This callback goes through bindEvents, which passes true as the third argument. The
            // one below omits it.
            setOnRefreshListener { bindEvents() }
            setOnLoadMoreListener { userViewModel.queryFollowFans(username, followPage) }
        }
        val user = AccountPrefs.instance.user
        val isCurrentUser = username == user?.username
        // followBack is set only when the list belongs to the signed-in user.
        followAdapter.setFollowBack(isCurrentUser)

        binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
        binding.recyclerView.adapter = followAdapter

        // 设置空列表布局
        val emptyBinding = CommonEmptyPageBinding.inflate(LayoutInflater.from(ctx))
        // Fills the empty-page format with "关注" or "粉丝", chosen by followPage.
        emptyBinding.tvTips.text = getString(
            StringResIds.common_empty_format,
            choose(
                followPage,
                getString(StringResIds.common_follow),
                getString(StringResIds.common_fans)
            )
        )
        followAdapter.setEmptyView(emptyBinding.root)
    }

    override fun bindEvents() {
        userViewModel.queryFollowFans(username, followPage, true)
    }
}
