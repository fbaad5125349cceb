/*
 * Gives typed access to a video item whose whole layout is a single PetVideoPlayView. bind checks
 * only for null and casts the root, so video and rootView always refer to the same view.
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

public final class ItemStoryDetailVideoBinding implements ViewBinding {
  @NonNull
  public final PetVideoPlayView rootView;

  @NonNull
  public final PetVideoPlayView video;

  public ItemStoryDetailVideoBinding(@NonNull PetVideoPlayView rootView,
      @NonNull PetVideoPlayView video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public PetVideoPlayView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the player view itself; a given parent supplies layout params only, and
    // attaching needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.item_story_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryDetailVideoBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so a null root fails here with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; a root that is not a PetVideoPlayView throws ClassCastException.
    PetVideoPlayView video = (PetVideoPlayView) rootView;

    return new ItemStoryDetailVideoBinding((PetVideoPlayView) rootView, video);
  }
}
