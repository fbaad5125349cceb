/*
 * The "me" tab shows the stored account name at once, then refreshes the profile, pets, invite and
 * update badges and the unread-message dot from the view models and repositories it observes.
 * initViews builds the header, the pet strip and a fixed list of six setting rows whose keys let
 * badge() mark rows later. bindEvents ties the invite and update counts to the share and about
 * rows. onResume queries again each time the tab returns, because the edit screens it opens can
 * change the profile and pets. Observers use the view lifecycle, and the unread check tolerates a
 * view that has already been torn down.
 */
package com.beltetix.cpp.me

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CropType
import app.util.ImageCropLauncher
import com.beltetix.cpp.me.adapter.PetAdapter
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import com.beltetix.cpp.me.viewmodel.UserViewModel
import common.ui.loadCDN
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

    /**
     * Lazy, so each adapter is built on first use in initViews and kept for the fragment's life.
     */
    private val settingAdapter by lazy { SettingAdapter() }
    /**
     * Fragment-scoped view model that supplies the profile, pets and cover and takes the
     * background upload.
     */
    private val userViewModel by viewModels<UserViewModel>()
    private val shareViewModel by viewModels<DeviceShareViewModel>()
    private val petAdapter by lazy { PetAdapter() }
    /**
     * Takes this fragment and the ME_BG crop type; the tvChangeBg click reaches it through
     * pickAndCrop.
     */
    private val bgPicker by lazy { ImageCropLauncher(requireContext(), this, CropType.ME_BG) }

    override fun initViews() {
        val user = AccountPrefs.instance.user
        // A null or empty nickname falls back to the username, e.g. nickname "" with username
        // "abc" shows "abc"; no stored user shows an empty string.
        binding.tvMeNickname.text = user?.nickname?.takeIf { it.isNotEmpty() } ?: user?.username.orEmpty()
        binding.ivMeSetting.setOnClickListener { requireContext().routeAction(RoutePaths.Me.setting) }
        binding.ivMeMessage.setOnClickListener { requireContext().routeAction(RoutePaths.Me.messages) }
        binding.ivPetAdd.setOnClickListener { requireContext().startIntent(PageRouter.AccountRoutes.petInfoBody()) }
        // Reading the lazy property forces it to be built here, during view setup, instead of at
        // the first click.
        bgPicker // registered while the tab is created
        binding.rvPetList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvPetList.adapter = petAdapter
        // Bound to viewLifecycleOwner, so a rebuilt view does not stack observers from an earlier
        // one.
        userViewModel.petList.observe(viewLifecycleOwner) { petAdapter.setList(it) }
        // A null profile is skipped, leaving the values set earlier.
        userViewModel.userInfo.observe(viewLifecycleOwner) { info ->
            info ?: return@observe
            binding.tvMeNickname.setEmojiStr(info.notEmptyNickname)
            binding.tvSignature.setEmojiStr(info.whatsUp)
            binding.tvFollowContent.text = info.attention.toString()
            binding.tvFansContent.text = info.fans.toString()
            binding.tvPublishContent.text = info.storyCreate.toString()
            binding.tvCollectContent.text = info.storyCollections.toString()
            binding.ivAvatar.loadCDN(info.avatar)
            // An empty cover leaves the current background, which may come from coverUrl.
            if (info.cover.isNotEmpty()) binding.ivMeBg.loadCDN(info.cover)
        }
        // A null or empty URL is ignored; any other value reloads the background.
        userViewModel.coverUrl.observe(viewLifecycleOwner) { if (!it.isNullOrEmpty()) binding.ivMeBg.loadCDN(it) }
        binding.tvEdit.setOnClickListener {
            // Nothing opens until a profile has been loaded.
            userViewModel.userInfo.value?.let { requireContext().startIntent(PageRouter.AccountRoutes.userInfo(it)) }
        }
        // A null uri from the picker uploads nothing.
        binding.tvChangeBg.setOnClickListener { bgPicker.pickAndCrop { uri -> uri?.let { userViewModel.uploadMeBg(it) } } }
        // Read once here, so the follow and fans pages open with the name stored when the view was
        // built.
        val me = user?.username.orEmpty()
        binding.tvFollowContent.setOnClickListener { requireContext().startIntent(PageRouter.MediaRoutes.followPage(me, true)) }
        binding.tvFansContent.setOnClickListener { requireContext().startIntent(PageRouter.MediaRoutes.followPage(me, false)) }
        binding.tvPublishContent.setOnClickListener { requireContext().startIntent(PageRouter.MediaRoutes.creationPage(true)) }
        binding.tvCollectContent.setOnClickListener { requireContext().startIntent(PageRouter.MediaRoutes.creationPage(false)) }
        binding.rvSetting.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSetting.adapter = settingAdapter
        // Row order on screen follows this list; the keys must match those passed to badge().
        settingAdapter.setList(
            listOf(
                entry(getString(StringResIds.common_album), KEY_ALBUM, RoutePaths.Me.localAlbum),
                SettingBean(getString(StringIds.setting_shared_device), key = KEY_SHARE) {
                    // The share page opens with 0 and both new flags false.
                    requireContext().startIntent(PageRouter.AccountRoutes.tagPosShare(0, shareNew = false, acceptNew = false))
                },
                entry(getString(StringIds.title_cloud_storage), KEY_CLOUD, RoutePaths.Me.cloudStorage),
                entry(getString(StringIds.title_pet_calendar), KEY_CALENDAR, RoutePaths.Me.petCalendar),
                entry(getString(StringResIds.common_help_and_feedback), KEY_FEEDBACK, RoutePaths.Me.helpAndFeedback),
                entry(getString(StringResIds.common_about), KEY_ABOUT, RoutePaths.Me.about),
            )
        )
    }

    /**
     * Counts above zero mark a row and zero or null clears it, as badge() decides.
     */
    override fun bindEvents() {
        // New share invites dot the share row, firmware updates the about row.
        MultiUserCounter.getInstance().inviteCount.observe(viewLifecycleOwner) { badge(KEY_SHARE, it) }
        MultiUserCounter.getInstance().updateCount.observe(viewLifecycleOwner) { badge(KEY_ABOUT, it) }
        shareViewModel.queryNewInvite() // the tab is made with Main, so its dot shows from the start
    }

    override fun onResume() {
        // Each return to the tab repeats the profile, pet, invite and unread queries.
        super.onResume()
        // Unread stored messages dot the message entry.
        val username = AccountPrefs.instance.user?.username.orEmpty()
        // The profile and the pets come back changed from their edit screens.
        if (username.isNotEmpty()) userViewModel.queryUserInfo(username)
        // Pets are queried even when there is no username; the profile is not.
        userViewModel.queryPetList()
        shareViewModel.queryNewInvite()
        // The count comes back asynchronously, so the view may be gone; _binding?. then skips the
        // update.
        launch {
            val unread = MeDataRepo.queryUnreadCount(username)
            // Any positive count shows the dot; zero hides it.
            _binding?.ivMeMessage?.run { if (unread > 0) showCirclePointBadge() else hiddenBadge() }
        }
    }

    /**
     * For example, inviteCount 2 selects the share row, and 0 or null deselects it.
     */
    private fun badge(key: String, count: Int?) {
        if ((count ?: 0) > 0) settingAdapter.selectKey(key) else settingAdapter.deselectKey(key)
    }

    /**
     * The route string is resolved on click, not when the row is built.
     */
    private fun entry(title: String, key: String, action: String) =
        SettingBean(title, key = key) { requireContext().routeAction(action) }

    /**
     * Row keys shared by the setting list and badge(); a row whose key differs would never be
     * marked.
     */
    companion object {
        const val KEY_ALBUM = "album"
        const val KEY_SHARE = "share"
        const val KEY_CLOUD = "cloud"
        const val KEY_CALENDAR = "calendar"
        const val KEY_FEEDBACK = "feedback"
        const val KEY_ABOUT = "about"
    }
}
