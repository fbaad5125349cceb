/*
 * Shows topics in a two-column grid and reloads them when asked. initData builds the grid,
 * attaches the adapter and spacing, then observes the view model's topic LiveData, and each list
 * it emits goes into the adapter. bindEvents starts a query through the view model. It is also
 * rerun whenever the "refresh_square_tab" event carries 3.
 */
package com.beltetix.cpp.pet

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.protocol.dpToPx
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.widget.recyclerview.decoration.FirstRowDecoration
import com.beltetix.common.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.beltetix.cpp.databinding.FragmentTopicBinding
import com.beltetix.cpp.pet.adapter.TopicAdapter
import com.beltetix.cpp.pet.viewmodel.StoryViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import app.cache.LocationHolder

/**
 * 广场话题页
 */
class TopicFragment : BaseFragment<FragmentTopicBinding>() {

    private val storyViewModel by viewModels<StoryViewModel>()
    private val topicAdapter: TopicAdapter by lazy { TopicAdapter() }
    /**
     * Read once on first use and then cached by lazy, so a city that becomes known later is not
     * seen by this fragment. It is empty when there is no location or no city.
     */
    private val cityName: String by lazy {
        LocationHolder.getHolder().locationInfo?.city ?: ""
    }

    override fun initData() {
        // Without a context the grid cannot be built, so the whole setup is skipped, observers
        // included.
        context ?: return

        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = topicAdapter

        // Both decorations assume 2 columns, matching the GridLayoutManager above, so change all
        // three together.
        binding.recyclerView.addItemDecoration(FirstRowDecoration(2, 8.dpToPx()))
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 8.dpToPx(), false))

        // 没有城市信息时过滤掉同城话题
        storyViewModel.topicLiveData.observe(this) {
            topicAdapter.setList(
                if (cityName.isEmpty()) {
                    // A null list stays null through the safe call, and setList receives null.
                    it?.filter { !it.isSameCity() }
                } else {
                    it
                }
            )
        }

        LiveEventBus.get<Int>("refresh_square_tab").observe(this) {
            // Only 3 triggers a reload; any other value is ignored by this page.
            if (it == 3) {
                bindEvents()
            }
        }
    }

    override fun bindEvents() {
        storyViewModel.queryTopicList()
    }
}
