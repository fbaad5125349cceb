/*
 * Shows the follow list and the fan list for the username passed in the intent as two pages, each
 * one a FollowFansFragment. handleIntent must run before getTitleText and setupViews, because both
 * compare that username with the signed-in account's username. When they match, the tab indicator
 * is shown and swiping is on. Otherwise the indicator is hidden, swiping is off and the title
 * names the open list. The indicator and pager are built from one tab list and linked by
 * ViewPager2Helper, and the is_follow_page extra picks the starting page.
 */
package com.beltetix.cpp.pet.story

import app.prefs.AccountPrefs
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityFollowFansBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import app.protocol.choose
import app.util.IndicatorFactory
import app.ui.AbstractTabAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.bean2.CommonTab

/**
 * 关注列表和粉丝列表
 */
class FollowFansActivity :
    BaseTitleBackActivity<ActivityFollowFansBinding>() {

    private var username = ""
    private var followPage = true

    override fun getTitleText(): String {
        val user = AccountPrefs.instance.user
        // With no signed-in user the right side is null and never equals the non-null username, so
        // the other-user title is used.
        return if (username == user?.username) {
            ""
        } else {
            "Ta 的${choose(followPage, "关注", "粉丝")}"
        }
    }

    override fun handleIntent(intent: Intent) {
        username = intent.getStringExtra("username") ?: ""
        // A missing extra defaults to true, so the activity opens on the follow list.
        followPage = intent.getBooleanExtra("is_follow_page", true)
    }

    override fun setupViews() {
        val user = AccountPrefs.instance.user
        val isCurrentUser = username == user?.username
        binding.indicator.isVisible = isCurrentUser
        // For another user's lists, the hidden indicator and disabled swiping keep the pager on
        // the page chosen at the end of this method.
        binding.viewPager.isUserInputEnabled = isCurrentUser

        // Tab order matters: index 0 is the follow list and index 1 the fan list, which the
        // setCurrentItem(1) jump below relies on. Each fragment gets its username and followPage
        // here, before the pager creates its view.
        val tabList = listOf(
            CommonTab(
                StringResIds.common_follow,
                0,
                FollowFansFragment().apply {
                    this.username = this@FollowFansActivity.username
                    followPage = true
                }
            ),
            CommonTab(
                StringResIds.common_fans,
                0,
                FollowFansFragment().apply {
                    this.username = this@FollowFansActivity.username
                    followPage = false
                }
            )
        )

        binding.indicator.navigator = CommonNavigator(this).apply {
            isAdjustMode = true
            adapter = object : AbstractTabAdapter<ItemCommonTabBinding>(this@FollowFansActivity, tabList) {
                override fun bindTab(tab: CommonTab, tabBinding: ItemCommonTabBinding) {
                    tabBinding.ivIcon.isGone = true
                    tabBinding.tvTitle.text = getTabString(tab.titleResId)
                    tabBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }

                override fun onTabSelected(
                    tabBinding: ItemCommonTabBinding,
                    index: Int,
                    totalCount: Int
                ) {
                    // The selected tab uses the primary text color and deselected tabs the
                    // tertiary one, so only one title stands out.
                    tabBinding.tvTitle.setTextColor(
                        ContextCompat.getColor(context, ColorRes.common_text_primary_color)
                    )
                }

                override fun onTabDeselected(
                    tabBinding: ItemCommonTabBinding,
                    index: Int,
                    totalCount: Int
                ) {
                    tabBinding.tvTitle.setTextColor(
                        ContextCompat.getColor(context, ColorRes.common_text_tertiary_color)
                    )
                }

                override fun getIndicator(context: Context): IPagerIndicator =
                    IndicatorFactory.create(
                        context,
                        IndicatorFactory.IndicatorType.GRADIENT
                    )

                // A tab click moves the pager to that index, and the helper bound below keeps the
                // indicator in step with page changes.
                override fun getOnTabClick(): ((Int) -> Unit) = {
                    this@FollowFansActivity.binding.viewPager.setCurrentItem(it)
                }
            }
            isAdjustMode = false
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // A position outside tabList gets a blank Fragment instead of throwing, though
            // getItemCount limits positions to the two tabs.
            override fun createFragment(position: Int): Fragment =
                tabList.getOrNull(position)?.fragment ?: Fragment()

            override fun getItemCount(): Int = tabList.size
        }
        ViewPager2Helper.bind(binding.indicator, binding.viewPager)
        // When is_follow_page is false the pager jumps to index 1, the fan list.
        if (followPage.not()) {
            binding.viewPager.setCurrentItem(1)
        }
    }
}
