/*
 * Multi-type notification list: seven item providers are registered and each row is routed to one
 * of them by the integer type stored on its Message. getItemType supplies that integer, and the
 * matching provider inflates and binds the row.
 */
package com.beltetix.cpp.me.push.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.beltetix.common.database.entities.Message;

import java.util.List;

import kotlin.collections.CollectionsKt;

import message.MessageType;

import notification.ActivityNotificationProvider;
import notification.CppNotificationProvider;
import notification.DeviceNotificationProvider;
import notification.InteractionNotificationProvider;
import notification.OtherNotificationProvider;
import notification.ServiceNotificationProvider;
import notification.SystemNotificationProvider;

public final class NotificationAdapter extends BaseProviderMultiAdapter {
    public NotificationAdapter() {
        // Kotlin default-argument constructor: mask bit 1 marks the first parameter as defaulted,
        // so the adapter starts with its default data list.
        super(null, 1, null);
        // Registration must happen in the constructor, before any row is created, so that every
        // type returned by getItemType can find its provider.
        addItemProvider(new SystemNotificationProvider());
        addItemProvider(new ActivityNotificationProvider());
        addItemProvider(new ServiceNotificationProvider());
        addItemProvider(new DeviceNotificationProvider());
        addItemProvider(new CppNotificationProvider());
        addItemProvider(new InteractionNotificationProvider());
        addItemProvider(new OtherNotificationProvider());
    }

    @Override
    public int getItemType(List data, int position) {
        // getOrNull returns null for a position outside the list, for example position 5 in a list
        // of 3, instead of throwing.
        Message message = (Message) CollectionsKt.getOrNull(data, position);
        // A missing row falls back to the DEFAULT message type, so lookup never fails on a stale
        // position.
        return message != null ? message.getType() : MessageType.DEFAULT.getValue();
    }
}
