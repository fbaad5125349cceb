/*
 * Inflates the local album take-photo layout and binds its ConstraintLayout root and one rounded
 * thumbnail image. The inflate overloads end in bind. bind casts the root and looks up
 * iv_snapshot_thumb, then either builds the binding or throws a NullPointerException naming that
 * id. rootContainer is the same object as rootView.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;

public final class LayoutLocalAlbumTakePhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView, cast from the single root given to bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RoundImageView snapshotThumb;

  public LayoutLocalAlbumTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull RoundImageView snapshotThumb) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.snapshotThumb = snapshotThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocalAlbumTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocalAlbumTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_local_album_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocalAlbumTakePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException before the lookup if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      // Only one child is checked, so when bind fails the exception always names
      // iv_snapshot_thumb.
      id = ViewIds.iv_snapshot_thumb;
      RoundImageView snapshotThumb = ViewBindings.findChildViewById(rootView, id);
      if (snapshotThumb == null) {
        break missingId;
      }

      return new LayoutLocalAlbumTakePhotoBinding((ConstraintLayout) rootView, rootContainer,
          snapshotThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
