/*
 * Binds notification rows that quote a media event. convert takes the holder built by
 * onCreateViewHolder and lets the base bindView fill the shared header. bindDetail then parses the
 * message's JSON detail into a MediaEventDetail, which gives the title, a CDN thumbnail, the
 * content line and an absolute date.
 */
package com.beltetix.cpp.me.push.adapter.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import app.push.notification.BaseNotificationProvider
import app.res.DrawableIds
import app.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemNotificationQuoteMediaBinding
import com.beltetix.cpp.me.data.MediaEventDetail
import common.ui.applyPlaceholder
import common.ui.loadCDN

abstract class NotificationQuoteMediaProvider : BaseNotificationProvider() {

    class NotificationQuoteMediaHolder(val binding: ItemNotificationQuoteMediaBinding) :
        BaseViewHolder(binding.root)

    override fun convert(helper: BaseViewHolder, message: Message) {
        (helper as? NotificationQuoteMediaHolder)?.run {
            bindView(binding.root, binding.headerBinding, message)
            // Runs after bindView, so the nickname set here replaces whatever bindView wrote into
            // the title.
            bindDetail(message, binding)
        }
    }

    open fun bindDetail(message: Message, binding: ItemNotificationQuoteMediaBinding) {
        // readMsg marks the message only when the click action returns true.
        binding.root.setOnClickListener { genOnClickAction(message).invoke().takeIf { it }?.run { readMsg(message.msgId) } }
        val mediaDetail = gson.fromJson(message.detail, MediaEventDetail::class.java)

        binding.headerBinding.tvTitle.text = mediaDetail.nickname
        binding.picImage.loadCDN(mediaDetail.videoThumb) { applyPlaceholder(DrawableIds.pic_device_offline_bg) }
        binding.headerBinding.tvTitle.text = mediaDetail.nickname
        binding.subTopText.text = message.content
        binding.subBottomText.text = TimeUtils.formatDate(message.time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationQuoteMediaHolder {
        val binding = ItemNotificationQuoteMediaBinding.inflate(LayoutInflater.from(context), parent, false)
        return NotificationQuoteMediaHolder(binding)
    }
}
