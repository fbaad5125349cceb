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
import ui.defaultDrawable
import common.ui.loadCDN
import common.ui.showRes
import app.util.TimeUtils

/**
 * Lists a device's recent events. Rows come from view binding in onCreateDefViewHolder, so the
 * layout id 0 is never inflated. uuid identifies the device for the remote media page.
 */
class DeviceRecentEventAdapter(private val uuid: String) :
    BaseQuickAdapter<DeviceEventMediaBean, DeviceRecentEventAdapter.PetEventHolder>(0) {

    private var switchLocked = false

    class PetEventHolder(val binding: ItemPetEventBinding) : BaseViewHolder(binding.root)

    fun setSwitchLocked(isSwitchLocked: Boolean?) {
        /**
         * Null counts as unlocked. Only an explicit true blocks opening an event.
         */
        switchLocked = isSwitchLocked == true
    }

    override fun convert(holder: PetEventHolder, item: DeviceEventMediaBean) {
        holder.binding.apply {
            ivThumb.loadCDN(
                item.getDisplayThumbPath()
            ) {
                defaultDrawable(DrawableIds.pic_device_offline_bg)
            }

            timeText.text = TimeUtils.formatDate(item.realTime, "HH:mm")
            contentText.text = eventTypeLabel(item.type)
            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows.
            root.setOnClickListener { view: View -> onEventClick(item, view) }
            // The cloud icon shows whenever the event's path has no local downloaded file.
            ivCloud.isVisible = !LocalAlbumDownloadUtils.isLocalFileExists(item.path)
        }
    }

    private fun onEventClick(item: DeviceEventMediaBean, view: View) {
        // While switching is locked, a tap shows a notice and nothing opens.
        if (switchLocked) {
            CommonStringIds.common_recording_cant_switch.showRes()
            return
        }
        // The media page gets a one-item list holding just this event, starting at index 0.
        startIntent(context, PageRouter.postRemoteMedia(uuid, 0, listOf(item)))
    }

    /**
     * A null type, or any type not listed here, gets the fallback label.
     */
    fun eventTypeLabel(type: Int?): String {
        return when (type) {
            DevicePushType.instance.roi2 -> context.getString(StringIds.local_album_tab_event)
            DevicePushType.instance.barking2 -> "宠物吠叫"
            DevicePushType.instance.delete2 -> "设备倾倒"
            DevicePushType.instance.blockFood2 -> "卡粮"
            DevicePushType.instance.rollOverCancel2 -> "设备倾倒恢复"
            DevicePushType.instance.lessFoodSurplus2 -> "余粮不足"
            DevicePushType.instance.camError2 -> "镜头异常"
            DevicePushType.instance.storageError2 -> "存储异常"
            DevicePushType.instance.batteryPowerAlarm2 -> "干电池电量告警"
            DevicePushType.instance.childLockTouch2 -> "童锁误触"
            DevicePushType.instance.feedPlanChange2 -> "喂食计划变更"
            DevicePushType.instance.remoteCapture2 -> context.getString(StringIds.title_remote_capture)
            DevicePushType.instance.foodExhausted2 -> "余粮耗尽"
            else -> "未知"
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetEventHolder {
        return PetEventHolder(ItemPetEventBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
