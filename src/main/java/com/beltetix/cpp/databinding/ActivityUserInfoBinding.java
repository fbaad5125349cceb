/*
 * Gives typed access to the personal info settings layout. inflate builds the layout and passes
 * its root to bind, which finds eight required child views in a fixed order and constructs the
 * binding only if none of them is missing. Four of the rows are DisplayItemView widgets, the title
 * bar is wrapped in the shared PartCommonTitleBackBinding, and the root must be a
 * ConstraintLayout.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;

/**
 * 个人信息设置界面对应的视图绑定类
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final DisplayItemView areaItem;
    /**
     * Nested binding for the included title bar; the views inside it are reached through this
     * object.
     */
    @NonNull
    public final PartCommonTitleBackBinding titleBar;
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final ImageView avatarEditIcon;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final DisplayItemView nicknameItem;
    @NonNull
    public final DisplayItemView sexItem;
    @NonNull
    public final DisplayItemView signatureItem;

    /**
     * The parameters area, nickname, sex and signature are stored in the fields ending in Item.
     * Nothing is checked here; bind does the null checks.
     */
    public ActivityUserInfoBinding(@NonNull ConstraintLayout rootLayout,
                                         @NonNull DisplayItemView area,
                                         @NonNull PartCommonTitleBackBinding titleBar,
                                         @NonNull RoundImageView avatarImage,
                                         @NonNull ImageView avatarEditIcon,
                                         @NonNull LinearLayout infoContainer,
                                         @NonNull DisplayItemView nickname,
                                         @NonNull DisplayItemView sex,
                                         @NonNull DisplayItemView signature) {
        this.rootLayout = rootLayout;
        this.areaItem = area;
        this.titleBar = titleBar;
        this.avatarImage = avatarImage;
        this.avatarEditIcon = avatarEditIcon;
        this.infoContainer = infoContainer;
        this.nicknameItem = nickname;
        this.sexItem = sex;
        this.signatureItem = signature;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut for inflating with no parent and no attaching.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds the root to parent only when attachToParent is true, so
     * parent must be non-null in that case. bind receives the layout's own root, so lookups never
     * reach into the parent's other children.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs eight lookups, starting with the area row. The root is never searched for by id; it
     * is cast to ConstraintLayout only when the instance is built, so a wrong root type shows up
     * as ClassCastException, and only once every child has been found.
     */
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.area;
        DisplayItemView area = ViewBindings.findChildViewById(rootView, id);
        if (area != null) {
            id = ViewIds.include_title_back;
            // The include is fetched as a plain View, and the common binding class then resolves
            // the title bar's own views.
            View titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack != null) {
                PartCommonTitleBackBinding titleBar = PartCommonTitleBackBinding.bind(titleBack);

                id = ViewIds.iv_avatar;
                RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = ViewIds.iv_avatar_edit;
                    ImageView avatarEditIcon = ViewBindings.findChildViewById(rootView, id);
                    if (avatarEditIcon != null) {
                        id = ViewIds.ll_info_container;
                        LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
                        if (infoContainer != null) {
                            id = ViewIds.nickname;
                            DisplayItemView nickname = ViewBindings.findChildViewById(rootView, id);
                            if (nickname != null) {
                                id = ViewIds.sex;
                                DisplayItemView sex = ViewBindings.findChildViewById(rootView, id);
                                if (sex != null) {
                                    id = ViewIds.signature;
                                    DisplayItemView signature = ViewBindings.findChildViewById(rootView, id);
                                    if (signature != null) {
                                        return new ActivityUserInfoBinding(
                                                (ConstraintLayout) rootView,
                                                area,
                                                titleBar,
                                                avatarImage,
                                                avatarEditIcon,
                                                infoContainer,
                                                nickname,
                                                sex,
                                                signature);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the lookup that returned null. For example, a missing sex row
        // leaves id at ViewIds.sex, so the message names that resource while nickname and the
        // earlier views had already been found.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
