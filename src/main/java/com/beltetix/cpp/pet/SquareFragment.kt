/*
 * Builds the square screen: a collapsing header with an auto-looping banner and a horizontal
 * activity row, above a ViewPager2 of four tabs driven by a MagicIndicator navigator. initData
 * wires the observers, widgets and tabs. bindEvents requests banners and posts the current tab
 * index on "refresh_square_tab". Pull-to-refresh and the "topping_square" event both lead to that
 * tab-index post, and pull-to-refresh also goes through bindEvents. Banner position, header
 * collapse fraction and raw offset are written into an activity-scoped BannerBgViewModel. onResume
 * and onPause start and stop the banner loop.
 */
package com.beltetix.cpp.pet

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.bean2.CommonTab
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.common.widget.recyclerview.decoration.LinearSpacingItemDecoration
import com.beltetix.cpp.databinding.FragmentSquareBinding
import com.beltetix.cpp.databinding.ItemBannerBinding
import com.beltetix.cpp.pet.adapter.ActivityAdapter
import com.beltetix.cpp.pet.data.BannerBean
import com.beltetix.cpp.pet.viewmodel.BannerBgViewModel
import com.beltetix.cpp.pet.viewmodel.SquareViewModel
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.drawable.ColorRes
import header.RefreshHeaderView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import common.ui.applyPlaceholder
import common.ui.loadCDN
import indicator.StrokeIndicator
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.route.intents.PageRouter
import tabview.TabTitleView
import app.protocol.dpToPx
import app.protocol.startIntent

/*  广场页 */
class SquareFragment : BaseFragment<FragmentSquareBinding>() {

    private val squareViewModel by viewModels<SquareViewModel>()
    /**
     * Scoped to the activity, so any observer of BannerBgViewModel within the same activity reads
     * the same position, alpha and offset values.
     */
    private val bannerViewModel by viewModels<BannerBgViewModel>(ownerProducer = { requireActivity() })

    override fun initData() {
        // Without a context nothing below is wired: no observers, no refresh header, no banner and
        // no tabs.
        val context = this.context ?: return
        squareViewModel.bannersLiveData.observe(this) { banners ->
            binding.includeHeader.bannerPager.apply {
                if (banners.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    refreshData(banners)
                    // Background paths keep the banner order, so the page index later written to
                    // position selects the matching background.
                    bannerViewModel.texts.value = banners.map { it.backgroundPath }
                }
            }
        }
        squareViewModel.activitiesLiveData.observe(this) {
            // A null emission is treated as an empty list, which hides the row.
            val activities = it?.toMutableList() ?: mutableListOf()
            binding.includeHeader.recyclerView.apply {
                if (activities.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    // A fresh adapter and layout manager are set on every emission.
                    val adapter = ActivityAdapter()
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    this.adapter = adapter
                    // The guard stops repeated emissions from stacking decorations, which would
                    // add the 10dp spacing once per emission.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(LinearSpacingItemDecoration(10.dpToPx(), false))
                    }
                    adapter.setList(activities)
                }
            }
        }
        LiveEventBus.get<Unit>("topping_square").observe(this) {
            binding.appBarLayout.setExpanded(true)
            // After expanding the header, the current page index is broadcast so that only the
            // story tab whose type matches that index reloads.
            LiveEventBus.get<Int>("refresh_square_tab").post(binding.viewPager.currentItem)
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val totalScrollRange = binding.appBarLayout.totalScrollRange
            // The offset runs from 0 (expanded) down to -totalScrollRange, giving 0..1. For
            // example, a range of 300 and an offset of -150 gives 0.5. A range of 0 or less yields
            // 0 instead of dividing by zero.
            val percentage = if (totalScrollRange <= 0) { 0f } else { -verticalOffset.toFloat() / totalScrollRange }
            bannerViewModel.alpha.value = percentage
            bannerViewModel.verticalOffset.value = verticalOffset
        })
        val refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(RefreshHeaderView(context))
        refreshLayout.setOnRefreshListener {
            // Refresh reuses bindEvents, and the header is closed after a fixed 1000 ms whether or
            // not new data has arrived.
            bindEvents()
            refreshLayout.postDelayed({ finishRefreshLayout(refreshLayout) }, 1_000)
        }
        binding.includeHeader.bannerPager.setPageStyle(0).setScrollDuration(1000).setInterval(4000).setLifecycleRegistry(lifecycle).setIndicatorGravity(4).setIndicatorSliderRadius(2.dpToPx())
            .setIndicatorSliderColor(Color.parseColor("#66FFFFFF"), Color.parseColor("#FFFFFF")).setIndicatorSliderGap(3.dpToPx())
            .setIndicatorMargin(0, 0, 18.dpToPx(), 6.dpToPx())
            .setAdapter(SquareBannerAdapter()).create()
        // 设置 Banner 的翻页监听器，用于更新背景的位置
        binding.includeHeader.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The selected banner index is published so the shared background can follow the
                // page.
                bannerViewModel.position.value = position
            }
        })
        // Tab order is significant: pages 0, 1 and 2 carry STORY_TYPE 3, 2 and 1, the same mapping
        // StoryFragment checks when it handles "refresh_square_tab". The topic page at index 3
        // matches none of them.
        val tabs = listOf(
            CommonTab(StringIds.pet_tab_recommend, 0, StoryFragment().apply {
                arguments = bundleOf("STORY_TYPE" to 3)
            }),
            CommonTab(StringIds.pet_tab_hottest, 0, StoryFragment().apply {
                arguments = bundleOf("STORY_TYPE" to 2)
            }),
            CommonTab(StringIds.pet_tab_newest, 0, StoryFragment().apply {
                arguments = bundleOf("STORY_TYPE" to 1)
            }),
            CommonTab(StringIds.pet_tab_topic, DrawableIds.ic_topic_tag, TopicFragment()),
        )
        // 配置指示器
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdapter(SquareTabAdapter(tabs, this))
        binding.indicator.navigator = commonNavigator
        // Fragments come from the instances built in tabs, and an empty Fragment is used when a
        // tab holds none.
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment {
                return tabs[position].fragment ?: Fragment()
            }
        }
        binding.viewPager.adapter = adapter
        // Links indicator scrolling and selection to the pager's page changes.
        ViewPager2Helper.bind(binding.indicator, binding.viewPager)
    }

    /**
     * Also triggered by pull-to-refresh. Only the banner list is re-queried here; the activity row
     * is not requested in this method.
     */
    override fun bindEvents() {
        squareViewModel.queryBanner()
        LiveEventBus.get<Int>("refresh_square_tab").post(binding.viewPager.currentItem)
    }

    override fun onPause() {
        super.onPause()
        // Stopping the loop while paused keeps the banner from paging off screen until onResume
        // restarts it.
        binding.includeHeader.bannerPager.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        binding.includeHeader.bannerPager.startLoop()
    }

    private companion object {
        /**
         * Ends the refresh started by the listener in initData; it is called through postDelayed.
         */
        fun finishRefreshLayout(refreshLayout: SmartRefreshLayout) {
            refreshLayout.finishRefresh()
        }
    }

    /**
     * Holds the fragment itself so a title click can move the outer fragment's pager.
     */
    class SquareTabAdapter(private val tabs: List<CommonTab>, private val fragment: SquareFragment) : CommonNavigatorAdapter() {
        override fun getCount() = tabs.size
        override fun getIndicator(context: Context): IPagerIndicator {
            return StrokeIndicator(context).apply {
                strokeColor = ContextCompat.getColor(context, ColorRes.common_black_color)
                strokeWidth = 1
            }
        }
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TabTitleView(context, tabs[index]).apply {
                // Clicking a title selects the pager page with the same index, and
                // ViewPager2Helper then syncs the indicator.
                setOnClickListener { fragment.binding.viewPager.currentItem = index }
            }
        }
    }

    class SquareBannerAdapter: BaseBannerAdapter<BannerBean>() {
        override fun getLayoutId(viewType: Int) = LayoutIds.item_banner
        override fun bindData(holder: BaseViewHolder<BannerBean>, bean: BannerBean?, position: Int, pageSize: Int) {
            val binding = ItemBannerBinding.bind(holder.itemView)
            // A null bean leaves the page without an image load or click listener.
            bean ?: return
            val imageView = binding.ivBanner
            imageView.loadCDN(bean.coverPath) { applyPlaceholder(DrawableIds.bg_load_story_empty) }
            binding.ivBanner.setOnClickListener { v -> onBannerClick(holder, bean, v) }
        }

        private fun onBannerClick(holder: BaseViewHolder<BannerBean>, bean: BannerBean, view: View) {
            // Opens the web page route built from the banner's adLink using the item view's
            // context.
            holder.itemView.context.startIntent(PageRouter.openWebPage(bean.adLink))
        }
    }
}
