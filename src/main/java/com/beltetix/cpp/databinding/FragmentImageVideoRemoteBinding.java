/*
 * Binds the fragment_image_video_remote layout. It has the same shape as the image/video binding,
 * but with a ConstraintLayout root and an ImageVideoRemotePlayView as the video view. inflate
 * builds the tree, and bind fills the final fields by id lookup, throwing with the name of the
 * first child it cannot find.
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

import com.beltetix.cpp.common.player.ImageVideoRemotePlayView;
import com.lxj.xpopup.photoview.PhotoView;

public final class FragmentImageVideoRemoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, taken by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ImageVideoRemotePlayView videoView;

  public FragmentImageVideoRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PhotoView imageView,
      @NonNull ImageVideoRemotePlayView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageVideoRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageVideoRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and the add is done manually below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_image_video_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageVideoRemoteBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The cast needs no id and cannot cause the break. It throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.image_view;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.video_view;
      ImageVideoRemotePlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentImageVideoRemoteBinding((ConstraintLayout) rootView, container, imageView,
          videoView);
    }
    // Reached only through a break, so id always holds the view whose lookup just returned null.
    // For example, it is image_view when neither child exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
