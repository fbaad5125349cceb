/*
 * Notification provider for plain device-event rows. Each bind fills the shared header and the
 * message id, parses the JSON detail, and shows the message content as text. Subclasses supply the
 * item type.
 */
package com.beltetix.cpp.me.push.adapter.msg_detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.common.database.entities.Message;
import com.beltetix.cpp.databinding.ItemNotificationNormalBinding;
import com.beltetix.cpp.databinding.PartNotificationHeaderBinding;
import com.beltetix.cpp.me.data.DeviceEventDetail;

import app.push.notification.BaseNotificationProvider;

public abstract class DeviceEventProvider extends BaseNotificationProvider {

    /**
     * Holds the normal-notification binding so that convert can reach its header and content views
     * directly.
     */
    public static final class DeviceEventHolder extends BaseViewHolder {
        public final ItemNotificationNormalBinding binding;

        public DeviceEventHolder(ItemNotificationNormalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemNotificationNormalBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Message message) {
        // The cast only succeeds for holders created by onCreateViewHolder below; any other holder
        // leaves the row unbound.
        DeviceEventHolder deviceEventHolder = helper instanceof DeviceEventHolder ? (DeviceEventHolder) helper : null;
        if (deviceEventHolder != null) {
            // The header binding is filled by the base provider's bindHeader from the message's
            // fields.
            PartNotificationHeaderBinding partNotificationHeaderBinding = deviceEventHolder.getBinding().includeHeader;
            bindHeader(partNotificationHeaderBinding, message);
            bindMsgId(deviceEventHolder.getBinding(), message.getMsgId());
            DeviceEventDetail deviceEventDetail = getGson().fromJson(message.getDetail(), DeviceEventDetail.class);
            // The body text is the message content itself, not a field of the parsed detail.
            deviceEventHolder.getBinding().tvContent.setText(message.getContent());
        }
    }

    @Override
    public DeviceEventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because the RecyclerView adds the row view
        // when it lays it out.
        ItemNotificationNormalBinding itemNotificationNormalBinding = ItemNotificationNormalBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        return new DeviceEventHolder(itemNotificationNormalBinding);
    }
}
