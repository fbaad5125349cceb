/*
 * Loads one user's creations or favorites into a two-column staggered grid with pull-to-refresh
 * and load-more. queryCreationFavorite on the view model starts each load. Results come back
 * through storyListLiveData as a (list, isRefresh) pair: a refresh replaces the adapter data, and
 * later pages are cut out of the cumulative list by page index. Replace and delete events from the
 * event bus edit the view model's list, which then flows through the same observer. bindEvents
 * starts the first load, so it depends on the observers that initViews registers.
 */
package com.beltetix.cpp.pet.story

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.databinding.CommonEmptyBtnPageBinding
import com.beltetix.common.widget.recyclerview.decoration.StaggeredGridItemDecoration
import com.beltetix.cpp.databinding.FragmentSingleRefreshRecyclerBinding
import com.beltetix.cpp.pet.adapter.CreationAndFavoriteAdapter
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StoryDeletedEvent
import event.StoryReplacedEvent
import com.scwang.smart.refresh.footer.ClassicsFooter
import header.RefreshHeaderView
import app.res.StringIds
import app.util2.PopupHelper
import app.prefs.AccountPrefs
import app.launcher.ActivityLauncher
import app.protocol.choose
import app.protocol.dpToPx

class CreationFavoriteFragment : BaseFragment<FragmentSingleRefreshRecyclerBinding>() {

    /**
     * Both fields keep their defaults only until initViews reads the fragment's arguments.
     */
    var isCreation = true
    var username = ""
    private val viewModel: UserDataViewModel by viewModels()
    /**
     * The adapter is lazy, so isCreation is read on first use. It must be set before initViews
     * runs, as the activity does when it builds the fragment, or come in the arguments, which
     * initViews reads first and which a restored fragment keeps.
     */
    private val adapter: CreationAndFavoriteAdapter by lazy {
        CreationAndFavoriteAdapter(viewModel,isCreation)
    }

    private val shareHelper = ActivityLauncher(this)

    override fun initViews() {
        arguments?.let { bundle ->
            isCreation = bundle.getBoolean("is_creation", isCreation)
            username = bundle.getString("username", username)
        }
        // Without a context the method returns before any observer, adapter or listener is set up.
        val context = context ?: return
        LiveEventBus.get<StoryReplacedEvent>("replace_story").observe(this) { data ->
            viewModel.updateStory(data.story)
        }

        LiveEventBus.get<StoryDeletedEvent>("delete_story").observe(this) { data ->
            viewModel.removeStory(data.id)
        }

        viewModel.storyListLiveData.observe(this) { (list, isRefresh) ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (isRefresh) {
                // A refresh replaces the whole list through a diff against the old items.
                adapter.setDiffNewData(list.toMutableList())
            } else {
                val page = viewModel.creationPage
                val pageSize = viewModel.pageSize

                // For non-refresh results, list holds every story loaded so far. page - 1 == 1
                // marks the first page, which goes in whole, as does a list kept from before a
                // refresh that has not come back yet (page 1, e.g. on a recreated screen).
                if (page - 1 <= 1) {
                    adapter.setList(list)
                } else {
                    // The page counter is one past the page just loaded. For example, page = 4 and
                    // pageSize = 20 give fromIndex 40; a list of 60 items appends items 40 to 59.
                    val fromIndex = (page -2) * pageSize
                    val toIndex = list.size
                    // When the new page brought nothing, the list size does not pass fromIndex and
                    // nothing is added.
                    if (toIndex > fromIndex) {
                        adapter.addData(list.subList(fromIndex, toIndex))
                    }
                }
            }
        }


        viewModel.noMoreLiveData.observe(this) { noMore ->
            if (noMore == true) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }


        binding.refreshLayout.apply {
            setRefreshHeader(RefreshHeaderView(context))
            setRefreshFooter(ClassicsFooter(context))

            setOnRefreshListener {
                // The third argument true marks a refresh. Load-more omits it, so the view model's
                // default applies.
                viewModel.queryCreationFavorite(isCreation,username,true)
            }
            setOnLoadMoreListener {
                viewModel.queryCreationFavorite(isCreation,username)
            }
        }

        // 4dp is converted to pixels for the gap between grid items.
        val spaceValue = 4.dpToPx()

        binding.recyclerView.addItemDecoration(
            StaggeredGridItemDecoration(
                context,
                2,
                spaceValue
            )
        )

        // The span count of 2 matches the 2 columns given to the item decoration.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null

        // 反射获取方法
        val checkForGapsMethod = StaggeredGridLayoutManager::class.java
            .getDeclaredMethod("checkForGaps")

        val markInsetsDirtyMethod = RecyclerView::class.java
            .getDeclaredMethod("markItemDecorInsetsDirty")


        checkForGapsMethod.isAccessible = true
        markInsetsDirtyMethod.isAccessible = true

        // 滚动时检查瀑布流空隙，有空隙则刷新间距
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // checkForGaps reports whether the staggered layout left gaps. When it does, the
                // decoration insets are marked dirty so item offsets are measured again on the
                // next layout.
                val needInvalidate = checkForGapsMethod.invoke(recyclerView.layoutManager) as Boolean
                if (needInvalidate) {
                    markInsetsDirtyMethod.invoke(recyclerView)
                }
            }
        })
        val emptyBinding = CommonEmptyBtnPageBinding.inflate(
            LayoutInflater.from(context)
        )
        // When no user is logged in and username is empty, both sides are empty strings, so isSelf
        // is true.
        val isSelf: Boolean = (AccountPrefs.instance.user?.username ?: "") == username
        emptyBinding.apply {
            tvTips.text = "还没有${choose(isCreation,"作品","收藏")}哦"
            // The publish button appears only on the creation tab of the logged-in user's own
            // page.
            tvBtn.isVisible = isCreation && isSelf
            tvBtn.text = getString(StringIds.label_publish_favorite)
            tvBtn.setOnClickListener {
                PopupHelper.showPublish(context,shareHelper)
            }
        }

        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(emptyBinding.root)
    }


    override fun bindEvents() {
        // The first load is a refresh, so its result takes the setDiffNewData branch of the
        // observer registered in initViews.
        viewModel.queryCreationFavorite(isCreation,username, true)
    }

}
