package com.beltetix.cpp.me

import app.prefs.AccountPrefs
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentMeBinding

/**
 * The "me" tab of the main screen: the signed-in user's card, pets and settings entries.
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    override fun initViews() {
        val user = AccountPrefs.instance.user
        binding.tvMeNickname.text = user?.nickname?.takeIf { it.isNotEmpty() } ?: user?.username.orEmpty()
    }
}
