/*
 * Holds typed references to the views of the topic detail layout, so callers need no id lookups of
 * their own. Callers either use inflate, which builds the layout and hands its root to bind, or
 * call bind directly on an already inflated view. bind looks up each required child by id in a
 * fixed order and calls the constructor only after every lookup succeeds, so an instance built
 * that way never holds a missing view. The root view must be a ConstraintLayout. The included
 * title bar is wrapped in its own PartCommonTitleBackBinding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 话题详情界面对应的视图绑定类
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppBarLayout ablTopicDetail;
    /**
     * Not a separate child: bind casts the root view itself into this field, so it is the same
     * object as rootLayout.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final ConstraintLayout descContainer;
    @NonNull
    public final ConstraintLayout textContainer;
    /**
     * Nested binding for the included common title bar; the views inside that bar are reached
     * through this object, not through fields of this class.
     */
    @NonNull
    public final PartCommonTitleBackBinding titleBar;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final LinearLayout joinLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView viewCountText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the views exactly as given and checks nothing; the null checks live in bind, so a
     * caller using this constructor directly must keep the non-null contract.
     */
    public ActivityTopicDetailBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull AppBarLayout ablTopicDetail,
                                      @NonNull ConstraintLayout rootContainer,
                                      @NonNull ConstraintLayout descContainer,
                                      @NonNull ConstraintLayout textContainer,
                                      @NonNull PartCommonTitleBackBinding titleBar,
                                      @NonNull MagicIndicator magicIndicator,
                                      @NonNull ImageView headerImage,
                                      @NonNull RoundImageView avatarImage,
                                      @NonNull LinearLayout joinLayout,
                                      @NonNull Toolbar toolbar,
                                      @NonNull TextView contentText,
                                      @NonNull TextView viewCountText,
                                      @NonNull TextView statusText,
                                      @NonNull TextView titleText,
                                      @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.ablTopicDetail = ablTopicDetail;
        this.rootContainer = rootContainer;
        this.descContainer = descContainer;
        this.textContainer = textContainer;
        this.titleBar = titleBar;
        this.magicIndicator = magicIndicator;
        this.headerImage = headerImage;
        this.avatarImage = avatarImage;
        this.joinLayout = joinLayout;
        this.toolbar = toolbar;
        this.contentText = contentText;
        this.viewCountText = viewCountText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    /**
     * Satisfies ViewBinding by returning the first constructor argument, which bind fills with the
     * view it was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut for the three-argument inflate with no parent and no attaching, so the inflated
     * root gets no layout params from a parent.
     */
    @NonNull
    public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false, so a given parent only supplies layout params and
     * inflate returns the layout's own root rather than the parent. Attaching, when asked for,
     * happens afterwards through addView, so a true attachToParent requires a non-null parent.
     */
    @NonNull
    public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_topic_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs fourteen lookups in a fixed order and returns only when all of them find a view.
     * The first lookup that yields null ends the chain, and the ids after it are never tried.
     */
    @NonNull
    public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a failed lookup it still names exactly the view
        // that was missing, for the exception at the end.
        int id;
        id = ViewIds.abl_topic_detail;
        // findChildViewById searches below rootView and returns null when no view carries the id,
        // instead of throwing.
        AppBarLayout ablTopicDetail = ViewBindings.findChildViewById(rootView, id);
        if (ablTopicDetail != null) {
            // The root is cast, not looked up by id; a root that is not a ConstraintLayout fails
            // here with ClassCastException, not with the missing-view error.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = ViewIds.cl_desc_container;
            ConstraintLayout descContainer = ViewBindings.findChildViewById(rootView, id);
            if (descContainer != null) {
                id = ViewIds.cl_text_container;
                ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
                if (textContainer != null) {
                    id = ViewIds.include_title_back;
                    // The include is fetched as a plain View, and PartCommonTitleBackBinding.bind
                    // then resolves the views inside it.
                    View titleBack = ViewBindings.findChildViewById(rootView, id);
                    if (titleBack != null) {
                        PartCommonTitleBackBinding titleBar = PartCommonTitleBackBinding.bind(titleBack);

                        id = ViewIds.indicator;
                        MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (magicIndicator != null) {
                            id = ViewIds.iv_header;
                            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
                            if (headerImage != null) {
                                id = ViewIds.iv_topic_detail_avatar;
                                RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                                if (avatarImage != null) {
                                    id = ViewIds.ll_topic_detail_join;
                                    LinearLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (joinLayout != null) {
                                        id = ViewIds.tb_topic_detail;
                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            id = ViewIds.tv_content;
                                            TextView contentText = ViewBindings.findChildViewById(rootView, id);
                                            if (contentText != null) {
                                                id = ViewIds.tv_count_views;
                                                TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
                                                if (viewCountText != null) {
                                                    id = ViewIds.tv_status;
                                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                    if (statusText != null) {
                                                        id = ViewIds.tv_title;
                                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                        if (titleText != null) {
                                                            id = ViewIds.vp_topic_detail;
                                                            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                                            if (viewPager != null) {
                                                                // rootView is cast again for the rootLayout
                                                                // argument, which is why rootLayout and
                                                                // rootContainer end up as the same view.
                                                                return new ActivityTopicDetailBinding(
                                                                        (ConstraintLayout) rootView,
                                                                        ablTopicDetail,
                                                                        rootContainer,
                                                                        descContainer,
                                                                        textContainer,
                                                                        titleBar,
                                                                        magicIndicator,
                                                                        headerImage,
                                                                        avatarImage,
                                                                        joinLayout,
                                                                        toolbar,
                                                                        contentText,
                                                                        viewCountText,
                                                                        statusText,
                                                                        titleText,
                                                                        viewPager);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if the layout lacks tv_status, every
        // lookup through tv_count_views succeeds, id is left at ViewIds.tv_status, and the message
        // ends with that id's resource name from getResourceName.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
