package com.beltetix.cpp.widget.popup;

import nb.f_2;

import qb.e_2;

final class RefreshListener implements e_2 {
    private final MoreCommentPopup popup;

    public RefreshListener(MoreCommentPopup popup) {
        this.popup = popup;
    }

    /**
     * Each callback calls loadMoreComments with the popup's current lastCommentId.
     */
    @Override
    public final void a(f_2 it) {
        MoreCommentPopup.loadMoreFor(popup);
    }
}
