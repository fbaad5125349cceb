/*
 * Relays each load-more gesture from the refresh layout to the popup's loadMoreComments, which
 * pages from the popup's stored cursor.
 */
package com.beltetix.cpp.widget.popup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class RefreshListener implements OnLoadMoreListener {
    private final MoreCommentPopup popup;

    public RefreshListener(MoreCommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        MoreCommentPopup.loadMoreFor(popup);
    }
}
