/*
 * Wraps the activity_story_video_fullscreen layout, whose root ConstraintLayout holds a
 * PetVideoPlayView, in a binding with typed fields. inflate builds the tree and calls bind, which
 * reuses the root as contentLayout and requires one child with id video_view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.pet.story.player.PetVideoPlayView;

public final class ActivityStoryVideoFullscreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PetVideoPlayView videoView;

  public ActivityStoryVideoFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PetVideoPlayView videoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; attaching, if asked, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_story_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryVideoFullscreenBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException first.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // With one required child there is no labelled block; a miss throws right here, with the id
    // turned into its resource name.
    int id = ViewIds.video_view;
    PetVideoPlayView videoView = ViewBindings.findChildViewById(rootView, id);
    if (videoView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityStoryVideoFullscreenBinding((ConstraintLayout) rootView, contentLayout,
        videoView);
  }
}
