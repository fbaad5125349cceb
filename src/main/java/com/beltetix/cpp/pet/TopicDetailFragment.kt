/*
 * Loads a paged story list into a RecyclerView with pull-to-refresh for one tab of the topic page.
 * The activity passes the topic id, sort type and city name through setters right after
 * construction. initData wires the LiveData observers and the refresh and load-more listeners, and
 * bindEvents then asks for the first page. Each result from StoryViewModel replaces the adapter
 * data and stops both spinners.
 */
package com.beltetix.cpp.pet

import com.scwang.smart.refresh.footer.ClassicsFooter
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import header.RefreshHeaderView
import app.res.StringIds
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.databinding.FragmentStoryBinding
import com.beltetix.cpp.pet.adapter.StoryAdapter
import com.beltetix.cpp.pet.viewmodel.StoryViewModel

/**
 * 话题详情页Fragment
 */
class TopicDetailFragment : BaseFragment<FragmentStoryBinding>() {

    private val viewModel by viewModels<StoryViewModel>()
    private var topicId: Long = 0
    private var sortType = 1
    private val adapter by lazy { StoryAdapter(this.lifecycle, viewModel) }
    /**
     * When non-empty, requests go to the location query and topicId is ignored.
     */
    private var cityName = ""

    override fun initData() {
        // Returns with nothing wired if the fragment has no context.
        val context:Context  = this.context ?: return
        // Only true switches the footer to no-more-data; false or null leaves paging enabled.
        viewModel.noMoreLiveData.observe(this) {
            if (it == true) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        // Every emission stops both spinners, even a null list, so a finished request never leaves
        // one running.
        viewModel.storyLiveData.observe(this) {
            it?.let { list ->
                adapter.setDiffNewData(list.toMutableList())
            }
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }

        binding.refreshLayout.setRefreshHeader(RefreshHeaderView(context))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        binding.refreshLayout.setEnableLoadMore(true)
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            requestData(true)
        }
        // 加载更多
        binding.refreshLayout.setOnLoadMoreListener {
            requestData(false)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TopicDetailFragment.adapter
        }

        // 设置空布局
        val emptyView = CommonEmptyPageBinding.inflate(LayoutInflater.from(context)).apply {
            tvTips.text = getString(StringIds.tips_topic_offline)
        }

        // Shown by the adapter while the list is empty, with the topic-offline text.
        this.adapter.setEmptyView(emptyView.root)
    }


    override fun bindEvents() {
        requestData(true)
    }

    /**
     * isRefresh is true for the first page and for pull-to-refresh, and false for loading the next
     * page.
     */
    private fun requestData(isRefresh: Boolean) {
        if (cityName.isEmpty()) {
            viewModel.queryStoryListByTopic(topicId, sortType, isRefresh)
        } else {
            viewModel.queryStoryListByLocation(sortType, cityName, isRefresh)
        }
    }

    fun setTopicId(topicId: Long) {
        this.topicId = topicId
    }

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun setSortType(sortType: Int) {
        this.sortType = sortType
    }
}
