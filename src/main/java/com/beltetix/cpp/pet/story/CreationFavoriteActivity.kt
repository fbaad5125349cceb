/*
 * Shows a two-tab screen where each tab is a CreationFavoriteFragment for the logged-in user's
 * name, one with is_creation true and one with false. A CommonNavigator tab strip and a ViewPager2
 * share the same tabs list, so a tab's index is also its page index. ViewPager2Helper ties the
 * strip to the pager. setupTabsAndPager reads isCreationPage to pick the starting page, so
 * handleIntent has to run before setupViews for the favorite tab to be preselected.
 */
package com.beltetix.cpp.pet.story

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityCreationFavoriteBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import app.ui.AbstractTabAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.prefs.AccountPrefs
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.bean2.CommonTab
import app.util.IndicatorFactory

class CreationFavoriteActivity : BaseTitleBackActivity<ActivityCreationFavoriteBinding>() {

    private val userManager: AccountPrefs by lazy {
        AccountPrefs.instance
    }
    /**
     * Starts as true, so the creation tab (index 0) is shown unless the intent clears it.
     */
    private var isCreationPage = true

    private fun setupTabsAndPager() {
        val tabs: List<CommonTab> = listOf(
            CommonTab(StringResIds.common_creation, 0, CreationFavoriteFragment().apply {
                // With no logged-in user the username is an empty string; the fragment reads both
                // keys at the start of its initViews.
                arguments = bundleOf("is_creation" to true, "username" to (userManager.user?.username ?: ""))
            }),
            CommonTab(StringResIds.common_favorite, 0, CreationFavoriteFragment().apply {
                arguments = bundleOf("is_creation" to false, "username" to (userManager.user?.username ?: ""))
            })
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        // The adapter receives the same tabs list as the pager below, so each tab's position
        // matches its page.
        commonNavigator.adapter = object : AbstractTabAdapter<ItemCommonTabBinding>(this, tabs) {
            override fun getIndicator(context: Context): IPagerIndicator =
                IndicatorFactory.create(context, IndicatorFactory.IndicatorType.GRADIENT)

            // Tab index 0 is creation and 1 is favorite, following the order of the tabs list.
            override fun getOnTabClick(): (Int) -> Unit = { index ->
                binding.viewPager.setCurrentItem(index)
            }

            override fun bindTab(tab: CommonTab, tabBinding: ItemCommonTabBinding) {
                tabBinding.ivIcon.visibility = android.view.View.GONE
                tabBinding.tvTitle.text = getTabString(tab.titleResId)
                // Each tab shows only its title at 16sp; the icon is hidden.
                tabBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            override fun onTabSelected(tabBinding: ItemCommonTabBinding, index: Int, total: Int) {
                // The selected tab uses the primary text colour, and every other tab uses the
                // tertiary colour set in onTabDeselected.
                tabBinding.tvTitle.setTextColor(ContextCompat.getColor(this@CreationFavoriteActivity, ColorRes.common_text_primary_color))
            }

            override fun onTabDeselected(tabBinding: ItemCommonTabBinding, index: Int, total: Int) {
                tabBinding.tvTitle.setTextColor(ContextCompat.getColor(this@CreationFavoriteActivity, ColorRes.common_text_tertiary_color))
            }
        }
        // Replaces the true set above before the navigator is attached to the indicator, so false
        // is the value left on it at attach time.
        commonNavigator.isAdjustMode = false
        binding.indicator.navigator = commonNavigator
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            // Positions run from 0 to tabs.size - 1, so getOrNull always finds a tab here and
            // returns that tab's prebuilt fragment.
            override fun createFragment(position: Int): Fragment {
                return tabs.getOrNull(position)?.fragment ?: Fragment()
            }
        }
        ViewPager2Helper.bind(binding.indicator, binding.viewPager)
        // Page 1 is the favorite tab; setCurrentItem runs after the adapter and indicator are
        // bound, so both show it.
        if(!isCreationPage)binding.viewPager.setCurrentItem(1)
    }

    override fun handleIntent(intent: Intent) {
        // When the extra is absent the value is true, which opens on the creation tab.
        isCreationPage = intent.getBooleanExtra("is_creation_page",true)
    }

    override fun setupViews() {
        setupTabsAndPager()
    }

}
