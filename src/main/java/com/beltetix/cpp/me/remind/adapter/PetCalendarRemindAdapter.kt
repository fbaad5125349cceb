/*
 * Lists pet reminders as swipeable rows. Each row has a main layout showing the avatar, time,
 * title, remark and status, and a menu whose confirm action deletes the reminder through the view
 * model. Tapping a row closes its menu and opens that reminder's page, and the done button marks
 * it complete. The title may be replaced after an asynchronous repository lookup by event code,
 * and a tag identity check keeps a late result from landing on a row that was rebound meanwhile.
 */
package com.beltetix.cpp.me.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.ItemPetCalendarRemindBinding
import com.beltetix.cpp.databinding.ItemSwipeCalendarUpcomingBinding
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.remind.viewmodel.PetCalendarViewModel
import app.protocol.executeIo
import app.protocol.executeMain
import app.protocol.startIntent
import common.ui.loadCDN
import app.route.intents.PageRouter
import app.util.TimeUtils
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.res.StringIds

class PetCalendarRemindAdapter(private val viewModel: PetCalendarViewModel) :
    BaseQuickAdapter<PetRemindBean, PetCalendarRemindAdapter.PerRemindViewHolder>(0) {
    /**
     * Created on first use and shared by every row; it formats startTime as a 24-hour time such as
     * 14:05.
     */
    private val timeFormat by lazy { TimeUtils.createFormatter("HH:mm") }
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PerRemindViewHolder {
        val binding = ItemSwipeCalendarUpcomingBinding.inflate(LayoutInflater.from(context), parent, false)
        return PerRemindViewHolder(binding)
    }

    override fun convert(holder: PerRemindViewHolder, item: PetRemindBean) {
        holder.bind(item)
    }

    /**
     * It is an inner class so it can use the adapter's view model, context and time formatter.
     */
    inner class PerRemindViewHolder(private val binding: ItemSwipeCalendarUpcomingBinding):BaseViewHolder(binding.root){
        fun bind(item: PetRemindBean) {
            val mainBinding = binding.main
            val menuBinding = binding.menu
            updateMainLayout(binding.root, mainBinding, item)
            binding.root.setupSwipeMenu(
                mainBinding.ivMore,
                menuBinding.delete,
                menuBinding.swipeConfirm,
            ) {
                viewModel.deleteRemind(item.id)
            }
        }

        fun updateMainLayout (
            rootView: SwipeItemLayout,
            binding: ItemPetCalendarRemindBinding,
            bean: PetRemindBean) {
            // The listener is set again on each bind so it captures the current bean. The menu is
            // closed before navigating away.
            rootView.setOnClickListener{
                rootView.closeMenu()
                context.startIntent(PageRouter.AccountRoutes.petRemind(bean))
            }
            binding.ivCover.let {
                // A null or empty avatar sets the default drawable directly and skips the CDN
                // load.
                if (bean.petInfoBody?.avatar.isNullOrEmpty()) it.setImageResource(DrawableIds.ic_avatar_default)
                else it.loadCDN(bean.petInfoBody?.avatar.orEmpty()) {
                    placeholder(DrawableIds.ic_avatar_default)
                    error(DrawableIds.ic_avatar_default)
                }
            }
            binding.tvTime.text = timeFormat.format(bean.startTime)
            val itemCode = bean.eventItem?.code.orEmpty()
            // Without an event code the bean's own name is shown, or an empty string if that is
            // null. With a code, the name is looked up on the IO thread and set on the main
            // thread. Until then, or if no item is found, the bean's own name is shown.
            binding.tvRemindTitle.tag = bean
            if(itemCode.isEmpty()) {
                binding.tvRemindTitle.text = bean.eventItem?.name ?: ""
            }else{
                binding.tvRemindTitle.text = bean.eventItem?.name ?: ""
                executeIo {
                    // The query runs off the main thread and may return null, in which case the
                    // title set above stays.
                    val item = MeDataRepo.queryEventItemByCode(itemCode)
                    executeMain {
                        // If the holder was rebound to another bean while the query ran, the tag
                        // no longer matches and the late name is dropped.
                        if (item != null && binding.tvRemindTitle.tag === bean) {
                            binding.tvRemindTitle.text = item.name
                        }
                    }
                }
            }
            binding.tvRemindDesc.text = bean.remark
            // A null or empty remark hides the description entirely; any other remark is shown.
            binding.tvRemindDesc.visibility = if(bean.remark.orEmpty().isEmpty()) View.GONE else View.VISIBLE

            binding.tvDone.setOnClickListener {
                // The listener is set for every status, but the button is visible only for overdue
                // reminders.
                viewModel.markCompleteRemind(bean.id)
            }

            // 1: overdue, 2: completed, anything else: in progress
            when(bean.status) {
                // For an overdue reminder, both the time and the status text use the error color,
                // and the done button is shown.
                1 -> {
                    binding.tvTime.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_error_color))
                    binding.tvRemindStatus.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_error_color))
                    binding.tvRemindStatus.text = "逾期"
                    binding.tvDone.visibility = View.VISIBLE
                }
                2 -> {
                    binding.tvTime.setTextColor(ContextCompat.getColor(context, ColorRes.common_button_text_secondary_color))
                    binding.tvRemindStatus.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_hint_color))
                    binding.tvRemindStatus.text = context.getString(StringIds.pet_remind_completed)
                    binding.tvDone.visibility = View.GONE
                }
                else -> {
                    binding.tvTime.setTextColor(ContextCompat.getColor(context, ColorRes.common_button_text_secondary_color))
                    binding.tvRemindStatus.setTextColor(ContextCompat.getColor(context, ColorRes.common_button_text_secondary_color))
                    binding.tvRemindStatus.text = context.getString(StringResIds.common_in_progress)
                    binding.tvDone.visibility = View.GONE
                }
            }
        }
    }
}
