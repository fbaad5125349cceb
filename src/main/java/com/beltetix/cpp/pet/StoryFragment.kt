/*
 * Shows a paged list of stories for one STORY_TYPE taken from the arguments. bindEvents reloads
 * with the true flag, and pull-up loading asks for the next page with false. Story LiveData is
 * diffed into the adapter and closes both the refresh and the load-more states, while the no-more
 * flag ends paging. Bus events trigger a reload only when the posted tab index maps to this type,
 * and they replace or delete individual stories through the view model.
 */
package com.beltetix.cpp.pet

import com.scwang.smart.refresh.footer.ClassicsFooter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentStoryBinding
import com.beltetix.cpp.pet.adapter.StoryAdapter
import com.beltetix.cpp.pet.viewmodel.StoryViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StoryDeletedEvent
import event.StoryReplacedEvent

/* 故事页 */
class StoryFragment : BaseFragment<FragmentStoryBinding>() {

    /**
     * Falls back to 1 when no argument is supplied.
     */
    private var storyType = 1

    private val storyViewModel by viewModels<StoryViewModel>()
    private val storyAdapter by lazy { StoryAdapter(lifecycle, storyViewModel) }

    override fun initViews() {
        // storyType must be set here before bindEvents or load-more pass it to queryStoryList.
        arguments?.let { bundle ->
            storyType = bundle.getInt("STORY_TYPE", 1)
        }
    }
    override fun initData() {
        val context = this.context ?: return
        storyViewModel.noMoreLiveData.observe(this) {
            if (it == true) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        storyViewModel.storyLiveData.observe(this) { stories ->
            stories?.let { s -> storyAdapter.setDiffNewData(s.toMutableList()) }
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
        val refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshFooter(ClassicsFooter(context))
        refreshLayout.setOnLoadMoreListener {
            // 加载下一页的逻辑
            storyViewModel.queryStoryList(storyType, false)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = storyAdapter
        // Every tab scrolls to the top on any index, but the when below reloads only the tab whose
        // type matches. Index 0 maps to type 3, 1 to 2, and 2 to 1; other indexes such as 3 reload
        // nothing.
        LiveEventBus.get<Int>("refresh_square_tab").observe(this) { index ->
            binding.recyclerView.scrollToPosition(0)
            when(index) {
                0 if storyType == 3 -> bindEvents()
                1 if storyType == 2 -> bindEvents()
                2 if storyType == 1 -> bindEvents()
            }
        }
        // Replacement and deletion go through the view model, and storyLiveData then pushes the
        // edited list back into the adapter.
        LiveEventBus.get<StoryReplacedEvent>("replace_story").observe(this) {
            storyViewModel.updateStory(it.story)
        }
        LiveEventBus.get<StoryDeletedEvent>("delete_story").observe(this) {
            storyViewModel.removeStory(it.id)
        }
    }
    override fun bindEvents() {
        storyViewModel.queryStoryList(storyType, true)
    }
}
