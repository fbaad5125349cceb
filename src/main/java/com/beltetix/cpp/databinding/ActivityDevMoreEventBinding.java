/*
 * Maps the views of one screen layout onto typed final fields so callers reach them without their
 * own lookups. The inflate overloads build the tree from the layout resource and pass its root to
 * bind, which finds each required child by ID in a fixed order and only then calls the
 * constructor. An absent child ends binding with an exception naming its ID, so a returned
 * instance has every field set. The included title bar is exposed as a nested binding, not a bare
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public final class ActivityDevMoreEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RoundLinearLayout llTipsContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView rvEvent;

  @NonNull
  public final StickyNestedScrollView scrollView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores views already resolved by bind; when called directly, nothing checks that the views
   * exist in one tree or match the layout.
   */
  public ActivityDevMoreEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivClose,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llBottomBar, @NonNull RoundLinearLayout llTipsContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeRecyclerView rvEvent,
      @NonNull StickyNestedScrollView scrollView, @NonNull TextView tvLeftBtn,
      @NonNull TextView tvRightBtn, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivSelect = ivSelect;
    this.llBottomBar = llBottomBar;
    this.llTipsContainer = llTipsContainer;
    this.refreshLayout = refreshLayout;
    this.rvEvent = rvEvent;
    this.scrollView = scrollView;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevMoreEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to derive layout params from, so the root's
    // layout_ attributes are left unapplied until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevMoreEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params; attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_dev_more_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevMoreEventBinding bind(@NonNull View rootView) {
    // Each step sets id before searching, so after a break it still holds the ID of the first view
    // not found.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the ID is absent.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include's root goes to the title bar's own binding, which resolves the views inside
      // it.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // Order decides what is reported: if iv_close and tv_title are both missing, the break fires
      // here with id set to iv_close, and tv_title is never searched.
      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = ViewIds.ll_tips_container;
      RoundLinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_event;
      SwipeRecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      StickyNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_left_btn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-view error.
      return new ActivityDevMoreEventBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          ivClose, ivDelete, ivDownload, ivSelect, llBottomBar, llTipsContainer, refreshLayout,
          rvEvent, scrollView, tvLeftBtn, tvRightBtn, tvTips, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so in the case above the message ends in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
