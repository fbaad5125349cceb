/*
 * Lists the users a device identified by the intent's uuid is shared with, and lets the owner add
 * a share or open one user's detail page. Data always comes from
 * DeviceShareViewModel.getShareUserList: onResume shows the loading state and fetches, and the
 * shareUsers observer switches the LoadSir container between the empty state and the list. A
 * successful removal, a guestName change or a cleared selectedUser each trigger another fetch. A
 * non-null selectedUser navigates to that user's detail screen.
 */
package com.beltetix.cpp.me.share

import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringIds
import app.res.ViewIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.ActivityShareDeviceManagerBinding
import com.beltetix.cpp.me.share.adapter.DeviceShareManagerAdapter
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.drawable.ColorRes
import emptystate.EmptyDeviceShareManagerCallback
import callback.LoadingCallback
import app.protocol.startIntent
import app.route.intents.PageRouter
import common.ui.showRes

/**
 * 设备分享管理界面
 */
class DeviceShareManagerActivity : BaseTitleBackActivity<ActivityShareDeviceManagerBinding>() {
    private val viewModel: DeviceShareViewModel by viewModels()
    /**
     * Wraps binding.clContainer so loading, empty and content states replace one another inside
     * it; it stays null until setupViews runs.
     */
    private var loadService: LoadService<*>? = null
    private var adapter: DeviceShareManagerAdapter? = null
    private var uuid: String = ""
    private var nickname: String = ""

    override fun getTitleBgColor(): Int = ColorRes.common_white_color

    override fun handleIntent(intent: Intent) {
        // A missing extra leaves an empty uuid, which is still passed to every fetch and to the
        // share screen.
        uuid = intent.getStringExtra("uuid") ?: ""
        nickname = intent.getStringExtra("nickname") ?: ""
        // The adapter is built here because it needs uuid; if this has not run when setupViews
        // assigns it, the list gets no adapter.
        adapter = DeviceShareManagerAdapter(viewModel, uuid)
    }

    override fun setupViews() {
        loadService = LoadSir.Builder().addCallback(LoadingCallback())
            .addCallback(EmptyDeviceShareManagerCallback()).build().register(binding.clContainer)
        // Fills the empty-state view with the device nickname, and its button opens the share
        // screen directly, without the count check in onAddUserClick.
        loadService?.setCallBack(EmptyDeviceShareManagerCallback::class.java) { context, view ->
            view.findViewById<TextView>(ViewIds.tv_sub_tips)?.text =
                getString(StringIds.tips_share_device_not_share_to_format, nickname)
            val tvBtn = view.findViewById<TextView>(ViewIds.tv_btn)
            tvBtn?.setOnClickListener {
                openShareScreen()
            }
        }
        viewModel.guestName.observe(this) {
            viewModel.getShareUserList(uuid)
        }
        viewModel.removeResult.observe(this) {
            // Only a true result refreshes; false or null leaves the list as it is.
            if (it == true) {
                viewModel.getShareUserList(uuid)
            }
        }
        viewModel.shareUsers.observe(this) {
            // Both null and an empty list show the empty state, so the adapter keeps its previous
            // items in that case.
            if (it.isNullOrEmpty()) {
                loadService?.showCallback(EmptyDeviceShareManagerCallback::class.java)
            } else {
                loadService?.showSuccess()
                adapter?.setList(it)
            }
        }
        viewModel.selectedUser.observe(this) {
            if (it != null) {
                startIntent(PageRouter.AccountRoutes.shareUserSecond(it))
            } else {
                viewModel.getShareUserList(uuid)
            }
        }
        binding.rvUsers.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        binding.rvUsers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvUsers.adapter = adapter
        binding.flAddShare.setOnClickListener {
            onAddUserClick()
        }
        binding.tvSubTitle.text = nickname
    }

    private fun onAddUserClick() {
        // A list that has not loaded yet counts as zero users; for example, two users opens the
        // share screen, while three or more shows the limit message instead.
        if ((viewModel.shareUsers.value?.size ?: 0) >= 3) {
            StringIds.tips_share_user_count_max_limit.showRes()
        } else {
            openShareScreen()
        }
    }

    private fun openShareScreen() {
        startIntent(PageRouter.AccountRoutes.accountUuid(uuid))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a share added on the next page shows up once the
        // fresh list arrives.
        loadService?.showCallback(LoadingCallback::class.java)
        viewModel.getShareUserList(uuid)
    }
}
