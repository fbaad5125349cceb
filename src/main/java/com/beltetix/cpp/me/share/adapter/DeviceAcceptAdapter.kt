/*
 * Lists the device shares the user has received, using BaseProviderMultiAdapter. getItemType maps
 * each share's status to one of three providers, and each provider inflates its own row binding
 * into a BindingHolder. Every row goes through bindMain for the device, owner, date and unread
 * mark, and its swipe menu calls DeviceShareViewModel. Pending invites are answered through
 * showAcceptPopup or the menu, accepted shares can be renamed or removed after a dialog, and
 * declined or expired ones are removed directly. The providers are inner classes so they can reach
 * bindMain, showAcceptPopup and viewModel.
 */
package com.beltetix.cpp.me.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.popup.PopupDialogs
import app.preferences.CommonPrefs
import app.res.StringIds
import app.drawable.StringResIds
import app.util.TimeUtils
import app.util2.DeviceUtils
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.ItemShareUserInvitedBinding
import com.beltetix.cpp.databinding.ItemShareUserRejectedBinding
import com.beltetix.cpp.databinding.ItemShareUserSharedBinding
import com.beltetix.cpp.databinding.PartAcceptDeviceConfirmBinding
import com.beltetix.cpp.databinding.PartDeviceAcceptMainBinding
import com.beltetix.cpp.device.data.ShareDeviceBean
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import device.ui.loadMiniLogoForModel
import device.ui.setProductNameForModel

/**
 * The devices shared with me: an invite waiting for an answer (status 0) can be accepted or
 * declined, an accepted share (2) renamed or left, a declined or expired one (1, 3) deleted.
 */
class DeviceAcceptAdapter(private val viewModel: DeviceShareViewModel) : BaseProviderMultiAdapter<ShareDeviceBean>() {

    /**
     * Each provider's itemViewType (0, 2 and 1) matches a value that getItemType returns.
     */
    init {
        addItemProvider(InvitedProvider())
        addItemProvider(SharedProvider())
        addItemProvider(RejectedProvider())
    }

    /**
     * This replaces the whole list with the one given.
     */
    fun setData(list: List<ShareDeviceBean>) = setList(list)

    /**
     * The holder keeps the typed binding so that convert can cast back to the row's concrete
     * binding class.
     */
    class BindingHolder<B : ViewBinding>(val binding: B) : BaseViewHolder(binding.root)

    /**
     * Status 0 and 2 keep their own row types, and every other value maps to 1; for example, a
     * declined share (1) and an expired one (3) both use the rejected row.
     */
    override fun getItemType(data: List<ShareDeviceBean>, position: Int): Int = when (data[position].status) {
        0 -> 0
        2 -> 2
        else -> 1
    }

    private fun bindMain(main: PartDeviceAcceptMainBinding, item: ShareDeviceBean, swipeLayout: SwipeItemLayout) {
        val model = item.deviceInfo.model
        // The logo and product name are looked up from the model string, not stored on the share.
        main.picIcon.loadMiniLogoForModel(model)
        main.type.setProductNameForModel(model)
        main.name.text = item.deviceInfo.nickname
        // The owner text uses getFinalOwnerName for both this row and the accept popup.
        main.ownerInfo.text = context.getString(StringIds.share_from_user_format, item.getFinalOwnerName())
        // createTime is formatted as yyyy/MM/dd into the share-time string.
        main.shareTime.text = context.getString(StringIds.share_time_format, TimeUtils.formatDate(item.createTime, "yyyy/MM/dd"))
        // The "new" mark shows only when unread is exactly 1.
        main.newIcon.isVisible = item.unread == 1
        // The operate button shows only for pending invites; the invited row sets its label and
        // click after this call.
        main.operate.isVisible = item.status == 0
        // Every row type opens its own swipe menu from the more icon.
        main.moreIcon.setOnClickListener { swipeLayout.openMenu() }
    }

    /** The accept popup: Agree accepts the invite, Reject declines it. */
    private fun showAcceptPopup(item: ShareDeviceBean) {
        // Inflated without a parent because it becomes the popup's custom content.
        val confirm = PartAcceptDeviceConfirmBinding.inflate(LayoutInflater.from(context))
        confirm.devicePic.loadMiniLogoForModel(item.deviceInfo.model)
        confirm.content.text = context.getString(StringIds.share_from_user_format, item.getFinalOwnerName())
        confirm.description.text = context.getString(StringIds.tips_agree_share_device)
        PopupDialogs.showCustomPopup(
            context, item.deviceInfo.nickname, confirm.root,
            posStr = context.getString(StringResIds.common_agree),
            negStr = context.getString(StringResIds.common_reject),
            positiveAction = { viewModel.handleInvite(item.id, true) },
            negativeAction = { viewModel.handleInvite(item.id, false) },
        )
    }

    inner class InvitedProvider : BaseItemProvider<ShareDeviceBean>() {
        override val itemViewType: Int = 0
        override val layoutId: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val binding = ItemShareUserInvitedBinding.inflate(LayoutInflater.from(context), parent, false)
            return BindingHolder(binding)
        }

        override fun convert(helper: BaseViewHolder, item: ShareDeviceBean) {
            // The holder is always a BindingHolder of this row type because onCreateViewHolder
            // above builds only that.
            val binding = (helper as BindingHolder<*>).binding as ItemShareUserInvitedBinding
            bindMain(binding.main, item, binding.root)
            binding.main.operate.setText(StringResIds.common_accept)
            // Accepting is never done directly; the button only opens the confirmation popup.
            binding.main.operate.setOnClickListener { showAcceptPopup(item) }
            // Ignore keeps the invite for later without answering it.
            binding.menu.swipeConfirm.setOnClickListener {
                // The id is stored in CommonPrefs; this adapter does not remove the row.
                CommonPrefs.instance.addIgnoredInvite(item.id)
                binding.root.closeMenu()
            }
            binding.menu.deleteText.setOnClickListener {
                // Deleting a pending invite declines it, the same call as Reject in the popup.
                viewModel.handleInvite(item.id, false)
                binding.root.closeMenu()
            }
        }
    }

    inner class SharedProvider : BaseItemProvider<ShareDeviceBean>() {
        override val itemViewType: Int = 2
        override val layoutId: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val binding = ItemShareUserSharedBinding.inflate(LayoutInflater.from(context), parent, false)
            return BindingHolder(binding)
        }

        override fun convert(helper: BaseViewHolder, item: ShareDeviceBean) {
            val binding = (helper as BindingHolder<*>).binding as ItemShareUserSharedBinding
            bindMain(binding.main, item, binding.root)
            binding.menu.modifyCallText.setOnClickListener {
                // The new name that the dialog returns goes to updateGuestInfo together with the
                // share id.
                DeviceUtils.showEditTaNicknameDialog(context, item.getFinalOwnerName()) { viewModel.updateGuestInfo(item.id, it) }
                // The menu closes right away, before the dialog is answered.
                binding.root.closeMenu()
            }
            binding.menu.deleteText.setOnClickListener {
                // Removal happens only from the delete dialog's callback, unlike rejected rows,
                // which remove without asking.
                DeviceUtils.showDeleteDeviceDialog(context, false) { viewModel.removeShare(item.id) }
                binding.root.closeMenu()
            }
        }
    }

    inner class RejectedProvider : BaseItemProvider<ShareDeviceBean>() {
        override val itemViewType: Int = 1
        override val layoutId: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val binding = ItemShareUserRejectedBinding.inflate(LayoutInflater.from(context), parent, false)
            return BindingHolder(binding)
        }

        override fun convert(helper: BaseViewHolder, item: ShareDeviceBean) {
            val binding = (helper as BindingHolder<*>).binding as ItemShareUserRejectedBinding
            bindMain(binding.main, item, binding.root)
            binding.menu.deleteText.setOnClickListener {
                // Declined and expired shares are removed at once, with no confirmation dialog.
                viewModel.removeShare(item.id)
                binding.root.closeMenu()
            }
        }
    }
}
