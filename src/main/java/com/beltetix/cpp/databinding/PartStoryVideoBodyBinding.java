/*
 * Wraps part_story_video_body, whose root is a PetVideoPlayView. bind skips id lookups and stores
 * that one view as both root and videoView.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltetix.cpp.pet.story.player.PetVideoPlayView;

public final class PartStoryVideoBodyBinding implements ViewBinding {
  @NonNull
  public final PetVideoPlayView root;

  /**
   * Same instance as root, so calls on either reach one player view.
   */
  @NonNull
  public final PetVideoPlayView videoView;

  public PartStoryVideoBodyBinding(@NonNull PetVideoPlayView root,
      @NonNull PetVideoPlayView videoView) {
    this.root = root;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public PetVideoPlayView getRoot() {
    return root;
  }

  @NonNull
  public static PartStoryVideoBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryVideoBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The view is added to it solely by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.part_story_video_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryVideoBodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException; a null root has already been rejected
    // above.
    PetVideoPlayView videoView = (PetVideoPlayView) rootView;

    return new PartStoryVideoBodyBinding((PetVideoPlayView) rootView, videoView);
  }
}
