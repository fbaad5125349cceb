/*
 * Binds the simplest notification rows. The base bindView fills the shared header, and bindDetail
 * adds only a click handler and a title taken from the nickname in the DeviceEventDetail JSON
 * stored in message.detail.
 */
package com.beltetix.cpp.me.push.adapter.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import app.push.notification.BaseNotificationProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemNotificationSimpleBinding
import com.beltetix.cpp.me.data.DeviceEventDetail

abstract class NotificationSimpleProvider : BaseNotificationProvider() {

    class NotificationSimpleHolder(val binding: ItemNotificationSimpleBinding) :
        BaseViewHolder(binding.root)

    override fun convert(helper: BaseViewHolder, message: Message) {
        (helper as? NotificationSimpleHolder)?.run {
            bindView(binding.root, binding.headerBinding, message)
            bindDetail(message, binding)
        }
    }

    open fun bindDetail(message: Message, binding: ItemNotificationSimpleBinding) {
        // readMsg runs only when the click action returns true; false leaves the message state as
        // it is.
        binding.root.setOnClickListener { genOnClickAction(message).invoke().takeIf { it }?.run { readMsg(message.msgId) } }
        val deviceDetail = gson.fromJson(message.detail, DeviceEventDetail::class.java)
        binding.headerBinding.tvTitle.text = deviceDetail.nickname
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationSimpleHolder {
        val binding = ItemNotificationSimpleBinding.inflate(LayoutInflater.from(context), parent, false)
        return NotificationSimpleHolder(binding)
    }
}
