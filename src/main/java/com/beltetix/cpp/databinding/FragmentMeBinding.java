/*
 * Gives typed access to the views of the fragment_me layout, with one final field for the root and
 * one for each required child view. The inflate overloads inflate that layout, attach it to a
 * parent only if asked, and pass the root to bind. bind can also be called on its own with a tree
 * already inflated from the same layout. It looks up twenty-eight views by id in a fixed order and
 * returns a binding holding all of them, or throws a NullPointerException naming the first id it
 * could not find. The fields are set once in the constructor and hold all of the binding's state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * The other views are reached through the public final fields, with no lookup when they are read.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * The root of the inflated layout and the object getRoot returns. bind casts the root to
   * ConstraintLayout, so a layout whose top element is another class fails there with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMeContainer;

  @NonNull
  public final ConstraintLayout clSocialContainer;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivMeBg;

  @NonNull
  public final ImageView ivMeMask;

  /**
   * Declared with the badge image view class rather than ImageView. findChildViewById is generic,
   * so a view of another class at iv_me_message makes bind fail with ClassCastException when the
   * result is assigned here, rather than returning null.
   */
  @NonNull
  public final BGABadgeImageView ivMeMessage;

  @NonNull
  public final ImageView ivMeSetting;

  @NonNull
  public final ImageView ivPetAdd;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPetList;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final RoundTextView tvChangeBg;

  @NonNull
  public final TextView tvCollectContent;

  @NonNull
  public final TextView tvCollectTitle;

  @NonNull
  public final RoundTextView tvEdit;

  @NonNull
  public final TextView tvFansContent;

  @NonNull
  public final TextView tvFansTitle;

  @NonNull
  public final TextView tvFollowContent;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final EmojiconTextView tvMeNickname;

  @NonNull
  public final TextView tvMyPetTitle;

  @NonNull
  public final TextView tvPublishContent;

  @NonNull
  public final TextView tvPublishTitle;

  @NonNull
  public final EmojiconTextView tvSignature;

  /**
   * Typed as plain View, so any view class at v_bg_mark satisfies bind, and only its absence makes
   * binding fail.
   */
  @NonNull
  public final View vBgMark;

  /**
   * Stores the given references without checking them, so bind is the path that guarantees each
   * one was found in the layout. The argument order matches both the field order and the lookup
   * order in bind.
   */
  public FragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMeContainer, @NonNull ConstraintLayout clSocialContainer,
      @NonNull ConstraintLayout clUserInfo, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivMeBg, @NonNull ImageView ivMeMask,
      @NonNull BGABadgeImageView ivMeMessage, @NonNull ImageView ivMeSetting,
      @NonNull ImageView ivPetAdd, @NonNull LinearLayout llBtnContainer,
      @NonNull NestedScrollView nsvContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvPetList, @NonNull RecyclerView rvSetting,
      @NonNull RoundTextView tvChangeBg, @NonNull TextView tvCollectContent,
      @NonNull TextView tvCollectTitle, @NonNull RoundTextView tvEdit,
      @NonNull TextView tvFansContent, @NonNull TextView tvFansTitle,
      @NonNull TextView tvFollowContent, @NonNull TextView tvFollowTitle,
      @NonNull EmojiconTextView tvMeNickname, @NonNull TextView tvMyPetTitle,
      @NonNull TextView tvPublishContent, @NonNull TextView tvPublishTitle,
      @NonNull EmojiconTextView tvSignature, @NonNull View vBgMark) {
    this.rootView = rootView;
    this.clMeContainer = clMeContainer;
    this.clSocialContainer = clSocialContainer;
    this.clUserInfo = clUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivMeBg = ivMeBg;
    this.ivMeMask = ivMeMask;
    this.ivMeMessage = ivMeMessage;
    this.ivMeSetting = ivMeSetting;
    this.ivPetAdd = ivPetAdd;
    this.llBtnContainer = llBtnContainer;
    this.nsvContainer = nsvContainer;
    this.refreshLayout = refreshLayout;
    this.rvPetList = rvPetList;
    this.rvSetting = rvSetting;
    this.tvChangeBg = tvChangeBg;
    this.tvCollectContent = tvCollectContent;
    this.tvCollectTitle = tvCollectTitle;
    this.tvEdit = tvEdit;
    this.tvFansContent = tvFansContent;
    this.tvFansTitle = tvFansTitle;
    this.tvFollowContent = tvFollowContent;
    this.tvFollowTitle = tvFollowTitle;
    this.tvMeNickname = tvMeNickname;
    this.tvMyPetTitle = tvMyPetTitle;
    this.tvPublishContent = tvPublishContent;
    this.tvPublishTitle = tvPublishTitle;
    this.tvSignature = tvSignature;
    this.vBgMark = vBgMark;
  }

  /**
   * Returns the same object as the rootView field, typed as ConstraintLayout instead of the
   * interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout parameters are generated for the root until something
   * adds it to a container.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_me and binds it. When attachToParent is true, parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout parameters from
    // parent. The adding is left to the guarded step below, so the root is attached at most once.
    View root = inflater.inflate(LayoutIds.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view still throws even though the root may
    // already sit in parent.
    return bind(root);
  }

  /**
   * Checks the tree under rootView for each required id and builds the binding from the results.
   * rootView must be the top view of a fragment_me inflation, and the method throws rather than
   * return a partial binding.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The label has the same name as the String declared after the block. Labels and variables
    // live in separate Java namespaces, so the two do not clash.
    missingId: {
      // Each lookup first stores its id in id, so at any break id holds the id that just failed.
      // Lookups run in field order and stop at the first miss: if iv_me_bg and tv_edit are both
      // absent, only iv_me_bg is reported.
      id = ViewIds.cl_me_container;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // when none carries the id.
      ConstraintLayout clMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMeContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_social_container;
      ConstraintLayout clSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSocialContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_me_bg;
      ImageView ivMeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMeBg == null) {
        break missingId;
      }

      id = ViewIds.iv_me_mask;
      ImageView ivMeMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMeMask == null) {
        break missingId;
      }

      id = ViewIds.iv_me_message;
      BGABadgeImageView ivMeMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMeMessage == null) {
        break missingId;
      }

      id = ViewIds.iv_me_setting;
      ImageView ivMeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMeSetting == null) {
        break missingId;
      }

      id = ViewIds.iv_pet_add;
      ImageView ivPetAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAdd == null) {
        break missingId;
      }

      id = ViewIds.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = ViewIds.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_pet_list;
      RecyclerView rvPetList = ViewBindings.findChildViewById(rootView, id);
      if (rvPetList == null) {
        break missingId;
      }

      id = ViewIds.rv_setting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = ViewIds.tv_change_bg;
      RoundTextView tvChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBg == null) {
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

      id = ViewIds.tv_edit;
      RoundTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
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
      EmojiconTextView tvMeNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMeNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_my_pet_title;
      TextView tvMyPetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPetTitle == null) {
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
      EmojiconTextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = ViewIds.v_bg_mark;
      View vBgMark = ViewBindings.findChildViewById(rootView, id);
      if (vBgMark == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null. The cast of rootView is
      // where a root of another class fails.
      return new FragmentMeBinding((ConstraintLayout) rootView, clMeContainer, clSocialContainer,
          clUserInfo, ivAvatar, ivMeBg, ivMeMask, ivMeMessage, ivMeSetting, ivPetAdd, llBtnContainer,
          nsvContainer, refreshLayout, rvPetList, rvSetting, tvChangeBg, tvCollectContent,
          tvCollectTitle, tvEdit, tvFansContent, tvFansTitle, tvFollowContent, tvFollowTitle,
          tvMeNickname, tvMyPetTitle, tvPublishContent, tvPublishTitle, tvSignature, vBgMark);
    }
    // Reached only through a break. getResourceName turns id into its full name of the form
    // package:type/entry for the message, and itself throws Resources.NotFoundException if id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, for example one ending in
    // id/tv_edit when that view is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
