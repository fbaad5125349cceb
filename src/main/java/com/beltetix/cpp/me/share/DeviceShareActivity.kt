/*
 * Hosts two pages, devices shared out and devices shared to this account, in a ViewPager2 whose
 * swiping is disabled. A MagicIndicator tab strip is bound to the pager through ViewPager2Helper.
 * The launching intent can choose the starting tab and say which tab gets a red-dot badge.
 * handleIntent stores these values in fields that setupViews and the nested navigator adapter read
 * later, so the intent must be handled before the views are set up. Tab titles are built by the
 * nested adapter, which wraps each title in a badge view, recolours it when selection changes and
 * clears its badge when tapped.
 */
package com.beltetix.cpp.me.share

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.databinding.SimpleRedDotBadgeLayoutBinding
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityShareDeviceBinding
import com.beltetix.cpp.databinding.ItemShareDeviceTabBinding
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.dpToPx
import app.util.IndicatorFactory
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.bean2.CommonTab
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DeviceShareActivity : BaseTitleBackActivity<ActivityShareDeviceBinding>() {

    /**
     * A value of -1 means no tab was requested, and any value outside the tab indices leaves the
     * pager on its first page.
     */
    private var tagPosition = -1
    /**
     * When true, tab 0 gets a red dot when its title view is built.
     */
    private var shareNew: Boolean = false
    /**
     * When true, tab 1 gets a red dot when its title view is built.
     */
    private var acceptNew: Boolean = false

    override fun getTitleBgColor(): Int {
        return ColorRes.common_white_color
    }

    override fun handleIntent(intent: Intent) {
        tagPosition = intent.getIntExtra("tag_pos", -1)
        shareNew = intent.getBooleanExtra("share_new", false)
        acceptNew = intent.getBooleanExtra("accept_new", false)
    }

    override fun setupViews() {
        // The order of this list fixes the tab indices: 0 is the shared list and 1 the accept
        // list, which match the badge checks and the tag_pos extra.
        val tabs = listOf(
            CommonTab(StringResIds.common_shared, 0, DeviceShareFragment()),
            CommonTab(StringResIds.common_accept, 0, DeviceAcceptFragment())
        )
        binding.magicIndicator.navigator = CommonNavigator(this).apply {
            adapter = TabNavigatorAdapter(tabs, this@DeviceShareActivity)
        }
        // With swiping off, pages change only through title taps or setCurrentItem.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // An index outside the list falls back to a blank Fragment instead of throwing.
                return tabs.getOrNull(position)?.fragment?: Fragment()
            }

            override fun getItemCount(): Int = tabs.size
        }
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewpager)
        // For example, tag_pos 1 opens the accept tab, while the default -1 or a value of 2 is
        // ignored.
        if (tagPosition in tabs.indices) {
            binding.viewpager.setCurrentItem(tagPosition)
        }
    }

    /**
     * Builds the tab strip as a gradient indicator plus one badge-wrapped title per tab. It reads
     * the activity's flags and binding to decide which tabs get badges and to switch pages on
     * taps.
     */
    private class TabNavigatorAdapter(
        private val tabs: List<CommonTab>,
        private val activity: DeviceShareActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = tabs.size

        override fun getIndicator(context: Context): IPagerIndicator {
            return IndicatorFactory.create(context, IndicatorFactory.IndicatorType.GRADIENT)
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val badgeTitleView = BadgePagerTitleView(context)
            val commonTitleView = CommonPagerTitleView(context).apply {
                // The title layout is inflated with the activity's inflater, so it takes the
                // activity's context rather than the one passed in.
                val binding = ItemShareDeviceTabBinding.inflate(activity.layoutInflater)
                tabs.getOrNull(index)?.let { binding.tvTitle.text = activity.getString(it.titleResId) }
                setContentView(binding.root)
                onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // The selected title uses the primary text colour, and nothing changes if the
                    // context is null.
                    override fun onSelected(index: Int, totalCount: Int) {
                        context?.let {
                            binding.tvTitle.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    ColorRes.common_text_primary_color
                                )
                            )
                        }
                    }

                    // A deselected title falls back to the tertiary text colour.
                    override fun onDeselected(index: Int, totalCount: Int) {
                        context?.let {
                            binding.tvTitle.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    ColorRes.common_text_tertiary_color
                                )
                            )
                        }
                    }

                    // Scroll progress is ignored, so colours switch only when the selection
                    // changes.
                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                }
                // A tap moves the pager to this tab and removes its dot. The flags are not read
                // again for this view, so the dot stays gone.
                setOnClickListener {
                    activity.binding.viewpager.currentItem = index
                    badgeTitleView.badgeView = null
                }
            }
            badgeTitleView.innerPagerTitleView = commonTitleView
            // One dot view is inflated per title. The two checks below match different indices, so
            // at most one of them attaches it.
            val badgeRoot = SimpleRedDotBadgeLayoutBinding.inflate(LayoutInflater.from(context)).root

            if (activity.shareNew && index == 0) {
                badgeTitleView.badgeView = badgeRoot
            }
            if (activity.acceptNew && index == 1) {
                badgeTitleView.badgeView = badgeRoot
            }
            // The dot is placed 12dp to the left of the title content's right edge and 14dp down
            // from its top.
            badgeTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, (-12).dpToPx())
            badgeTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 14.dpToPx())
            // With auto-cancel off, selecting the tab from code leaves the dot in place, and only
            // the click listener above clears it.
            badgeTitleView.isAutoCancelBadge = false
            return badgeTitleView
        }
    }

}
