/*
 * Wraps the views of the activity_story_edit layout so an activity can reach each through a typed
 * final field. The layout holds an EmojiconEditText input, two RecyclerViews, a SwitchCompat, a
 * RoundImageView, two divider Views and a set of text views. inflate builds the tree from
 * LayoutIds.activity_story_edit and passes the root to bind. bind reuses the root as
 * contentLayout, then looks up nineteen children by id in a fixed order and wraps the title-bar
 * include in its own binding. It stops with NullPointerException naming the first id it cannot
 * find, so a returned binding has every field filled.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconEditText;

public final class ActivityStoryEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed only as View, so no cast applies on lookup; bind checks that a view with divider_bottom
   * exists, not what class it is.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final EmojiconEditText etInput;

  /**
   * Nested binding built by bind from the included view, so the title bar's children are reached
   * through it.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RoundImageView ivVideoCover;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvShareTopic;

  @NonNull
  public final SwitchCompat switchPrivacy;

  @NonNull
  public final TextView tvAddTopic;

  @NonNull
  public final RoundTextView tvChooseCover;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final RoundTextView tvPublish;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatMoment;

  @NonNull
  public final TextView tvWeibo;

  @NonNull
  public final TextView tvWordLimits;

  /**
   * Stores the views in the given order without checks; bind is the path that makes sure none is
   * null.
   */
  public ActivityStoryEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull EmojiconEditText etInput, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull RoundImageView ivVideoCover, @NonNull RecyclerView rvMedia,
      @NonNull RecyclerView rvShareTopic, @NonNull SwitchCompat switchPrivacy,
      @NonNull TextView tvAddTopic, @NonNull RoundTextView tvChooseCover,
      @NonNull TextView tvLocation, @NonNull TextView tvPrivacy, @NonNull RoundTextView tvPublish,
      @NonNull TextView tvQq, @NonNull TextView tvShareTips, @NonNull TextView tvWechat,
      @NonNull TextView tvWechatMoment, @NonNull TextView tvWeibo,
      @NonNull TextView tvWordLimits) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.etInput = etInput;
    this.includeTitleBack = includeTitleBack;
    this.ivVideoCover = ivVideoCover;
    this.rvMedia = rvMedia;
    this.rvShareTopic = rvShareTopic;
    this.switchPrivacy = switchPrivacy;
    this.tvAddTopic = tvAddTopic;
    this.tvChooseCover = tvChooseCover;
    this.tvLocation = tvLocation;
    this.tvPrivacy = tvPrivacy;
    this.tvPublish = tvPublish;
    this.tvQq = tvQq;
    this.tvShareTips = tvShareTips;
    this.tvWechat = tvWechat;
    this.tvWechatMoment = tvWechatMoment;
    this.tvWeibo = tvWeibo;
    this.tvWordLimits = tvWordLimits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind gets the layout
    // root; parent is passed only for building the root's layout parameters.
    View root = inflater.inflate(LayoutIds.activity_story_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryEditBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching and breaks out of this block on a miss, leaving id on
    // the missing view for the message after the block. For example, if tv_location is absent,
    // nine lookups have succeeded, bind breaks with id equal to ViewIds.tv_location, and no
    // binding is built.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all children exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.et_input;
      // The generic findChildViewById result is cast on assignment, so a view with this id but
      // another class throws ClassCastException instead of the missing-view error; the same holds
      // for each typed lookup below.
      EmojiconEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include is checked for null first, then wrapped; the constructor stores the wrapper.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_video_cover;
      RoundImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = ViewIds.rv_media;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = ViewIds.rv_share_topic;
      RecyclerView rvShareTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvShareTopic == null) {
        break missingId;
      }

      id = ViewIds.switch_privacy;
      SwitchCompat switchPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tv_add_topic;
      TextView tvAddTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTopic == null) {
        break missingId;
      }

      id = ViewIds.tv_choose_cover;
      RoundTextView tvChooseCover = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCover == null) {
        break missingId;
      }

      id = ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = ViewIds.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tv_publish;
      RoundTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = ViewIds.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = ViewIds.tv_share_tips;
      TextView tvShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat_moment;
      TextView tvWechatMoment = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatMoment == null) {
        break missingId;
      }

      id = ViewIds.tv_weibo;
      TextView tvWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvWeibo == null) {
        break missingId;
      }

      id = ViewIds.tv_word_limits;
      TextView tvWordLimits = ViewBindings.findChildViewById(rootView, id);
      if (tvWordLimits == null) {
        break missingId;
      }

      // rootView and contentLayout both receive the root. The arguments must follow the
      // constructor's parameter order, and for same-typed neighbours such as dividerBottom and
      // dividerTop, or the run of TextViews, the compiler cannot catch a swap.
      return new ActivityStoryEditBinding((ConstraintLayout) rootView, contentLayout, dividerBottom,
          dividerTop, etInput, binding_includeTitleBack, ivVideoCover, rvMedia, rvShareTopic,
          switchPrivacy, tvAddTopic, tvChooseCover, tvLocation, tvPrivacy, tvPublish, tvQq,
          tvShareTips, tvWechat, tvWechatMoment, tvWeibo, tvWordLimits);
    }
    // getResourceName turns the last attempted id into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
