/*
 * Lists devices that can be shared, one row per ShareDeviceBean. Each row shows the device
 * nickname, the product name and mini logo for its model, and how many people the device is shared
 * with. BaseQuickAdapter calls onCreateViewHolder to inflate each row's view binding, then convert
 * hands the item to the holder's bind, which fills the views. A tap on the row opens the device
 * nickname route for that device's uuid and current name.
 */
package com.beltetix.cpp.me.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.protocol.choose
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemDeviceShareBinding
import com.beltetix.cpp.device.data.ShareDeviceBean
import device.ui.loadMiniLogoForModel
import device.ui.setProductNameForModel

/**
 * The layout id 0 given to the base class is not used, because onCreateViewHolder inflates the
 * binding itself.
 */
class DeviceShareAdapter : BaseQuickAdapter<ShareDeviceBean, DeviceShareAdapter.ShareDeviceHolder>(0) {

    override fun convert(holder: ShareDeviceHolder, item: ShareDeviceBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDeviceHolder {
        val binding = ItemDeviceShareBinding.inflate(LayoutInflater.from(context), parent, false)
        return ShareDeviceHolder(binding)
    }

    inner class ShareDeviceHolder(val binding: ItemDeviceShareBinding) : BaseViewHolder(binding.root) {

        fun bind(item: ShareDeviceBean) {
            val deviceInfo = item.deviceInfo
            val model = item.deviceInfo.model
            val name = deviceInfo.nickname
            binding.nameText.text = name
            binding.typeText.setProductNameForModel(model)
            binding.picImage.loadMiniLogoForModel(model)
            val sharedNum = item.sharedNum
            // The test sharedNum == 0 selects between the not-shared text and the count format,
            // and the count is passed to that format as a string, for example "3".
            binding.shareNumText.text = choose(
                sharedNum == 0,
                context.getString(StringIds.not_shared),
                context.getString(StringIds.shared_num_format, sharedNum.toString())
            )
            binding.root.setOnClickListener { openShareDetail(deviceInfo, name) }
        }

        private fun openShareDetail(deviceInfo: ShareDeviceBean.DeviceInfo, name: String) {
            context.startIntent(PageRouter.AccountRoutes.deviceNickname(deviceInfo.uuid, name))
        }
    }
}
