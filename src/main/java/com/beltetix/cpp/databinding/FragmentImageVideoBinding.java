/*
 * Binds the fragment_image_video layout: a FrameLayout root holding a PhotoView and an
 * ImageVideoPlayView. inflate creates the tree and calls bind. bind looks up the two children,
 * keeps them in final fields, or throws naming the missing one.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.common.player.ImageVideoPlayView;
import com.lxj.xpopup.photoview.PhotoView;

public final class FragmentImageVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the same object as rootView, taken by cast in bind.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ImageVideoPlayView videoView;

  public FragmentImageVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull PhotoView imageView, @NonNull ImageVideoPlayView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageVideoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup and needs no id. It throws ClassCastException if the root
      // is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.image_view;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // If only the video view is missing, id is video_view at the break, so the error names it
      // and not image_view.
      id = ViewIds.video_view;
      ImageVideoPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentImageVideoBinding((FrameLayout) rootView, container, imageView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
