/*
 * Bottom sheet showing one comment and its paged replies. Callers set the view model and comment
 * through bindData before the popup is created. onCreate fills the header from the comment, then
 * sets up the reply list and requests the first page once a LifecycleOwner is available, either at
 * once or through AttachStateListener. Replies arrive through the view model's LiveData in
 * onCommentsLoaded, which records the last id as the cursor that loadMoreComments sends next;
 * RefreshListener also triggers that call. onDestroy drops the two observers.
 */
package com.beltetix.cpp.widget.popup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.cpp.R;
import com.beltetix.cpp.databinding.PopupMoreCommentBinding;
import com.beltetix.cpp.pet.adapter.StoryDetailCommentAdapter;
import com.beltetix.cpp.pet.data.CommentBean;
import com.beltetix.cpp.pet.data.User;
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.popup.PopupDialogs;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.util.TimeUtils;
import app.util.ScreenUtils;

import kotlin.collections.CollectionsKt;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

/**
 * 更多评论
 */
public final class MoreCommentPopup extends BottomPopupView {

    /**
     * Bound lazily to the popup's impl view on the first getBinding call; in this class the first
     * caller is onCreate.
     */
    public final Lazy binding$delegate = LazyKt.lazy(() -> PopupMoreCommentBinding.bind(getPopupImplView()));
    public StoryDetailViewModel viewModel;
    public CommentBean commentBean;
    public StoryDetailCommentAdapter adapter;
    /**
     * Id of the last reply shown, sent as the paging cursor. It stays 0 until a non-empty list
     * arrives and returns to 0 if an empty one does.
     */
    public long lastCommentId;

    /**
     * Held in fields because each method reference makes a new object, and observe and
     * removeObserver must get the same instance for onDestroy to unsubscribe.
     */
    public final Observer<List<CommentBean>> commentsObserver = this::onCommentsLoaded;
    public final Observer<Boolean> noMoreRepliesObserver = this::onNoMoreRepliesChanged;

    public MoreCommentPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_more_comment;
    }

    @Override
    public int getPopupHeight() {
        // Three quarters of the screen height, dividing first in integer math: 2400 gives 600 * 3
        // = 1800, and 2402 also gives 1800 because the remainder is dropped before multiplying.
        return ScreenUtils.INSTANCE.getScreenHeight(getContext()) / 4 * 3;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getBinding().ivClose.setOnClickListener(view -> dismiss());
        CommentBean bean = commentBean;
        // Without bindData before creation the header stays as laid out, while the close button
        // still works.
        if (bean != null) {
            getBinding().tvReplyNum.setText(getContext().getString(R.string.story_comment_reply_num_format, String.valueOf(bean.getReplyNum())));
            User user = bean.getUser();
            String nickname = "";
            if (user != null) {
                nickname = user.getNickname();
                if (nickname == null) {
                    nickname = "";
                }
                ImageView ivAvatar = getBinding().includeHeader.avatar;
                String headPhoto = user.getAvatar();
                if (headPhoto == null) {
                    headPhoto = "";
                }
                ImageLoader imageLoader = Coil.imageLoader(ivAvatar.getContext());
                imageLoader.enqueue(new ImageRequest.Builder(ivAvatar.getContext()).data(headPhoto).target(ivAvatar).build());
                TextView tvNickname = getBinding().tvReply;
                // Tapping the reply label opens the comment input. The submitted text is sent as a
                // reply to this comment, using its frag id and id, but only if a view model is set
                // at that moment. This handler is wired only when the comment has a user.
                tvNickname.setOnClickListener(view -> {
                    Context context = tvNickname.getContext();
                    PopupDialogs.INSTANCE.showCommentInput(context, "", "", null, text -> Unit.INSTANCE, input -> {
                        String text = (String) input;
                        StoryDetailViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.replyComment(bean.getFragId(), bean.getId(), text);
                        }
                        return Unit.INSTANCE;
                    });
                });
                tvNickname.setText(nickname);
                getBinding().includeHeader.tvNickname.setText(nickname);
            }
            TextView tvTime = getBinding().includeHeader.tvTime;
            Context context = getContext();
            String formatDate = TimeUtils.INSTANCE.formatRelativeTime(context, bean.getCommitDate());
            tvTime.setText(formatDate);
            TextView tvContent = getBinding().includeHeader.tvContent;
            String comment = bean.getComment();
            if (comment == null) {
                comment = "";
            }
            tvContent.setText(comment);
            TextView tvLike = getBinding().includeHeader.tvLike;
            Boolean favByMe = bean.getFavByMe();
            // A null favByMe counts as not liked.
            tvLike.setSelected(favByMe != null ? favByMe.booleanValue() : false);
            tvLike.setText(String.valueOf(bean.getLikeNum()));
        }
        // 依附窗口后才能取到 LifecycleOwner
        if (ViewCompat.isAttachedToWindow(this)) {
            LifecycleOwner owner = ViewKt.findViewTreeLifecycleOwner(this);
            if (owner != null) {
                StoryDetailViewModel model = viewModel;
                if (model != null) {
                    adapter = new StoryDetailCommentAdapter(model);
                    RecyclerView rvComment = getBinding().rvComment;
                    rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvComment.setAdapter(adapter);
                    SmartRefreshLayout refreshLayout = getBinding().refreshLayout;
                    refreshLayout.setRefreshFooter(new ClassicsFooter(refreshLayout.getContext()));
                    refreshLayout.setOnLoadMoreListener(new RefreshListener(this));
                    model.getReplyList().observe(owner, commentsObserver);
                    model.getNoMoreReplies().observe(owner, noMoreRepliesObserver);
                    loadMoreComments();
                }
            }
        } else {
            // The same setup is deferred to AttachStateListener, which runs it once on first
            // attach.
            addOnAttachStateChangeListener(new AttachStateListener(this, this));
        }
    }

    @Override
    public void onDestroy() {
        // The observers were registered with a view-tree owner that can outlive this popup.
        // Removing them here stops LiveData from calling into a destroyed popup.
        StoryDetailViewModel bean = viewModel;
        if (bean != null) {
            bean.getReplyList().removeObserver(commentsObserver);
            bean.getNoMoreReplies().removeObserver(noMoreRepliesObserver);
        }
        super.onDestroy();
    }

    private final PopupMoreCommentBinding getBinding() {
        return (PopupMoreCommentBinding) binding$delegate.getValue();
    }

    /**
     * Must run before the popup is shown, since onCreate reads both fields once; returns this for
     * chaining.
     */
    public final MoreCommentPopup bindData(@NonNull StoryDetailViewModel viewModel, @NonNull CommentBean commentBean) {
        this.viewModel = viewModel;
        this.commentBean = commentBean;
        return this;
    }

    public final void loadMoreComments() {
        CommentBean bean = commentBean;
        if (bean != null) {
            StoryDetailViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // Requests 10 replies with lastCommentId as the cursor; does nothing if bindData
                // was never called.
                viewModel.loadReplyList(bean.getId(), 10, lastCommentId, true);
            }
        }
    }

    private final void onNoMoreRepliesChanged(Boolean noMoreReplies) {
        // Only true switches the footer to its no-more-data state; false or null leave it
        // unchanged.
        if (Boolean.TRUE.equals(noMoreReplies)) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private final void onCommentsLoaded(List<CommentBean> data) {
        // A null result is treated as empty. Copying gives the adapter a mutable list separate
        // from the LiveData value.
        List<CommentBean> list = data != null ? CollectionsKt.toMutableList(data) : new ArrayList<>();
        CommentBean last = CollectionsKt.lastOrNull(list);
        // For replies with ids 5, 8 and 12, the cursor becomes 12, and the next loadMoreComments
        // sends 12.
        lastCommentId = (last != null ? last.getId() : 0);
        BaseQuickAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setNewInstance(list);
        }
        // Ends the footer's loading state on every delivery, including the first page requested
        // from onCreate.
        getBinding().refreshLayout.finishLoadMore();
    }

    /**
     * These static accessors let AttachStateListener and RefreshListener reach the private binding
     * and the popup's fields.
     */
    public static final PopupMoreCommentBinding bindingOf(MoreCommentPopup popup) {
        return popup.getBinding();
    }

    public static final StoryDetailCommentAdapter adapterOf(MoreCommentPopup popup) {
        return popup.adapter;
    }

    public static final Observer<Boolean> noMoreRepliesObserverOf(MoreCommentPopup popup) {
        return popup.noMoreRepliesObserver;
    }

    public static final Observer<List<CommentBean>> commentsObserverOf(MoreCommentPopup popup) {
        return popup.commentsObserver;
    }

    public static final StoryDetailViewModel viewModelOf(MoreCommentPopup popup) {
        return popup.viewModel;
    }

    public static final void loadMoreFor(MoreCommentPopup popup) {
        popup.loadMoreComments();
    }

    public static final void assignAdapter(MoreCommentPopup popup, StoryDetailCommentAdapter adapter) {
        popup.adapter = adapter;
    }
}
