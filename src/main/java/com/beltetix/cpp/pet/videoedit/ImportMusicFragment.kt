/*
 * Hosts the local music and extracted music lists as two pages of a ViewPager2. Swiping is turned
 * off, so pages change only when an indicator tab is tapped.
 */
package com.beltetix.cpp.pet.videoedit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.FragmentMoreMusicCommonBinding
import app.bean2.CommonTab
import ui.tabs.createTabLayout
import app.res.StringIds

class ImportMusicFragment : BaseFragment<FragmentMoreMusicCommonBinding>() {

    override fun initData() {
        val ctx = context ?: return
        val tabs = listOf(
            CommonTab(StringIds.more_music_tab_local, fragment = LocalMusicFragment()),
            CommonTab(StringIds.more_music_tab_extract, fragment = ExtractMusicFragment()),
        )

        // 设置指示器
        binding.indicator.setNavigator(
            createTabLayout(ctx, tabs) { index ->
                binding.vpMoreMusic.setCurrentItem(index)
            }
        )

        // 关闭用户滑动
        binding.vpMoreMusic.isUserInputEnabled = false

        // 设置 ViewPager2 适配器
        binding.vpMoreMusic.adapter = object : FragmentStateAdapter(this) {
            // Each page is the fragment instance created in the tabs list for this initData call.
            override fun getItemCount(): Int = tabs.size

            // A position outside the tabs list falls back to an empty Fragment.
            override fun createFragment(position: Int): Fragment =
                tabs.getOrNull(position)?.fragment ?: Fragment()
        }

        // 绑定 ViewPager2 和 Indicator
        ViewPager2Helper.bind(binding.indicator, binding.vpMoreMusic)
    }


}
