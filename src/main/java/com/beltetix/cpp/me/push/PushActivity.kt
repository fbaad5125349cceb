/*
 * Hosts the message centre: a two-tab indicator over a ViewPager2 that holds the notification and
 * message fragments, plus an all-read button. One tab list feeds both the indicator adapter and
 * the pager adapter, so tab index and page index match. ViewPager2Helper.bind then links the
 * indicator to the pager. The fragments take this activity's PushViewModel through
 * activityViewModels, so readAll here posts the refresh event that both tabs listen for.
 */
package com.beltetix.cpp.me.push

import android.content.Context
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bean2.CommonTab
import app.drawable.StringResIds
import app.ui.AbstractTabAdapter
import app.util.IndicatorFactory
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityPushBinding
import com.beltetix.cpp.me.push.viewmodel.PushViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** The message centre from the me tab: device notifications and messages, each a tab; "all read" marks both read. */
class PushActivity : BaseTitleBackActivity<ActivityPushBinding>() {

    /**
     * This is the instance the two tab fragments receive, since they ask for the activity's view
     * model.
     */
    private val viewModel by viewModels<PushViewModel>()

    override fun getTitleText(): String = getString(StringResIds.common_message)

    override fun setupViews() {
        // The fragments are created once here and handed out by createFragment; list order sets
        // both the tab labels and the pages, with notifications at 0 and messages at 1.
        val tabs = listOf(
            CommonTab(StringResIds.common_notification, fragment = NotificationFragment()),
            CommonTab(StringResIds.common_message, fragment = MessageFragment()),
        )
        binding.indicator.navigator = CommonNavigator(this).apply {
            adapter = object : AbstractTabAdapter<ItemCommonTabBinding>(this@PushActivity, tabs) {
                // Both tabs use the gradient indicator from IndicatorFactory.
                override fun getIndicator(context: Context) = IndicatorFactory.create(context, IndicatorFactory.IndicatorType.GRADIENT)
                // Tapping a tab moves the pager to the same index.
                override fun getOnTabClick(): (Int) -> Unit = { binding.vpMessage.currentItem = it }
                override fun bindTab(tab: CommonTab, binding: ItemCommonTabBinding) {
                    // Tabs here show only a title, so the icon is hidden.
                    binding.ivIcon.isVisible = false
                    binding.tvTitle.setText(tab.titleResId)
                }
                // Selection has no extra styling beyond what the indicator draws.
                override fun onTabSelected(binding: ItemCommonTabBinding, index: Int, totalCount: Int) = Unit
                override fun onTabDeselected(binding: ItemCommonTabBinding, index: Int, totalCount: Int) = Unit
            }
        }
        binding.vpMessage.adapter = object : FragmentStateAdapter(this) {
            // A tab without a fragment gets a blank Fragment, so the pager still has a page at
            // every index.
            override fun createFragment(position: Int): Fragment = tabs[position].fragment ?: Fragment()
            override fun getItemCount(): Int = tabs.size
        }
        ViewPager2Helper.bind(binding.indicator, binding.vpMessage)
        // The read-all button runs through the shared view model, which shows a tip when nothing
        // is unread.
        binding.ivAllRead.setOnClickListener { viewModel.readAll() }
    }
}
