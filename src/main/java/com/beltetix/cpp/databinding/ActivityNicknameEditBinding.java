/*
 * Binds the nickname editing screen. inflate builds the activity_nickname_edit tree, and bind
 * resolves the text input, the included title bar, a clear icon and a save button under its root.
 * The title bar is wrapped in its own binding, and the whole set is stored in one immutable object
 * whose getRoot returns the inflated root.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconEditText;

/**
 * 编辑昵称
 */
public final class ActivityNicknameEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmojiconEditText nicknameInput;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final RoundTextView saveButton;

  public ActivityNicknameEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiconEditText nicknameInput, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull ImageView clearImage, @NonNull RoundTextView saveButton) {
    this.rootView = rootView;
    this.nicknameInput = nicknameInput;
    this.titleBack = titleBack;
    this.clearImage = clearImage;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView below is the only attach step, done when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_nickname_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The input is checked first, so when it and other views are missing, the message names
      // et_input.
      id = ViewIds.et_input;
      EmojiconEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested binding is never built from a missing
      // view.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.iv_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = ViewIds.tv_save;
      RoundTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another type fails here
      // with a ClassCastException.
      return new ActivityNicknameEditBinding((ConstraintLayout) rootView, nicknameInput,
          binding_titleBack, clearImage, saveButton);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
