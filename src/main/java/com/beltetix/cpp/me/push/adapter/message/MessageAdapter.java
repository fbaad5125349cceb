/*
 * Builds the push-message adapter: the constructor registers eight item providers on
 * PushMultiAdapter in a fixed order, and the final class adds no other behavior. Seven providers
 * come from this package or its parent, while VerySimpleMessageProvider is imported from the
 * notification package.
 */
package com.beltetix.cpp.me.push.adapter.message;

import app.push.notification.VerySimpleMessageProvider;

import com.beltetix.cpp.me.push.adapter.PushMultiAdapter;
import com.beltetix.cpp.me.push.adapter.UnknownProvider;

public final class MessageAdapter extends PushMultiAdapter {

    /**
     * Passes one provider instance per message kind to addItemProvider, with UnknownProvider first.
     */
    public MessageAdapter() {

        addItemProvider(new UnknownProvider());

        addItemProvider(new FeedbackReplyProvider());

        addItemProvider(new CommentLikeProvider());

        addItemProvider(new StoryLikeProvider());

        addItemProvider(new FollowProvider());

        addItemProvider(new CommentNewProvider());

        addItemProvider(new CommentReplyProvider());

        addItemProvider(new VerySimpleMessageProvider());
    }
}
