/*
 * Chat-style adapter for private letters, with two row layouts: type 0 for the other side and type
 * 1 for the user's own messages. Each bind loads an avatar through Coil, decides whether to show a
 * time label by comparing the item with the row before it, and formats that label against a server
 * time read once per adapter.
 */
package com.beltetix.cpp.me.push.adapter;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.cpp.me.data.PrivateLetterBean;

import common.ui.ImageLoadKtKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import date.DateFormatter;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class PrivateLetterAdapter extends BaseMultiItemQuickAdapter<PrivateLetterBean, BaseViewHolder> {
    /**
     * Avatar URL of the signed-in account, fetched on first use and reused for every type-1 row.
     */
    public final Lazy avatarUrl;
    /**
     * Current time in millis, captured on first bind; later binds compare against this same value,
     * not a fresh clock.
     */
    public final Lazy serverTime;

    public PrivateLetterAdapter() {
        // Mask 1 marks the list argument as defaulted, so the adapter starts with a null list.
        this(null, 1, null);
    }

    public PrivateLetterAdapter(List<PrivateLetterBean> list) {
        super(list);
        this.avatarUrl = LazyKt.lazy(AvatarUrlProvider.INSTANCE);
        this.serverTime = LazyKt.lazy(ServerTimeProvider.INSTANCE);
        // Each PrivateLetterBean's item type picks the layout: 0 gives the left-hand row, 1 the
        // right-hand row.
        addItemType(0, LayoutIds.item_private_letter_left);
        addItemType(1, LayoutIds.item_private_letter_right);
    }

    /**
     * Kotlin default-argument bridge: when bit 1 of mask is set, the passed list is ignored and
     * null is used.
     */
    public PrivateLetterAdapter(List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : list);
    }

    public final String getAvatarUrl() {
        return (String) this.avatarUrl.getValue();
    }

    public final long getServerTime() {
        return ((Number) this.serverTime.getValue()).longValue();
    }

    @Override
    public void convert(BaseViewHolder holder, PrivateLetterBean item) {
        ImageLoader imageLoader;
        ImageRequest.Builder requestBuilder;
        int itemViewType = holder.getItemViewType();
        ImageView photoIv = holder.getView(ViewIds.iv_avatar);
        // Left rows show a fixed drawable; right rows load the account avatar URL, with a default
        // avatar as placeholder while it loads or if it fails.
        if (itemViewType == 0) {
            imageLoader = Coil.imageLoader(photoIv.getContext());
            requestBuilder = new ImageRequest.Builder(photoIv.getContext()).data(DrawableIds.ic_private_letter_avatar).target(photoIv);
        } else {
            String avatarUrl = getAvatarUrl();
            imageLoader = Coil.imageLoader(photoIv.getContext());
            requestBuilder = new ImageRequest.Builder(photoIv.getContext()).data(avatarUrl).target(photoIv);
            ImageLoadKtKt.applyPlaceholder(requestBuilder, app.drawable.DrawableIds.ic_avatar_default);
        }
        imageLoader.enqueue(requestBuilder.build());
        // For the first row the position is 0, so index -1 gives null; an item not in the list
        // gives -1, so index -2 also gives null.
        PrivateLetterBean previous = getItemOrNull(getItemPosition(item) - 1);
        long time = item.getTime();
        // Example: previous at 10:00:00 and item at 10:00:45 differ by 45000 ms, at most 60000, so
        // the label is hidden; at 10:01:30 the gap is 90000 ms, so it is shown.
        boolean showDate = previous == null || Math.abs(previous.getTime() - time) > DateUtils.MINUTE_IN_MILLIS;
        TextView dateView = holder.getView(ViewIds.tv_date);
        // The text below is set even when the label is hidden.
        dateView.setVisibility(showDate ? View.VISIBLE : View.GONE);
        // Times within 24 hours of the stored server time, either way, use the recent format;
        // older or later times use the full date format.
        dateView.setText(Math.abs(time - getServerTime()) < DateUtils.DAY_IN_MILLIS ? DateFormatter.Companion.formatRecent(getContext(), Long.valueOf(time)) : DateFormatter.formatDate(Long.valueOf(time), null, null, 6, null));
        TextView contentView = holder.getView(ViewIds.tv_content);
        contentView.setText(item.getContent());
    }
}
