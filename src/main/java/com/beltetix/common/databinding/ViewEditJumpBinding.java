/*
 * Binds a row with a title, a sub-description, an emoji-capable content text, an arrow image and a
 * left container, all inside a ConstraintLayout root. The inflate methods create the root and pass
 * it to bind, which must find all five children by id before it builds the binding; bind can also
 * wrap a view inflated elsewhere.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.emoji.EmojiconTextView;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class ViewEditJumpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLeftContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final EmojiconTextView tvContent;

  @NonNull
  public final TextView tvSubDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores already-found views without checking them; only bind confirms that they exist.
   */
  public ViewEditJumpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLeftContainer, @NonNull ImageView ivArrow,
      @NonNull EmojiconTextView tvContent, @NonNull TextView tvSubDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLeftContainer = clLeftContainer;
    this.ivArrow = ivArrow;
    this.tvContent = tvContent;
    this.tvSubDes = tvSubDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params for the root without
    // adding it; the root is added only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.view_edit_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditJumpBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if iv_arrow and tv_title are both missing, only iv_arrow is
      // reported because the block exits at the first null.
      id = IdRes2.cl_left_container;
      ConstraintLayout clLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLeftContainer == null) {
        break missingId;
      }

      id = IdRes2.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = IdRes2.tv_content;
      // The lookup's result takes its type from this variable, so a view with this id that is not
      // an EmojiconTextView throws ClassCastException here instead of being reported as missing.
      EmojiconTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = IdRes2.tv_sub_des;
      TextView tvSubDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDes == null) {
        break missingId;
      }

      id = IdRes2.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child has been found.
      return new ViewEditJumpBinding((ConstraintLayout) rootView, clLeftContainer, ivArrow,
          tvContent, tvSubDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
