/*
 * Binds the layout holding two seek bars inside a FrameLayout root. inflate inflates the layout
 * without attaching, adds it to the parent only on request, and passes the root to bind, which
 * looks up seekbar_big and then seekbar_small. If either is absent, the id left in id is turned
 * into its resource name and thrown in a NullPointerException; if the root is not a FrameLayout
 * the final cast fails instead.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSeekBarSwellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SeekBar seekbarBig;

  @NonNull
  public final SeekBar seekbarSmall;

  public ViewSeekBarSwellBinding(@NonNull FrameLayout rootView, @NonNull SeekBar seekbarBig,
      @NonNull SeekBar seekbarSmall) {
    this.rootView = rootView;
    this.seekbarBig = seekbarBig;
    this.seekbarSmall = seekbarSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekBarSwellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeekBarSwellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_seek_bar_swell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeekBarSwellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.seekbar_big;
      SeekBar seekbarBig = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBig == null) {
        break missingId;
      }

      id = ViewIds.seekbar_small;
      SeekBar seekbarSmall = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSmall == null) {
        break missingId;
      }

      // The cast comes only after both lookups succeed, so a missing seek bar is reported ahead of
      // a wrong root type.
      return new ViewSeekBarSwellBinding((FrameLayout) rootView, seekbarBig, seekbarSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
