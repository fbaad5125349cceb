/*
 * Wraps the tree inflated from LayoutIds.activity_extract_music_select in final, typed references
 * to its arrow and close icons, its RecyclerView, its extract button and its title. bind casts the
 * root to ConstraintLayout, then looks up the five child ids one after another. It builds the
 * instance only when all are present, and otherwise throws an exception naming the first absent
 * id. inflate is the usual entry point and funnels into bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class ActivityExtractMusicSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Alias of rootView: both fields are assigned the same cast root, so a change made through
   * either affects one single view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final RoundTextView tvExtract;

  @NonNull
  public final TextView tvTitle;

  /**
   * Performs no validation, so callers that build an instance directly rather than through bind
   * must supply non-null views themselves.
   */
  public ActivityExtractMusicSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvVideo, @NonNull RoundTextView tvExtract, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.rvVideo = rvVideo;
    this.tvExtract = tvExtract;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent, so the root has no container
    // LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractMusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_extract_music_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractMusicSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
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

      return new ActivityExtractMusicSelectBinding((ConstraintLayout) rootView, rootLayout, ivArrow,
          ivClose, rvVideo, tvExtract, tvTitle);
    }
    // Only a break reaches this point, and id names the failed lookup. For example, it is
    // ViewIds.rv_video when both icons exist but the list does not, and later ids such as
    // tv_extract are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
