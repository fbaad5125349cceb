/*
 * Lists the stored device notifications in the message centre's first tab, from notificationLive
 * of the PushViewModel shared with the host activity. The list is queried again on each resume and
 * whenever the "refresh_push_list" bus event fires, for example after readAll marks everything
 * read.
 */
package com.beltetix.cpp.me.push

import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringIds
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.databinding.FragmentNotificationBinding
import com.beltetix.cpp.me.push.adapter.notification.NotificationAdapter
import com.beltetix.cpp.me.push.viewmodel.PushViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/** The message centre's first tab: the stored device notifications, newest first. */
class NotificationFragment : BaseFragment<FragmentNotificationBinding>() {

    /**
     * This is the host activity's instance, so readAll there and this tab act on the same view
     * model.
     */
    private val viewModel by activityViewModels<PushViewModel>()
    private val adapter by lazy { NotificationAdapter() }

    override fun initViews() {
        binding.rvNotification.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNotification.adapter = adapter
        // The adapter's own empty view, carrying the notification-empty tip, shows when setList
        // receives an empty list.
        adapter.setEmptyView(CommonEmptyPageBinding.inflate(LayoutInflater.from(requireContext())).also {
            it.tvTips.text = getString(StringIds.tips_notification_empty)
        }.root)
        viewModel.notificationLive.observe(viewLifecycleOwner) { adapter.setList(it) }
        // The payload is ignored; any post reloads the notifications.
        LiveEventBus.get<Any?>("refresh_push_list").observe(viewLifecycleOwner) { viewModel.queryNotifications() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.queryNotifications()
    }
}
