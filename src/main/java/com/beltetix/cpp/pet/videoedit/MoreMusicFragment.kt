/*
 * Shows two tabs, import and discover, over a pager that cannot be swiped, plus a close button
 * that clears the music chosen in a view model shared with the host activity. initData builds one
 * tab list and feeds it both to a CommonNavigator through MusicTabAdapter and to a
 * FragmentStateAdapter. ViewPager2Helper then keeps the indicator and the pager in step. Tab
 * clicks set the pager's current item. The selected tab gets the primary text color and a selected
 * icon, and the other tab gets the tertiary color.
 */
package com.beltetix.cpp.pet.videoedit

import app.drawable.ColorRes
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bean2.CommonTab
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.R
import com.beltetix.cpp.databinding.FragmentMoreMusicBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import app.protocol.applyStatusPadding
import app.protocol.dpToPx
import app.ui.AbstractTabAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 更多音乐。
 */
class MoreMusicFragment : BaseFragment<FragmentMoreMusicBinding>() {

    /**
     * Scoped to the activity, so clearing usedMusic here affects every screen of that activity
     * sharing this view model.
     */
    private val viewModel by viewModels<VideoEditViewModel>({ requireActivity() })

    /**
     * Only clears the shared usedMusic; the fragment itself stays shown.
     */
    private val onClearClick: (View) -> Unit = {
        viewModel.usedMusic.value = null
    }

    override fun initData() {
        // Nothing is built if the fragment is no longer attached.
        val context = context ?: return
        binding.clRoot.applyStatusPadding()

        val tabList = listOf(
            CommonTab(R.string.more_music_tab_import, fragment = ImportMusicFragment()),
            CommonTab(R.string.more_music_tab_discover, fragment = DiscoverMusicFragment()),
        )

        val navigator = CommonNavigator(context).apply {
            // With adjust mode off, tabs keep their own widths instead of splitting the navigator
            // width equally.
            setAdjustMode(false)
            adapter = MusicTabAdapter(context, tabList, this@MoreMusicFragment)
        }

        binding.indicator.navigator = navigator

        // Swiping is off, so pages change only through tab clicks.
        binding.vpMoreMusic.isUserInputEnabled = false

        binding.vpMoreMusic.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabList.size
            override fun createFragment(position: Int): Fragment {
                // Returns the fragment instance created once in tabList; an out-of-range position
                // gets an empty Fragment.
                return tabList.getOrNull(position)?.fragment ?: Fragment()
            }
        }

        ViewPager2Helper.bind(binding.indicator, binding.vpMoreMusic)

        binding.ivClose.setOnClickListener(onClearClick)
    }

    private class MusicTabAdapter(
        private val context: Context,
        tabList: List<CommonTab>,
        private val fragment: MoreMusicFragment
    ) : AbstractTabAdapter<ItemCommonTabBinding>(context, tabList) {

        /**
         * Draws a pill inset by 1dp above and below the tab. For example, with a 40px tab height
         * and 1dp equal to 3px, the line is 34px tall, has radius 17 and sits 3px up.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            val height = context.resources.getDimension(R.dimen.more_music_tab_height)
            val offset = 1.dpToPx().toFloat()
            return LinePagerIndicator(context).apply {
                setLineHeight(height - offset * 2)
                setRoundRadius((height - offset * 2) / 2)
                setYOffset(offset)
                setColors(Color.parseColor("#BABABA"))
            }
        }

        /**
         * Holds the owning fragment so a tab click can reach its pager binding.
         */
        override fun getOnTabClick(): (Int) -> Unit = { index -> fragment.binding.vpMoreMusic.currentItem = index }

        override fun bindTab(tab: CommonTab, tabBinding: ItemCommonTabBinding) {
            // An iconResId of 0 hides the icon; setImageResource(0) clears any previous image.
            tabBinding.ivIcon.isVisible = tab.iconResId != 0
            tabBinding.ivIcon.setImageResource(tab.iconResId)
            tabBinding.tvTitle.text = context.getString(tab.titleResId)
        }

        override fun onTabDeselected(tabBinding: ItemCommonTabBinding, index: Int, total: Int) {
            tabBinding.tvTitle.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_tertiary_color))
            tabBinding.ivIcon.isSelected = false
        }

        override fun onTabSelected(tabBinding: ItemCommonTabBinding, index: Int, total: Int) {
            tabBinding.tvTitle.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
            tabBinding.ivIcon.isSelected = true
        }
    }
}
