/*
 * Binds the views of the personal-page layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree from LayoutIds.activity_personal
 * and pass its root to bind. bind resolves each required child by id in a fixed order, then hands
 * all of them to the constructor. The constructor only stores references, and getRoot returns the
 * view that bind received. A lookup that finds nothing ends bind with a NullPointerException
 * naming that id, so a partly filled binding is never returned.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconTextView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances come only from the constructor, which bind calls directly or through inflate. Every
 * field is final and set once, so a binding always refers to the single view tree it was built
 * from.
 */
public final class ActivityPersonalBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Not looked up by id: bind passes the root view itself here, so this field and rootLayout
     * hold the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final RoundImageView avatarSmallImage;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final ImageView headerMaskImage;
    @NonNull
    public final RoundTextView followButton;
    @NonNull
    public final RoundImageView topRightButton;
    @NonNull
    public final EmojiconTextView meNickname;
    @NonNull
    public final EmojiconTextView signature;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final ConstraintLayout userInfoLayout;
    @NonNull
    public final TextView collectContent, collectTitle, fansContent, fansTitle, followContent, followTitle;
    @NonNull
    public final TextView publishContent, publishTitle;
    /**
     * Nested binding for the included title bar. It is built from the include's root view, not
     * from a single widget.
     */
    @NonNull
    public final PartCommonTitleBackBinding titleBack;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 topicViewPager;

    /**
     * Parameter order differs from field declaration order and must match the one call in bind.
     * Several adjacent parameters share a type, such as the TextView runs and the RoundImageView
     * pair, so swapping two of them would still compile and bind the wrong views.
     */
    public ActivityPersonalBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout titleContainer, @NonNull ConstraintLayout userInfoLayout,
            @NonNull PartCommonTitleBackBinding titleBack, @NonNull MagicIndicator indicator,
            @NonNull RoundImageView avatarImage, @NonNull RoundImageView avatarSmallImage,
            @NonNull ImageView headerImage, @NonNull ImageView headerMaskImage,
            @NonNull RoundImageView topRightButton, @NonNull Toolbar toolbar,
            @NonNull TextView collectContent, @NonNull TextView collectTitle,
            @NonNull TextView fansContent, @NonNull TextView fansTitle,
            @NonNull RoundTextView followButton, @NonNull TextView followContent, @NonNull TextView followTitle,
            @NonNull EmojiconTextView meNickname,
            @NonNull TextView publishContent, @NonNull TextView publishTitle,
            @NonNull EmojiconTextView signature,
            @NonNull ViewPager2 topicViewPager
    ) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.contentLayout = contentLayout;
        this.titleContainer = titleContainer;
        this.userInfoLayout = userInfoLayout;
        this.titleBack = titleBack;
        this.indicator = indicator;
        this.avatarImage = avatarImage;
        this.avatarSmallImage = avatarSmallImage;
        this.headerImage = headerImage;
        this.headerMaskImage = headerMaskImage;
        this.topRightButton = topRightButton;
        this.toolbar = toolbar;
        this.collectContent = collectContent;
        this.collectTitle = collectTitle;
        this.fansContent = fansContent;
        this.fansTitle = fansTitle;
        this.followButton = followButton;
        this.followContent = followContent;
        this.followTitle = followTitle;
        this.meNickname = meNickname;
        this.publishContent = publishContent;
        this.publishTitle = publishTitle;
        this.signature = signature;
        this.topicViewPager = topicViewPager;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent while passing false lets the parent supply layout params for
        // the root, and leaves attaching to the explicit step below.
        View root = inflater.inflate(LayoutIds.activity_personal, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws while the root is already added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. The cast below throws ClassCastException for any other
     * class, but only after the app bar lookup has succeeded.
     */
    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error below.
        int id;
        missingId:
        {
            id = ViewIds.abl_topic_detail;
            // findChildViewById searches the children of rootView, so the root's own id never
            // satisfies a lookup.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The cast comes before the remaining lookups, so a root of the wrong class fails with
            // ClassCastException, not with the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.cl_title_container;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = ViewIds.cl_user_info;
            ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
                break missingId;
            }

            id = ViewIds.include_title_back;
            View viewInfoBack = ViewBindings.findChildViewById(rootView, id);
            if (viewInfoBack == null) {
                break missingId;
            }
            // The include is first found as a plain View and checked for null. It is then handed
            // to PartCommonTitleBackBinding.bind, whose result ends up in titleBack.
            PartCommonTitleBackBinding block = PartCommonTitleBackBinding.bind(viewInfoBack);

            id = ViewIds.indicator;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = ViewIds.iv_avatar;
            RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.iv_avatar_small;
            RoundImageView avatarSmallImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarSmallImage == null) {
                break missingId;
            }

            id = ViewIds.iv_header;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ViewIds.iv_header_mask;
            ImageView headerMaskImage = ViewBindings.findChildViewById(rootView, id);
            if (headerMaskImage == null) {
                break missingId;
            }

            id = ViewIds.iv_top_right_btn;
            RoundImageView topRightButton = ViewBindings.findChildViewById(rootView, id);
            if (topRightButton == null) {
                break missingId;
            }

            id = ViewIds.tb_topic_detail;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.tv_collect_content;
            TextView tvCollectContent = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectContent == null) {
                break missingId;
            }

            id = ViewIds.tv_collect_title;
            TextView tvCollectTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_fans_content;
            TextView tvFansContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFansContent == null) {
                break missingId;
            }

            id = ViewIds.tv_fans_title;
            TextView tvFansTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFansTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_follow;
            // The generic result is cast to the declared type at this assignment, so a view of
            // another class under this id throws ClassCastException, not the missing-view error.
            RoundTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }

            id = ViewIds.tv_follow_content;
            TextView tvFollowContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowContent == null) {
                break missingId;
            }

            id = ViewIds.tv_follow_title;
            TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_me_nickname;
            EmojiconTextView meNickname = ViewBindings.findChildViewById(rootView, id);
            if (meNickname == null) {
                break missingId;
            }

            id = ViewIds.tv_publish_content;
            TextView tvPublishContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPublishContent == null) {
                break missingId;
            }

            id = ViewIds.tv_publish_title;
            TextView tvPublishTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPublishTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_signature;
            EmojiconTextView signature = ViewBindings.findChildViewById(rootView, id);
            if (signature == null) {
                break missingId;
            }

            id = ViewIds.vp_topic_detail;
            ViewPager2 vpTopicDetail = ViewBindings.findChildViewById(rootView, id);
            if (vpTopicDetail == null) {
                break missingId;
            }

            // The only success exit. Arguments follow the constructor's parameter order, and
            // rootView is cast again to serve as rootLayout.
            return new ActivityPersonalBinding((ConstraintLayout) rootView, appBarLayout,
                    contentLayout, titleContainer, userInfoLayout, block, indicator,
                    avatarImage, avatarSmallImage, headerImage, headerMaskImage,
                    topRightButton, toolbar, tvCollectContent, tvCollectTitle,
                    tvFansContent, tvFansTitle, tvFollow, tvFollowContent, tvFollowTitle,
                    meNickname, tvPublishContent, tvPublishTitle, signature, vpTopicDetail);
        }
        // Example: if tv_signature is absent, every earlier lookup has passed and id still holds
        // ViewIds.tv_signature, so the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object as contentLayout, which is the view passed to bind.
        return rootLayout;
    }
}
