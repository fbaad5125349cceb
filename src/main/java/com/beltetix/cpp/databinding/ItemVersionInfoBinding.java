/*
 * Gives typed access to the item_version_info layout: a ConstraintLayout root, one ImageView and
 * four TextViews. inflate builds the tree from the layout resource, optionally adds it to a
 * parent, then passes the root to bind. bind resolves the five children in the order written and
 * stops at the first one not found. The resulting object only stores references and holds no other
 * state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVersionInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final TextView tvLastUpdateTime;

  @NonNull
  public final TextView tvLastUpdateTimeTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  public ItemVersionInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivDevicePic,
      @NonNull TextView tvLastUpdateTime, @NonNull TextView tvLastUpdateTimeTitle,
      @NonNull TextView tvName, @NonNull TextView tvVersion) {
    this.root = root;
    this.ivDevicePic = ivDevicePic;
    this.tvLastUpdateTime = tvLastUpdateTime;
    this.tvLastUpdateTimeTitle = tvLastUpdateTimeTitle;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding by hand, keeps the returned view equal to the
    // layout's own root rather than the parent, which the cast in bind relies on.
    View root = inflater.inflate(LayoutIds.item_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_device_pic;
      // The result type is inferred from the assignment, so a view with this id but an unrelated
      // class fails here with ClassCastException rather than returning null.
      ImageView ivDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = ViewIds.tv_last_update_time;
      TextView tvLastUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdateTime == null) {
        break missingId;
      }

      id = ViewIds.tv_last_update_time_title;
      TextView tvLastUpdateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdateTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException, and only after all five lookups have succeeded.
      return new ItemVersionInfoBinding((ConstraintLayout) rootView, ivDevicePic, tvLastUpdateTime,
          tvLastUpdateTimeTitle, tvName, tvVersion);
    }
    // getResourceName turns the numeric id into its full resource name for the message; an id
    // these resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
