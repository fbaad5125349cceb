/*
 * Gives typed access to the views of the activity_roi_album layout, so callers reach them without
 * their own lookups. Either inflate overload builds the view tree and hands its root to bind, and
 * bind can also be called on a root that is already inflated. bind finds each required child by ID
 * in a fixed order and wraps the included title bar in its own binding class. The first absent
 * view ends binding with a NullPointerException that names its ID, and every field is final and
 * set once by the constructor.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ActivityRoiAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * Nested binding built from the view found under include_title_back, so the title bar's own
   * children are reached through it rather than through a plain View.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views as given with no checks; the non-null guarantee comes from bind, which
   * passes only views it found under one root.
   */
  public ActivityRoiAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSelect, @NonNull ImageView ivShare,
      @NonNull LinearLayout llBottomBar, @NonNull TextView tvLeftBtn, @NonNull TextView tvRightBtn,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.includeTitleBack = includeTitleBack;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.ivShare = ivShare;
    this.llBottomBar = llBottomBar;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoiAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes cannot be resolved against a container, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoiAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(LayoutIds.activity_roi_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoiAlbumBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the code after the labelled block can name the view that was
    // missing.
    int id;
    // Any break skips the return and falls through to the throw below the block.
    missingId: {
      id = ViewIds.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The included root is wrapped only after its null check, so the nested binding never
      // receives null.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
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

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityRoiAlbumBinding((ConstraintLayout) rootView, flFragmentContainer,
          binding_includeTitleBack, ivDelete, ivSelect, ivShare, llBottomBar, tvLeftBtn, tvRightBtn,
          tvTitle);
    }
    // Example: if every view up to tv_right_btn is found but tv_title is not, id still holds
    // ViewIds.tv_title, and the message ends with that resource's name in package:id/tv_title
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
