/*
 * Wraps the views of the popup_bottom_trial layout in one object, so callers reach each child
 * through a final field instead of a lookup. Both inflate calls build the view tree from the
 * layout resource and hand its root to bind. bind finds ten children by id and throws a
 * NullPointerException naming the first one that is absent; otherwise it passes them all to the
 * constructor. The fields are final and set only there, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

/**
 * Instances normally come from bind, which makes each field point at a view found under rootView;
 * the public constructor does no checks of its own.
 */
public final class PopupBottomTrialBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCloudStorage;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvEncryptedUpload;

  @NonNull
  public final RoundTextView tvGet;

  @NonNull
  public final TextView tvInfinityStorage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRealTimeMonitoring;

  @NonNull
  public final TextView tvTitle;

  public PopupBottomTrialBinding(@NonNull RoundConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull TextView tvCloudStorage, @NonNull TextView tvDes,
      @NonNull TextView tvEncryptedUpload, @NonNull RoundTextView tvGet,
      @NonNull TextView tvInfinityStorage, @NonNull TextView tvName,
      @NonNull TextView tvRealTimeMonitoring, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvCloudStorage = tvCloudStorage;
    this.tvDes = tvDes;
    this.tvEncryptedUpload = tvEncryptedUpload;
    this.tvGet = tvGet;
    this.tvInfinityStorage = tvInfinityStorage;
    this.tvName = tvName;
    this.tvRealTimeMonitoring = tvRealTimeMonitoring;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the root gets
    // layout params suited to it, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.popup_bottom_trial, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomTrialBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id at the view that
    // was not found. When several views are absent, the first one in this order is reported.
    missingId: {
      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_storage;
      TextView tvCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStorage == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = ViewIds.tv_encrypted_upload;
      TextView tvEncryptedUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvEncryptedUpload == null) {
        break missingId;
      }

      id = ViewIds.tv_get;
      RoundTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = ViewIds.tv_infinity_storage;
      TextView tvInfinityStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfinityStorage == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_real_time_monitoring;
      TextView tvRealTimeMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeMonitoring == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout's root to be a
      // RoundConstraintLayout; otherwise a ClassCastException is thrown.
      return new PopupBottomTrialBinding((RoundConstraintLayout) rootView, ivBg, ivClose,
          tvCloudStorage, tvDes, tvEncryptedUpload, tvGet, tvInfinityStorage, tvName,
          tvRealTimeMonitoring, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
