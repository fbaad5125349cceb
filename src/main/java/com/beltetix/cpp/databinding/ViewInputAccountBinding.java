/*
 * Binds the view_input_account layout: a rounded linear root with a divider, an account EditText,
 * a clear icon and a code label. inflate builds the tree and passes its root to bind. bind finds
 * the children in order and returns the holder, or throws, naming the first id it could not find.
 * Like the cloud storage package binding, it exposes the root view twice, as rootView and root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

public final class ViewInputAccountBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Kept as a plain View, so any view type under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView ivClear;

  /**
   * The same object as rootView; bind fills both from casts of the one view it receives.
   */
  @NonNull
  public final RoundLinearLayout root;

  @NonNull
  public final TextView tvCode;

  public ViewInputAccountBinding(@NonNull RoundLinearLayout rootView, @NonNull View divider,
      @NonNull EditText etAccount, @NonNull ImageView ivClear, @NonNull RoundLinearLayout root,
      @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.divider = divider;
    this.etAccount = etAccount;
    this.ivClear = ivClear;
    this.root = root;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so the result is the layout root. It is added to
   * parent only on request, and parent must then be non-null.
   */
  @NonNull
  public static ViewInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_input_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputAccountBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    // The lookup order is divider, et_account, iv_clear, tv_code. The root cast falls between
    // iv_clear and tv_code.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = ViewIds.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Placed after the first three lookups, so a missing divider, et_account or iv_clear is
      // reported before a wrong root type. A missing tv_code is reported only if this cast
      // succeeds.
      RoundLinearLayout root = (RoundLinearLayout) rootView;

      id = ViewIds.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      return new ViewInputAccountBinding((RoundLinearLayout) rootView, divider, etAccount, ivClear,
          root, tvCode);
    }
    // Example: a layout without et_account leaves the block with id set to ViewIds.et_account, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
