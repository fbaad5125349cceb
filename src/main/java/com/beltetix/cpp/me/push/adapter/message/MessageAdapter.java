package com.beltetix.cpp.me.push.adapter.message;

import app.push.notification.VerySimpleMessageProvider;

import com.beltetix.cpp.me.push.adapter.PushMultiAdapter;
import com.beltetix.cpp.me.push.adapter.UnknownProvider;

public final class MessageAdapter extends PushMultiAdapter {

    /**
     * Passes one provider instance per message kind to s0, with UnknownProvider first.
     */
    public MessageAdapter() {

        s0(new UnknownProvider());

        s0(new FeedbackReplyProvider());

        s0(new CommentLikeProvider());

        s0(new StoryLikeProvider());

        s0(new FollowProvider());

        s0(new CommentNewProvider());

        s0(new CommentReplyProvider());

        s0(new VerySimpleMessageProvider());
    }
}
