/*
 * Builds a two-tab pet screen whose ViewPager2 pages, square and attention, sit under a
 * banner-image background and a pair of dark and white share buttons. The activity-scoped
 * BannerBgViewModel is the hub. The pager's scroll callback writes offsets and first-page state
 * into it. Observers read its texts, offsets, alpha, position, colour and visibility back onto the
 * banner, buttons, tab colours and status bar. PetTabAdapter drives the tab strip and reports tab
 * enter progress so the share buttons can follow the banner's alpha. On resume, builds that are
 * not debug ask for location permission after a short delay.
 */
package com.beltetix.cpp.pet

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.bean2.CommonTab
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.FragmentPetBinding
import com.beltetix.cpp.databinding.ItemBannerBgBinding
import com.beltetix.cpp.databinding.ItemPetTabBinding
import com.beltetix.cpp.pet.viewmodel.BannerBgViewModel
import com.beltetix.cpp.widget.viewpager2.FadeOutPageTransformer
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.drawable.ColorRes
import app.launcher.ActivityLauncher
import app.util2.AppTabs
import app.util2.PopupHelper
import common.ui.loadCDN
import app.inittask.LocationTask
import coil.transform.RoundedCornersTransformation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.hjq.permissions.XXPermissions
import app.protocol.applyStatusPadding
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.refreshValue
import app.protocol.setLightStatusBar
import app.res.LayoutIds
import app.res.StringIds
import app.ui.AbstractTabAdapter
import app.util.ColorUtils
import app.util.PermissionGroup
import app.util.PermissionUtils

class PetFragment : BaseFragment<FragmentPetBinding>() {

    // Shared with the hosting activity
    private val viewModel by viewModels<BannerBgViewModel>({ requireActivity() })

    /**
     * Passed to the publish popup so it can launch screens on behalf of this fragment.
     */
    private val actionHandler = ActivityLauncher(this)

    /**
     * Null until initData builds it; the colour observer uses a safe call, so a colour emission
     * handled before assignment does nothing.
     */
    private var tabAdapter: PetTabAdapter? = null

    /**
     * Ignores its view argument; the forwarded click runs whatever listener ivShare has at that
     * moment.
     */
    private fun onShareWhiteClick(fragment: PetFragment, view: View?) {
        fragment.binding.ivShare.performClick()
    }

    /**
     * Opens the publish popup with the fragment's launcher; the clicked view is not used.
     */
    private fun onOpenClick(context: Context, fragment: PetFragment, view: View?) {
        PopupHelper.showPublish(context, fragment.actionHandler)
    }

    /**
     * Returns early when the fragment has no context. Observers are registered before the banner
     * and pager are set up, and the share listeners are attached last.
     */
    override fun initData() {
        val context = context ?: return
        binding.clTabContainer.applyStatusPadding()

        observeViewModel()

        // The banner moves only through viewModel.position: autoplay is off and swipes are
        // disabled, so the 4000 ms interval never advances it, while the 1000 ms scroll duration
        // and fade transformer shape each programmatic change.
        binding.bannerBg.apply {
            setPageStyle(0)
            setScrollDuration(1000)
            setInterval(4000)
            setPageTransformer(FadeOutPageTransformer())
            setLifecycleRegistry(lifecycle)
            setUserInputEnabled(false)
            setAutoPlay(false)
            setAdapter(PetBannerAdapter())
            create()
        }

        // Tab order matters: index 0 is treated as the banner page by the enter callback, the
        // pager callback and the tab adapter's colouring.
        val items = listOf(
            CommonTab(
                StringIds.pet_tab_square,
                0,
                SquareFragment()
            ),
            CommonTab(
                StringIds.pet_tab_attention,
                0,
                AttentionFragment()
            )
        )
        val navigator = CommonNavigator(context)
        // The first lambda turns a tab click into a page change; the second receives (isFirst,
        // isComplete) from onTabEnter and sets the share buttons' alpha.
        tabAdapter = PetTabAdapter(
            context,
            items,
            { binding.vpPet.currentItem = it },
            { isFirst, isComplete ->
                val alpha = choose(isComplete, viewModel.alpha.value ?: 1f, 1f)
                val whiteAlpha = 1f - alpha
                if (isFirst) {
                    binding.ivShare.alpha = alpha
                    binding.ivShareWhite.alpha = whiteAlpha
                } else {
                    // Any other tab shows only the dark icon, whatever the banner alpha is.
                    binding.ivShare.alpha = 1f
                    binding.ivShareWhite.alpha = 0f
                }
            }
        )
        val adapter = tabAdapter!!
        navigator.adapter = adapter
        binding.indicator.navigator = navigator
        binding.vpPet.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the fragment stored in each CommonTab, or an empty Fragment if the tab
                // carries none; the page count is the tab count, two here.
                return items[position].fragment ?: Fragment()
            }

            override fun getItemCount(): Int {
                return items.size
            }
        }
        // With two pages, a limit of 1 keeps the neighbouring page created while the other is
        // shown.
        binding.vpPet.offscreenPageLimit = 1
        binding.vpPet.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Banner background follows the pager and is only shown on the first page
                viewModel.horizontalOffset.value = -positionOffsetPixels
                // ViewPager2 reports the leftmost visible page, so during a swipe from page 0 to
                // page 1 position stays 0 and the banner stays visible while sliding by the
                // negated offset. For example, 200 px dragged gives translationX -200. The banner
                // hides once page 1 settles.
                viewModel.onFirstPage.value = position == 0
            }
        })
        ViewPager2Helper.bind(binding.indicator, binding.vpPet)

        // The white button only forwards a click to the dark one, so both open the publish popup,
        // and that works only while ivShare keeps its listener.
        binding.ivShareWhite.setOnClickListener {
            onShareWhiteClick(
                this,
                it
            )
        }
        binding.ivShare.setOnClickListener {
            onOpenClick(
                context,
                this,
                it
            )
        }
    }

    private fun observeViewModel() {
        // Resolved once here and captured by the colour observer as the base for the blended
        // indicator colour.
        val normalPageColor = ContextCompat.getColor(requireContext(), ColorRes.common_yellow_bg_color)
        viewModel.texts.observe(this) {
            binding.bannerBg.refreshData(it)
        }
        viewModel.verticalOffset.observe(this) {
            binding.bannerBg.translationY = it.toFloat()
        }
        viewModel.horizontalOffset.observe(this) {
            binding.bannerBg.translationX = it.toFloat()
        }
        viewModel.onFirstPage.observe(this) {
            // Null counts as not on the first page, which hides the banner.
            val visibility = if (it == true) View.VISIBLE else View.GONE
            binding.bannerBg.visibility = visibility
        }
        viewModel.alpha.observe(this) {
            if (it != null) {
                // The banner and the dark icon fade in opposite directions: alpha 0.3 gives banner
                // 0.7, dark icon 0.3 and white icon 0.7. A null value leaves all three unchanged.
                binding.bannerBg.alpha = 1 - it
                binding.ivShare.alpha = it
                binding.ivShareWhite.alpha = 1f - it
            }
        }
        viewModel.position.observe(this) {
            if (it != null) {
                binding.bannerBg.currentItem = it
            }
        }
        viewModel.visibility.observe(this) {
            // The status bar is only touched while resumed, so emissions while paused are skipped.
            // A null value counts as true, which makes the light-status-bar argument false.
            if (isResumed) {
                (activity ?: return@observe).setLightStatusBar(!(it ?: true))
            }
        }
        viewModel.color.observe(this) {
            // A null colour falls back to white for the selected title. The indicator colour is
            // blended from white and the yellow background using the alpha current at this
            // emission, so later alpha changes alone do not update it.
            val color = it ?: Color.WHITE
            val alpha = viewModel.alpha.value ?: 1f
            tabAdapter?.setColors(
                color,
                ColorUtils.instance.blendColor(
                    alpha,
                    Color.WHITE,
                    normalPageColor
                )
            )
        }
        // Seeds visibility so onResume's refreshValue call has a value to work with; while the
        // fragment is not resumed the observer ignores it.
        viewModel.visibility.value = true
    }

    /**
     * Colours each tab from two pairs: the custom selectedTabColor and indicatorColor set through
     * setColors, and the fixed black title and yellow indicator.
     */
    class PetTabAdapter(
        context: Context,
        tabs: List<CommonTab>,
        val titleClickListener: (Int) -> Unit,
        private val onEnterListener: (Boolean, Boolean) -> Unit
    ) : AbstractTabAdapter<ItemPetTabBinding>(context, tabs) {
        /**
         * Holds the most recent indicator from getIndicator so the enter and leave callbacks can
         * recolour it.
         */
        private var indicator: LinePagerIndicator? = null
        private val normalIndicatorColor = ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)

        @ColorInt
        private var selectedTabColor: Int = Color.BLACK

        @ColorInt
        private var indicatorColor: Int = normalIndicatorColor

        override fun getOnTabClick(): (Int) -> Unit {
            return {
                titleClickListener(it)
            }
        }

        override fun getIndicator(context: Context): LinePagerIndicator? {
            // Applies the current indicatorColor at creation, with a 12 dp line width, 2 dp corner
            // radius and 3 dp vertical offset.
            val ret = LinePagerIndicator(context)
            indicator = ret
            ret.setColors(indicatorColor)
            ret.roundRadius = 2.dpToPx().toFloat()
            ret.lineWidth = 12.dpToPx().toFloat()
            ret.mode = LinePagerIndicator.MODE_EXACTLY
            ret.yOffset = 3.dpToPx().toFloat()
            return ret
        }

        override fun bindTab(tab: CommonTab, tabBinding: ItemPetTabBinding) {
            tabBinding.title.setText(tab.titleResId)
        }

        override fun onTabDeselected(tabBinding: ItemPetTabBinding, index: Int, count: Int) {
            tabBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tabBinding.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        override fun onTabEnter(
            tabBinding: ItemPetTabBinding,
            index: Int,
            count: Int,
            enterPercent: Float,
            isLeftToRight: Boolean
        ) {
            // Only an exact 1 counts as entered, so partial swipes keep the not-entered choice.
            // The first tab passes each pair as (custom, normal) and other tabs as (normal,
            // custom), so the two cases get opposite colours for the same state.
            val enter = enterPercent == 1F
            val isFirst = index == 0
            if (isFirst) {
                indicator?.setColors(choose(enter, indicatorColor, normalIndicatorColor))
                tabBinding.title.setTextColor(choose(enter, selectedTabColor, Color.BLACK))
            } else {
                indicator?.setColors(choose(enter, normalIndicatorColor, indicatorColor))
                tabBinding.title.setTextColor(choose(enter, Color.BLACK, selectedTabColor))
            }
            onEnterListener(isFirst, enter)
        }

        override fun onTabLeave(
            tabBinding: ItemPetTabBinding,
            index: Int,
            count: Int,
            leavePercent: Float,
            isLeftToRight: Boolean
        ) {
            // Mirrors onTabEnter with each pair's order reversed, so a fully left first tab gets
            // the same colours as a not-yet-entered one.
            val leave = leavePercent == 1F
            if (index == 0) {
                indicator?.setColors(choose(leave, normalIndicatorColor, indicatorColor))
                tabBinding.title.setTextColor(choose(leave, Color.BLACK, selectedTabColor))
            } else {
                indicator?.setColors(choose(leave, indicatorColor, normalIndicatorColor))
                tabBinding.title.setTextColor(choose(leave, selectedTabColor, Color.BLACK))
            }
        }

        override fun onTabSelected(tabBinding: ItemPetTabBinding, index: Int, count: Int) {
            // The selected tab is drawn at 18 sp bold, against 16 sp normal weight in
            // onTabDeselected.
            tabBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tabBinding.title.setTypeface(Typeface.DEFAULT_BOLD)
        }

        fun setColors(@ColorInt selectedTabColor: Int, @ColorInt indicatorColor: Int) {
            // The stored colours are read by later enter and leave callbacks and by getIndicator.
            this.selectedTabColor = selectedTabColor
            this.indicatorColor = indicatorColor
            notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the stored status bar visibility now that the observer's isResumed check
        // passes.
        viewModel.visibility.refreshValue()
        // Debug builds skip the location prompt.
        if (!AppTabs.isDebug()) {
            val context = context ?: return
            if (!XXPermissions.isGranted(
                    context,
                    PermissionGroup.Location.permissions
                )
            ) {
                // Ask for the missing permissions shortly after the page is shown
                MainScope()
                    .launch {
                        // Waits 500 ms, then checks the location service before requesting
                        // permissions; the callback passed to the request starts LocationTask.
                        delay(500L)
                        PermissionUtils.judgeLocationService(context) {
                            PermissionUtils.requestLocationPermission(
                                context,
                                false,
                                { LocationTask().execute() }
                            )
                        }
                    }
            }
        }
    }

    /**
     * Each banner page loads its string through loadCDN with a 300 ms crossfade and rounded
     * corners; a null entry leaves the page view as it was.
     */
    class PetBannerAdapter : BaseBannerAdapter<String>() {
        override fun getLayoutId(viewType: Int): Int = LayoutIds.item_banner_bg

        override fun bindData(holder: BaseViewHolder<String>, data: String?, position: Int, pageSize: Int) {
            val vb = ItemBannerBgBinding.bind(holder.itemView)
            data ?: return
            vb.bannerImage.loadCDN(data) {
                crossfade(300)
                transformations(RoundedCornersTransformation())
            }
        }
    }

    companion object
}
