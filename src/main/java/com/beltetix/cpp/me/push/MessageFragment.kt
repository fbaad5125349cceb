/*
 * Shows the message tab: a header with two rows that route to likes and follows and to private
 * letters, each with an unread badge, above a list of the remaining messages. The data comes from
 * the PushViewModel scoped to the activity. initViews builds the header, adds it to the adapter
 * and observes messageLive, unreadLive and the "refresh_push_list" bus event. Both that event and
 * onResume call queryMessages, which fills both LiveData values, so a readAll in the host activity
 * reloads this tab as well.
 */
package com.beltetix.cpp.me.push

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.StringResIds
import app.protocol.routeAction
import app.res.StringIds
import app.route.intents.RoutePaths
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentMessageBinding
import com.beltetix.cpp.databinding.PartPushMessageHeaderBinding
import com.beltetix.cpp.me.push.adapter.message.MessageAdapter
import com.beltetix.cpp.me.push.viewmodel.PushViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The message centre's second tab: rows to the likes and follows and to the private letters, each with
 * its unread count, above the other messages (comments, feedback replies, service pushes).
 */
class MessageFragment : BaseFragment<FragmentMessageBinding>() {

    /**
     * activityViewModels hands back the host activity's instance, the same one
     * NotificationFragment uses, so readAll and both tabs' queries share its LiveData.
     */
    private val viewModel by activityViewModels<PushViewModel>()
    private val adapter by lazy { MessageAdapter() }

    override fun initViews() {
        // The header is inflated without a parent because the adapter holds it as a header view;
        // the binding stays a local that the unreadLive observer below captures.
        val header = PartPushMessageHeaderBinding.inflate(LayoutInflater.from(requireContext()))
        header.likeAndFollowText.setText(StringResIds.common_like_and_follow)
        header.privateLettersText.setText(StringIds.pet_private_letter)
        header.likeAndFollowLayout.setOnClickListener { requireContext().routeAction(RoutePaths.Me.likeAndFollow) }
        header.privateLettersLayout.setOnClickListener { requireContext().routeAction(RoutePaths.Me.privateLetter) }
        adapter.addHeaderView(header.root)
        binding.rvMessage.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessage.adapter = adapter
        binding.tvTips.text = getString(StringResIds.common_empty_message)
        viewModel.messageLive.observe(viewLifecycleOwner) {
            adapter.setList(it)
            // The empty hint follows only the message list; the header rows stay in the adapter
            // either way.
            binding.clEmptyView.isVisible = it.isEmpty()
        }
        // The Pair is destructured as (likes, letters), and a count of zero hides its badge; for
        // example, (3, 0) shows "3" on likes and follows and hides the letters badge.
        viewModel.unreadLive.observe(viewLifecycleOwner) { (likes, letters) ->
            header.likeAndFollowUnreadText.isVisible = likes > 0
            header.likeAndFollowUnreadText.text = likes.toString()
            header.privateLettersUnreadText.isVisible = letters > 0
            header.privateLettersUnreadText.text = letters.toString()
        }
        // The event's payload is ignored; any post, such as the one from readAll, reloads the list
        // and counts.
        LiveEventBus.get<Any?>("refresh_push_list").observe(viewLifecycleOwner) { viewModel.queryMessages() }
    }

    override fun onResume() {
        super.onResume()
        // The list and counts are queried again on every resume, so coming back from the
        // likes-and-follows or private-letter screens updates the badges.
        viewModel.queryMessages()
    }
}
