/*
 * Binds the layout LayoutIds.activity_extract_music_preview to typed references for its close
 * icon, extract button, title text and ExtractPreviewVideoPlayView. inflate creates the view tree
 * and hands it to bind, which checks the four child ids in order and throws, naming the first one
 * absent. rootLayout and rootView end up as the same object: the root itself, cast to
 * ConstraintLayout.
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

import com.csdn.roundview.RoundTextView;
import com.beltetix.cpp.pet.player.ExtractPreviewVideoPlayView;

public final class ActivityExtractMusicPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind fills both from one cast; no
   * separate child view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundTextView tvExtract;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ExtractPreviewVideoPlayView videoPlayView;

  public ActivityExtractMusicPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivClose,
      @NonNull RoundTextView tvExtract, @NonNull TextView tvTitle,
      @NonNull ExtractPreviewVideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.tvExtract = tvExtract;
    this.tvTitle = tvTitle;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractMusicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractMusicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent, when given, only provides LayoutParams.
    // Attaching is done explicitly next, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_extract_music_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractMusicPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the child lookups, this cast runs before any id check. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than with the missing-view
      // message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tv_extract;
      RoundTextView tvExtract = ViewBindings.findChildViewById(rootView, id);
      if (tvExtract == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.video_play_view;
      ExtractPreviewVideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      return new ActivityExtractMusicPreviewBinding((ConstraintLayout) rootView, rootLayout,
          ivClose, tvExtract, tvTitle, videoPlayView);
    }
    // Reached only through a break, with id holding the first id that was not found. For example,
    // it is ViewIds.tv_title when iv_close and tv_extract exist but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
