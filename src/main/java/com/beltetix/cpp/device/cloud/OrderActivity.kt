/*
 * Hosts a two-tab order screen. A tab list pairs each title with its fragment, a CommonNavigator
 * draws the tab strip from that list through an AbstractTabAdapter, and a FragmentStateAdapter
 * gives the ViewPager2 one page per entry. A tab click sets the pager's current item, and
 * ViewPager2Helper.bind then links the indicator with the pager. Because the strip and the pager
 * both read the same tabList, tab indices and page positions match only as long as they keep
 * reading that one list.
 */
package com.beltetix.cpp.device.cloud

import android.content.Context
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityOrderBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import app.util.IndicatorFactory
import app.ui.AbstractTabAdapter
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.bean2.CommonTab
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class OrderActivity : BaseTitleBackActivity<ActivityOrderBinding>() {

    private val viewModel: OrderViewModel by viewModels()

    override fun setupViews() {
        // Order matters here. Index 0 is the order tab and index 1 is the debit tab, and these
        // indices are the page positions used by the pager and by the click callback.
        val tabList = mutableListOf(
            CommonTab(StringResIds.common_order, 0, OrderFragment()),
            CommonTab(StringResIds.common_debit, 0, DebitFragment())
        )
        val navigator = CommonNavigator(this).apply {
            setAdjustMode(false)
            setAdapter(object : AbstractTabAdapter<ItemCommonTabBinding>(this@OrderActivity, tabList) {
                override fun getIndicator(context: Context): IPagerIndicator {
                    return IndicatorFactory.create(context, IndicatorFactory.IndicatorType.GRADIENT)
                }

                // The returned lambda receives the clicked tab's index and uses it directly as the
                // pager position.
                override fun getOnTabClick(): (Int) -> Unit {
                    return {
                        binding.viewPager.currentItem = it
                    }
                }

                override fun bindTab(
                    tab: CommonTab,
                    tabBinding: ItemCommonTabBinding
                ) {
                    // With the icon hidden, each tab shows only its title at 16sp, which scales
                    // with the system font size setting.
                    tabBinding.ivIcon.isVisible = false
                    tabBinding.tvTitle.text = getTabString(tab.titleResId)
                    tabBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }

                override fun onTabSelected(
                    tabBinding: ItemCommonTabBinding,
                    index: Int,
                    total: Int
                ) {
                    // The selected tab uses the primary text colour and deselected tabs use the
                    // tertiary colour.
                    tabBinding.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            ColorRes.common_text_primary_color
                        )
                    )
                }

                override fun onTabDeselected(
                    tabBinding: ItemCommonTabBinding,
                    index: Int,
                    total: Int
                ) {
                    tabBinding.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            ColorRes.common_text_tertiary_color
                        )
                    )
                }
            })
            setAdjustMode(false)
        }
        binding.indicator.navigator = navigator
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabList.size
            // A position outside tabList yields a blank Fragment instead of throwing.
            override fun createFragment(position: Int): Fragment =
                tabList.getOrNull(position)?.fragment ?: Fragment()
        }
        // This runs after both the navigator and the pager adapter are assigned, so the two views
        // it links are fully set up by then.
        ViewPager2Helper.bind(binding.indicator, binding.viewPager)
    }
}
