/*
 * Binds part_story_single_img_body, a ConstraintLayout holding an image and a play icon. bind
 * fetches iv_img, then iv_play, and returns the holder only when both exist. Otherwise, the exit
 * from the labeled block turns the missing id into its resource name for the exception.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;

public final class PartStorySingleImgBodyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView ivImg;

  @NonNull
  public final ImageView ivPlay;

  public PartStorySingleImgBodyBinding(@NonNull ConstraintLayout root,
      @NonNull RoundImageView ivImg, @NonNull ImageView ivPlay) {
    this.root = root;
    this.ivImg = ivImg;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartStorySingleImgBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStorySingleImgBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the parent's layout params while
    // making attachment optional. A null parent with a true flag throws at addView.
    View root = inflater.inflate(LayoutIds.part_story_single_img_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStorySingleImgBodyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.iv_img;
      RoundImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Checked only after iv_img is found, so if both are missing the message names iv_img.
      id = ViewIds.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PartStorySingleImgBodyBinding((ConstraintLayout) rootView, ivImg, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
