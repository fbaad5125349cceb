/*
 * Binds the device "more" bottom popup, a RoundLinearLayout with delete, rename and share text
 * views, after inflation or onto an existing view. bind searches the three ids in that order. It
 * returns them together or throws a NullPointerException naming the first one absent.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBottomDeviceMoreBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView rename;

  @NonNull
  public final TextView share;

  public PopupBottomDeviceMoreBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView delete, @NonNull TextView rename, @NonNull TextView share) {
    this.rootView = rootView;
    this.delete = delete;
    this.rename = rename;
    this.share = share;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomDeviceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent without attaching. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutRes2.popup_bottom_device_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomDeviceMoreBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the missing view. For example, if
    // rename and share are missing, the message names tv_rename because rename is checked before
    // share.
    missingId: {
      id = IdRes2.tv_delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = IdRes2.tv_rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = IdRes2.tv_share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout or the cast throws ClassCastException.
      return new PopupBottomDeviceMoreBinding((RoundLinearLayout) rootView, delete, rename, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
