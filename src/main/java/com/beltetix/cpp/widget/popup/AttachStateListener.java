/*
 * Runs the popup's list setup once, on first attach. It unregisters itself, then needs both a
 * view-tree LifecycleOwner and the popup's view model. With both present it builds the adapter,
 * wires the RecyclerView and load-more footer, subscribes the popup's own observers and asks for
 * the first page.
 */
package com.beltetix.cpp.widget.popup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.cpp.pet.adapter.StoryDetailCommentAdapter;
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * One-shot listener that performs the popup's list setup once the view is attached, mirroring the
 * attached branch in MoreCommentPopup.onCreate.
 */
final class AttachStateListener
        implements View.OnAttachStateChangeListener {
    private final View attachedView;
    private final MoreCommentPopup popup;

    public AttachStateListener(View attachedView, MoreCommentPopup popup) {
        this.attachedView = attachedView;
        this.popup = popup;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View view) {
        // Removed before anything else so a later re-attach does not build a second adapter or
        // observe twice; this also means a null owner or view model here is never retried.
        attachedView.removeOnAttachStateChangeListener(this);
        LifecycleOwner owner = ViewKt.findViewTreeLifecycleOwner(popup);
        if (owner != null) {
            StoryDetailViewModel viewModel = MoreCommentPopup.viewModelOf(popup);
            if (viewModel != null) {
                MoreCommentPopup.assignAdapter(popup, new StoryDetailCommentAdapter(viewModel));
                RecyclerView rvComment = MoreCommentPopup.bindingOf(popup).rvComment;
                rvComment.setLayoutManager(new LinearLayoutManager(popup.getContext()));
                rvComment.setAdapter(MoreCommentPopup.adapterOf(popup));
                SmartRefreshLayout refreshLayout = MoreCommentPopup.bindingOf(popup).refreshLayout;
                refreshLayout.setRefreshFooter(new ClassicsFooter(refreshLayout.getContext()));
                refreshLayout.setOnLoadMoreListener(new RefreshListener(popup));
                // The popup's stored observer instances are passed so that
                // MoreCommentPopup.onDestroy removes exactly these subscriptions.
                viewModel.getReplyList().observe(owner, MoreCommentPopup.commentsObserverOf(popup));
                viewModel.getNoMoreReplies().observe(owner, MoreCommentPopup.noMoreRepliesObserverOf(popup));
                MoreCommentPopup.loadMoreFor(popup);
            }
        }
    }

    /**
     * Nothing to do on detach: after the first attach the listener has already removed itself.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull View view) {
    }
}
