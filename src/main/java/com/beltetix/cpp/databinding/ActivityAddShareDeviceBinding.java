/*
 * Binds the activity_add_share_device layout. bind resolves eleven ids, wraps the included title
 * bar in its own binding, and builds the object around the ConstraintLayout root. inflate creates
 * the tree from the layout and always hands the root to bind. The first id that cannot be found
 * ends binding with an exception naming it. A layout edit that removes or renames any of these ids
 * therefore fails as soon as the screen is bound.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconEditText;

public final class ActivityAddShareDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EmojiconEditText etCall;

  /**
   * Holds a binding, not a View: the title bar's views are reached through it, built from the view
   * under include_title_back.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvCallTitle;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvDad;

  @NonNull
  public final TextView tvHusband;

  @NonNull
  public final TextView tvMom;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvWife;

  public ActivityAddShareDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAccount, @NonNull EmojiconEditText etCall,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivClear,
      @NonNull TextView tvCallTitle, @NonNull RoundTextView tvConfirm, @NonNull TextView tvDad,
      @NonNull TextView tvHusband, @NonNull TextView tvMom, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvWife) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etCall = etCall;
    this.includeTitleBack = includeTitleBack;
    this.ivClear = ivClear;
    this.tvCallTitle = tvCallTitle;
    this.tvConfirm = tvConfirm;
    this.tvDad = tvDad;
    this.tvHusband = tvHusband;
    this.tvMom = tvMom;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvWife = tvWife;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent. bind casts and
    // searches that root, while parent only supplies layout parameters.
    View root = inflater.inflate(LayoutIds.activity_add_share_device, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order runs from et_account to tv_wife, and id is set before each lookup, so the
    // exception names the earliest gap. With et_call and tv_mom both missing, et_call is reported.
    missingId: {
      id = ViewIds.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = ViewIds.et_call;
      EmojiconEditText etCall = ViewBindings.findChildViewById(rootView, id);
      if (etCall == null) {
        break missingId;
      }

      // The include is found as a plain View and wrapped only after this null check. A missing
      // include is therefore reported under include_title_back like any other id.
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ViewIds.tv_call_title;
      TextView tvCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_confirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_dad;
      TextView tvDad = ViewBindings.findChildViewById(rootView, id);
      if (tvDad == null) {
        break missingId;
      }

      id = ViewIds.tv_husband;
      TextView tvHusband = ViewBindings.findChildViewById(rootView, id);
      if (tvHusband == null) {
        break missingId;
      }

      id = ViewIds.tv_mom;
      TextView tvMom = ViewBindings.findChildViewById(rootView, id);
      if (tvMom == null) {
        break missingId;
      }

      id = ViewIds.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_wife;
      TextView tvWife = ViewBindings.findChildViewById(rootView, id);
      if (tvWife == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass; a root of another type
      // throws ClassCastException here.
      return new ActivityAddShareDeviceBinding((ConstraintLayout) rootView, etAccount, etCall,
          binding_includeTitleBack, ivClear, tvCallTitle, tvConfirm, tvDad, tvHusband, tvMom,
          tvPhoneTitle, tvWife);
    }
    // getResourceName turns the failed id into a package:type/entry name; a missing tv_confirm
    // gives one ending in id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
