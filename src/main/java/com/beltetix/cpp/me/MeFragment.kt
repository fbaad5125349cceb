package com.beltetix.cpp.me

import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.StringResIds
import app.prefs.AccountPrefs
import app.protocol.routeAction
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import app.route.intents.RoutePaths
import app.util2.MultiUserCounter
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentMeBinding
import com.beltetix.cpp.me.adapter.SettingAdapter
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.SettingBean
import kotlinx.coroutines.launch

/**
 * The "me" tab of the main screen: the signed-in user's card, pets and settings entries.
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    private val settingAdapter by lazy { SettingAdapter() }

    override fun initViews() {
        val user = AccountPrefs.instance.user
        binding.tvMeNickname.text = user?.nickname?.takeIf { it.isNotEmpty() } ?: user?.username.orEmpty()
        binding.ivMeSetting.setOnClickListener { requireContext().routeAction(RoutePaths.Me.setting) }
        binding.ivMeMessage.setOnClickListener { requireContext().routeAction(RoutePaths.Me.messages) }
        binding.ivPetAdd.setOnClickListener { requireContext().startIntent(PageRouter.AccountRoutes.petInfoBody()) }
        binding.rvSetting.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSetting.adapter = settingAdapter
        settingAdapter.setList(
            listOf(
                entry(getString(StringResIds.common_album), KEY_ALBUM, RoutePaths.Me.localAlbum),
                SettingBean(getString(StringIds.setting_shared_device), key = KEY_SHARE) {
                    requireContext().startIntent(PageRouter.AccountRoutes.tagPosShare(0, shareNew = false, acceptNew = false))
                },
                entry(getString(StringIds.title_cloud_storage), KEY_CLOUD, RoutePaths.Me.cloudStorage),
                entry(getString(StringIds.title_pet_calendar), KEY_CALENDAR, RoutePaths.Me.petCalendar),
                entry(getString(StringResIds.common_help_and_feedback), KEY_FEEDBACK, RoutePaths.Me.helpAndFeedback),
                entry(getString(StringResIds.common_about), KEY_ABOUT, RoutePaths.Me.about),
            )
        )
    }

    override fun bindEvents() {
        // New share invites dot the share row, firmware updates the about row.
        MultiUserCounter.getInstance().camCount.observe(viewLifecycleOwner) { badge(KEY_SHARE, it) }
        MultiUserCounter.getInstance().talkCount.observe(viewLifecycleOwner) { badge(KEY_ABOUT, it) }
    }

    override fun onResume() {
        super.onResume()
        // Unread stored messages dot the message entry.
        val username = AccountPrefs.instance.user?.username.orEmpty()
        launch {
            val unread = MeDataRepo.queryUnreadCount(username)
            _binding?.ivMeMessage?.run { if (unread > 0) showCirclePointBadge() else hiddenBadge() }
        }
    }

    private fun badge(key: String, count: Int?) {
        if ((count ?: 0) > 0) settingAdapter.selectKey(key) else settingAdapter.deselectKey(key)
    }

    private fun entry(title: String, key: String, action: String) =
        SettingBean(title, key = key) { requireContext().routeAction(action) }

    companion object {
        const val KEY_ALBUM = "album"
        const val KEY_SHARE = "share"
        const val KEY_CLOUD = "cloud"
        const val KEY_CALENDAR = "calendar"
        const val KEY_FEEDBACK = "feedback"
        const val KEY_ABOUT = "about"
    }
}
