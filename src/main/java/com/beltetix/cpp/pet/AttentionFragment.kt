/*
 * Shows a feed of followed stories beneath a row of recommended referrers, with pull-to-refresh
 * and paging. initData connects LiveData observers to the two adapters and the refresh layout.
 * bindEvents asks StoryViewModel for the first story page and the referrer list, and a
 * pull-to-refresh calls bindEvents again. Follow and unfollow results from UserDataViewModel are
 * added as sources of the referrer MediatorLiveData, so each referrer's follow state updates in
 * place. Both view models are scoped to this fragment.
 */
package com.beltetix.cpp.pet

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.ColorRes
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentAttentionBinding
import com.beltetix.cpp.pet.adapter.StoryAdapter
import com.beltetix.cpp.pet.adapter.StoryReferrerAdapter
import com.beltetix.cpp.pet.data.ReferrerBean
import com.beltetix.cpp.pet.viewmodel.StoryViewModel
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import header.RefreshHeaderView
import app.res.StringIds
import util.applyStyle
import app.protocol.dpToPx
import app.protocol.setSize

class AttentionFragment : BaseFragment<FragmentAttentionBinding>() {

    private val storyViewModel: StoryViewModel by viewModels(
        ownerProducer = { this }
    )

    private val userDataViewModel: UserDataViewModel by viewModels(
        ownerProducer = { this }
    )

    private val storyAdapter: StoryAdapter by lazy {
        StoryAdapter(lifecycle, storyViewModel)
    }

    private val referrerAdapter: StoryReferrerAdapter by lazy {
        StoryReferrerAdapter(
            userDataViewModel
        )
    }

    override fun initData() {
        val context = context ?: return

        // 绑定大V列表列表数据源
        storyViewModel.referrerLiveData.apply {

            observe(this@AttentionFragment) { list ->

                binding.rvReferrer.isVisible = (list?.isNotEmpty() == true)
                referrerAdapter.setList(list)
            }

            // addSource throws if the same source is already registered with a different observer.
            // Each initData call builds new marker instances, so any earlier registration is
            // removed first.
            removeSource(userDataViewModel.followResultLiveData)

            addSource(userDataViewModel.followResultLiveData, Observer(FollowMarker(this)))

            removeSource(userDataViewModel.unfollowResultLiveData)
            addSource(userDataViewModel.unfollowResultLiveData, Observer(UnfollowMarker(this)))
        }

        // Only a true value marks paging as finished. False leaves the footer as it is.
        storyViewModel.noMoreLiveData.observe(this) { noMore ->
            if (noMore == true) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        // 绑定关注Feeds列表数据源
        storyViewModel.storyLiveData.observe(this) { list ->
            list?.apply { storyAdapter.setDiffNewData(toMutableList()) }

            // 刷新控件状态
            binding.refreshLayout.finishRefresh()
            // Both finish calls run on every emission because the same LiveData answers both
            // refreshes and page loads.
            binding.refreshLayout.finishLoadMore()
        }

        // 大V列表
        referrerAdapter.apply {
            val header =
                TextView(context).apply {
                    applyStyle()

                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
                    setText(StringIds.story_recommendation)
                    setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
                }

            // A full-width line added as a footer, separating the referrer list from the stories
            // below it.
            val divider =
                View(context).apply {
                    setSize(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundResource(ColorRes.common_divider_light_color)
                }

            // header
            addHeaderView(header)
            // divider
            addFooterView(divider)
        }

        binding.rvReferrer.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = referrerAdapter
        }

        // 关注Feeds
        binding.rvStory.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = storyAdapter
        }

        // 刷新控件
        binding.refreshLayout.apply {
            setRefreshHeader(RefreshHeaderView(context))
            setRefreshFooter(ClassicsFooter(context))
            // A refresh reloads both the first story page and the referrer list.
            setOnRefreshListener { bindEvents() }
            setOnLoadMoreListener { storyViewModel.queryAttentionStoryList(false) }
        }
    }

    override fun bindEvents() {
        // true here, false in the callback passed to setOnLoadMoreListener.
        storyViewModel.queryAttentionStoryList(true)
        storyViewModel.queryAttentionReferrer()
    }

    /**
     * Marks the referrer whose username matches a follow result as followed, changing the bean in
     * place. For example, the result "abc" against a list whose third bean has username "abc" sets
     * index 2 to isFollow = true. A null result or an empty LiveData is ignored.
     */
    private class FollowMarker(private val liveData: MediatorLiveData<List<ReferrerBean>>) : (String?) -> Unit {
        override fun invoke(it: String?) {
            it ?: return

            val value = liveData.value ?: return

            val index = value.indexOfFirst { bean -> bean.username == it }
            if (index >= 0) {
                value[index].isFollow = true
            }
            // Setting the same list again sends it to the observers, so the adapter gets setList
            // again. This runs even when no bean matched.
            liveData.value = value
        }
    }

    /**
     * Does the same as FollowMarker but sets isFollow to false, with the same null handling and
     * the same re-dispatch.
     */
    private class UnfollowMarker(private val liveData: MediatorLiveData<List<ReferrerBean>>) : (String?) -> Unit {
        override fun invoke(it: String?) {
            it ?: return

            val value = liveData.value ?: return

            val index = value.indexOfFirst { bean -> bean.username == it }
            if (index >= 0) {
                value[index].isFollow = false
            }
            liveData.value = value
        }
    }
}
