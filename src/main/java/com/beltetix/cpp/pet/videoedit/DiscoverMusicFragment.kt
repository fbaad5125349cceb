/*
 * Builds a tabbed music browser from a list of tabs, each holding a LocalMusicFragment set to one
 * music type. Dynamic, rejoice and leisure always appear, and a fourth "often" tab is added when
 * ensureLocalMusic returns a non-empty list. The same list drives both the indicator navigator and
 * the FragmentStateAdapter on vpMoreMusic, so tab index and page index match.
 * ViewPager2Helper.bind then ties the indicator to the pager.
 */
package com.beltetix.cpp.pet.videoedit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bean2.CommonTab
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.FragmentMoreMusicCommonBinding
import app.enums.MusicType
import pet.PetStore
import app.res.StringIds
import ui.tabs.createTabLayout

class DiscoverMusicFragment : BaseFragment<FragmentMoreMusicCommonBinding>() {

    private val musicRepo by lazy { PetStore.instance }

    override fun initData() {
        // If the fragment is not attached there is no context, so no tabs are built.
        val context = context ?: return
        // The returned list is only checked for emptiness, to decide between three and four tabs.
        val existMusicList = musicRepo.ensureLocalMusic()
        val tabList = arrayListOf(
            CommonTab(
                titleResId = StringIds.music_type_dynamic,
                fragment = LocalMusicFragment().also {
                    it.setPlayMode(MusicType.DYNAMIC)
                }
            ),
            CommonTab(
                titleResId = StringIds.music_type_rejoice,
                fragment = LocalMusicFragment().also {
                    it.setPlayMode(MusicType.REJOICE)
                }
            ),
            CommonTab(
                titleResId = StringIds.music_type_leisure,
                fragment = LocalMusicFragment().also {
                    it.setPlayMode(MusicType.LEISURE)
                }
            )
        )
        // The "often" tab is only shown when the repository returns music
        if (existMusicList.isNotEmpty()) {
            tabList.add(
                CommonTab(
                    titleResId = StringIds.music_type_often,
                    fragment = LocalMusicFragment().also {
                        it.setPlayMode(MusicType.OFTEN)
                    }
                )
            )
        }
        // Tapping the tab at index it shows the page at the same index, because both come from
        // tabList.
        val navigatorAdapter = createTabLayout(context, tabList) {
            binding.vpMoreMusic.currentItem = it
        }
        binding.indicator.navigator = navigatorAdapter
        // With at most four tabs, a limit of 3 pages on each side keeps every tab's fragment alive
        // once it has been created.
        binding.vpMoreMusic.offscreenPageLimit = 3
        // Swiping is off, so pages change only through the indicator.
        binding.vpMoreMusic.isUserInputEnabled = false
        binding.vpMoreMusic.adapter = object :
            FragmentStateAdapter(this@DiscoverMusicFragment) {
            override fun getItemCount(): Int {
                return tabList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the fragment instances built above rather than new ones; a position
                // outside tabList gets a blank Fragment.
                return tabList.getOrNull(position)?.fragment ?: Fragment()
            }
        }
        ViewPager2Helper.bind(binding.indicator, binding.vpMoreMusic)
    }
}
