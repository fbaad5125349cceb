/*
 * Notification provider for rich event rows. It binds the shared header and message id, parses the
 * message's JSON detail to get a video thumbnail URL, and loads that image. The text content comes
 * straight from the message. Subclasses supply the item type and anything else the base provider
 * needs.
 */
package com.beltetix.cpp.me.push.adapter.msg_detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.common.database.entities.Message;
import com.beltetix.cpp.databinding.ItemNotificationRichBinding;
import com.beltetix.cpp.me.data.CppEventDetail;

import common.ui.ImageLoadKtKt;

import app.push.notification.BaseNotificationProvider;
import app.res.DrawableIds;

public abstract class CppEventProvider extends BaseNotificationProvider {

    /**
     * Keeps the binding so that convert can reach the header, image and text views without looking
     * them up by id.
     */
    public static final class CppEventHolder extends BaseViewHolder {
        public final ItemNotificationRichBinding binding;

        public CppEventHolder(ItemNotificationRichBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemNotificationRichBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Message message) {
        // Holders of any other type are skipped, so the row keeps whatever it showed before.
        CppEventHolder cppEventHolder = helper instanceof CppEventHolder ? (CppEventHolder) helper : null;
        if (cppEventHolder != null) {
            bindHeader(cppEventHolder.getBinding().includeHeader, message);
            bindMsgId(cppEventHolder.getBinding(), message.getMsgId());
            // The detail string is JSON; only its video thumbnail is used in this row.
            CppEventDetail cppEventDetail = getGson().fromJson(message.getDetail(), CppEventDetail.class);
            ImageView imageView = cppEventHolder.getBinding().ivPic;
            String videoThumb = cppEventDetail.getVideoThumb();
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext()).data(videoThumb).target(imageView);
            // The offline-device background is shown while the thumbnail loads and when loading
            // fails.
            ImageLoadKtKt.applyPlaceholder(requestBuilder, DrawableIds.pic_device_offline_bg);
            imageLoader.enqueue(requestBuilder.build());
            cppEventHolder.getBinding().tvContent.setText(message.getContent());
        }
    }

    @Override
    public CppEventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row this provider creates is a CppEventHolder, which is what convert's type check
        // expects.
        return new CppEventHolder(ItemNotificationRichBinding.inflate(LayoutInflater.from(getContext()), parent, false));
    }
}
