package com.beltetix.cpp.me.push.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.beltetix.common.database.entities.Message
import app.message.DevicePushType
import app.message.UserPushType

open class PushMultiAdapter : BaseProviderMultiAdapter<Message>() {
    override fun getItemType(data: List<Message>, position: Int): Int {
        // A position past the end of data, or a null entry, also yields -1.
        val type = data.getOrNull(position)?.type ?: -1
        // Types that no push type supports, or that this list has no row for, fall back to -1, the unknown item type
        return if ((UserPushType.contains(type) || DevicePushType.contains(type)) && getItemProvider(type) != null) {
            type
        } else {
            -1
        }
    }
}
