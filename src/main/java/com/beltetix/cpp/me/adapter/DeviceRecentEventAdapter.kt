/*
 * Binds device event media items into rows that show a thumbnail, an hour-and-minute time, a type
 * label and a cloud marker, and opens a remote media page when a row is tapped. The screen that
 * owns it passes the device uuid at construction and may call setSwitchLocked at any time. The
 * flag is read on each click rather than at bind time, so a change takes effect without a rebind.
 * The base class gets layout id 0, and onCreateDefViewHolder supplies the ItemPetEventBinding view
 * instead.
 */
package com.beltetix.cpp.me.adapter

import app.util2.LocalAlbumDownloadUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemPetEventBinding
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import app.drawable.StringResIds as CommonStringIds
import app.message.DevicePushType
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import common.ui.applyPlaceholder
import common.ui.loadCDN
import common.ui.showRes
import app.util.TimeUtils

class DeviceRecentEventAdapter(private val uuid: String) :
    BaseQuickAdapter<DeviceEventMediaBean, DeviceRecentEventAdapter.PetEventHolder>(0) {

    private var switchLocked = false

    class PetEventHolder(val binding: ItemPetEventBinding) : BaseViewHolder(binding.root)

    fun setSwitchLocked(isSwitchLocked: Boolean?) {
        /**
         * Only an explicit true locks; null and false both leave row taps free to navigate.
         */
        switchLocked = isSwitchLocked == true
    }

    override fun convert(holder: PetEventHolder, item: DeviceEventMediaBean) {
        holder.binding.apply {
            ivThumb.loadCDN(
                item.displayThumbPath
            ) {
                applyPlaceholder(DrawableIds.pic_device_offline_bg)
            }

            // Only the 24-hour hour and minute are shown, so events on different days at the same
            // clock time look the same.
            tvTime.text = TimeUtils.formatDate(item.realTime, "HH:mm")
            tvContent.text = eventTypeLabel(item.type)
            // The listener is reset on every bind so that a recycled holder opens the item it
            // currently shows, not an earlier one.
            root.setOnClickListener { view: View -> onEventClick(item, view) }
            // The cloud icon is shown while no local copy exists for item.path; it is checked only
            // when the row binds, so a finished download appears after the next rebind.
            ivCloud.isVisible = !LocalAlbumDownloadUtils.isLocalFileExists(item.path)
        }
    }

    private fun onEventClick(item: DeviceEventMediaBean, view: View) {
        if (switchLocked) {
            CommonStringIds.common_recording_cant_switch.showRes()
            return
        }
        // A one-element list holding only the tapped item is passed, so the opened page gets this
        // event and not the adapter's whole list.
        context.startIntent(PageRouter.postRemoteMedia(uuid, 0, listOf(item)))
    }

    /**
     * Two types resolve through string resources and follow the app locale. The other listed types
     * return fixed literal labels, and a null or unlisted type falls through to the last label.
     */
    fun eventTypeLabel(type: Int?): String {
        return when (type) {
            DevicePushType.roi -> context.getString(StringIds.local_album_tab_event)
            DevicePushType.barking -> "宠物吠叫"
            DevicePushType.delete -> "设备倾倒"
            DevicePushType.blockFood -> "卡粮"
            DevicePushType.rollOverCancel -> "设备倾倒恢复"
            DevicePushType.lessFoodSurplus -> "余粮不足"
            DevicePushType.camError -> "镜头异常"
            DevicePushType.storageError -> "存储异常"
            DevicePushType.batteryPowerAlarm -> "干电池电量告警"
            DevicePushType.childLockTouch -> "童锁误触"
            DevicePushType.feedPlanChange -> "喂食计划变更"
            DevicePushType.remoteCapture -> context.getString(StringIds.title_remote_capture)
            DevicePushType.foodExhausted -> "余粮耗尽"
            else -> "未知"
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetEventHolder {
        return PetEventHolder(ItemPetEventBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
