/*
 * Renders reminders as a node tree in BaseNodeAdapter: one GroupItem per status, holding
 * ItemWrapper children and, when the server has more, a MoreItem footer. getItemType maps each
 * node class to one of three providers, and each provider inflates its own view-binding layout.
 * Row actions call back into the PetRemindViewModel passed in: marking a reminder done, deleting
 * through the swipe menu, and loading more of one status with the current pet id. The constructor
 * shares that view model with the child and footer providers.
 */
package com.beltetix.cpp.me.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drawable.StringResIds
import app.protocol.executeIo
import app.protocol.startIntent
import app.remind.ChildClickListener
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.TimeUtils
import com.beltetix.cpp.databinding.ItemPetRemindBinding
import com.beltetix.cpp.databinding.ItemPetRemindFooterBinding
import com.beltetix.cpp.databinding.ItemPetRemindRootNodeBinding
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.remind.viewmodel.PetRemindViewModel
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import image.loadImage

/**
 * The reminder list grouped by status (0 new, 1 overdue, 2 done): a title row with the server's
 * count, the group's reminders, and a "view more" row while the server holds more of them.
 */
class PetRemindAdapter(private val viewModel: PetRemindViewModel) : BaseNodeAdapter() {

    /**
     * Each provider's itemViewType matches what getItemType returns for its node class.
     */
    init {
        addNodeProvider(GroupProvider())
        addNodeProvider(ChildNodeProvider(viewModel))
        addFooterNodeProvider(MoreProvider(viewModel))
    }

    /**
     * Any node that is neither a group nor a reminder, which means a MoreItem footer, maps to
     * MORE.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = when (data[position]) {
        is GroupItem -> GROUP
        is ItemWrapper -> CHILD
        else -> MORE
    }

    /** A status and how many reminders the server holds in it. */
    class StatusGroup(val status: Int, val total: Int)

    /** One reminder; isLastWithMore marks the last one shown of a group that has more on the server. */
    class ItemWrapper(val data: PetRemindBean, val isLastWithMore: Boolean) : BaseNode() {
        /**
         * Null children make each reminder a leaf of the tree.
         */
        override val childNode: MutableList<BaseNode>? = null
    }

    /**
     * The items passed in are copied into a mutable child list, which the node adapter can change
     * when it expands or collapses the group.
     */
    class GroupItem(items: List<ItemWrapper>, val group: StatusGroup) : BaseExpandNode(), NodeFooterImp {
        override val childNode: MutableList<BaseNode> = items.toMutableList()
        /**
         * The footer exists only when the last child has isLastWithMore set; for example, three
         * items with the third one flagged get a MoreItem carrying the group's status, and
         * otherwise there is no footer.
         */
        override val footerNode: BaseNode? = if (items.lastOrNull()?.isLastWithMore == true) MoreItem(group.status) else null

        init {
            // Groups start expanded, so their reminders show without a tap.
            isExpanded = true
        }
    }

    class MoreItem(val status: Int) : BaseNode() {
        override val childNode: MutableList<BaseNode>? = null
    }

    class GroupProvider : BaseNodeProvider() {
        override val itemViewType = GROUP
        /**
         * onCreateViewHolder is overridden to inflate the binding, so a layoutId of 0 is never
         * used to build rows; the same holds for the other two providers.
         */
        override val layoutId = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            BaseViewHolder(ItemPetRemindRootNodeBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val group = (item as GroupItem).group
            // Status 1 and 2 pick the overdue and completed formats, while 0 and any other value
            // fall back to the new format.
            val format = when (group.status) {
                1 -> StringIds.pet_remind_overdue_format
                2 -> StringIds.pet_remind_completed_format
                else -> StringIds.pet_remind_new_format
            }
            // The total is passed as a string argument; for example, 4 overdue reminders format
            // the overdue title with "4".
            ItemPetRemindRootNodeBinding.bind(helper.itemView).textView.text = context.getString(format, group.total.toString())
        }
    }

    class ChildNodeProvider(val viewModel: PetRemindViewModel) : BaseNodeProvider() {
        override val itemViewType = CHILD
        override val layoutId = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            ChildNodeHolder(ItemPetRemindBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            // The holder is always a ChildNodeHolder because this provider's onCreateViewHolder
            // creates only those.
            val binding = (helper as ChildNodeHolder).binding
            val bean = (item as ItemWrapper).data
            // Rows are recycled, so a swipe menu left open for an earlier reminder is closed
            // before the new one binds.
            binding.root.closeMenu()
            binding.ivPetAvatar.loadImage(bean.petInfoBody?.avatar)
            val code = bean.eventItem?.code.orEmpty()
            binding.tvTitle.text = bean.eventItem?.name.orEmpty()
            // When a reminder has an event code but no name, ChildEventLoader is started on the IO
            // path with the code and this holder; the title stays empty until then.
            if (bean.eventItem?.name.isNullOrEmpty() && code.isNotEmpty()) {
                executeIo { ChildEventLoader(code, helper).load() }
            }
            binding.tvTime.text = TimeUtils.formatDate(bean.startTime, "yyyy-MM-dd HH:mm")
            // Only overdue reminders, status 1, show the overdue label.
            binding.tvOverdue.visibility = if (bean.status == 1) View.VISIBLE else View.GONE
            // Completed reminders, status 2, hide "mark done"; new and overdue ones show it.
            binding.tvMarkComplete.visibility = if (bean.status == 2) View.GONE else View.VISIBLE
            // The listener receives the provider, the reminder id, the current adapter position
            // and the row binding.
            binding.tvMarkComplete.setOnClickListener(ChildClickListener(this, bean.id, helper.bindingAdapterPosition, binding))
            binding.root.setOnClickListener { context.startIntent(PageRouter.AccountRoutes.petRemind(bean)) }
            binding.root.setupSwipeMenu(binding.ivMore, binding.includeMenu.tvDelete, binding.includeMenu.swipeConfirm) {
                // This runs only after the second, confirming tap in the swipe menu, and the
                // reminder's status goes along with its id.
                viewModel.deleteRemind(bean.id, bean.status)
            }
        }

        class ChildNodeHolder(val binding: ItemPetRemindBinding) : BaseViewHolder(binding.root) {
            companion object {
                /** "Mark done" on a row. */
                @JvmStatic
                fun onChildClick(provider: ChildNodeProvider, itemId: Long, position: Int, binding: ItemPetRemindBinding, view: View) {
                    // Marking done goes through the provider's view model and needs only the
                    // reminder id.
                    provider.viewModel.markRemindComplete(itemId)
                }
            }
        }
    }

    class MoreProvider(private val viewModel: PetRemindViewModel) : BaseNodeProvider() {
        override val itemViewType = MORE
        override val layoutId = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            BaseViewHolder(ItemPetRemindFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val title = ItemPetRemindFooterBinding.bind(helper.itemView).tvTitle
            title.text = context.getString(StringResIds.common_view_more)
            // The footer's status selects which group to extend, and the pet filter is read from
            // petIdLiveData when the tap happens, not when the row was bound.
            title.setOnClickListener { viewModel.queryMoreRemindList((item as MoreItem).status, viewModel.petIdLiveData.value) }
        }
    }

    companion object {
        /**
         * These three values link getItemType to the providers' itemViewType.
         */
        const val GROUP = 0
        const val CHILD = 1
        const val MORE = 2
    }
}
