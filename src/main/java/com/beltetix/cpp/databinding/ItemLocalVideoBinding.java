/*
 * Holds typed references to the four child views of layout item_local_video plus its
 * ConstraintLayout root. inflate builds the layout and feeds its root to bind, which looks up
 * iv_full_screen, iv_select, iv_thumb and tv_duration in that order and throws
 * NullPointerException naming the first one absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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

public final class ItemLocalVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Taken from iv_full_screen; selectIcon, thumbIcon and durationText come from iv_select,
   * iv_thumb and tv_duration.
   */
  @NonNull
  public final ImageView fullScreenIcon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView thumbIcon;

  @NonNull
  public final TextView durationText;

  public ItemLocalVideoBinding(@NonNull ConstraintLayout root, @NonNull ImageView fullScreenIcon,
      @NonNull ImageView selectIcon, @NonNull ImageView thumbIcon, @NonNull TextView durationText) {
    this.root = root;
    this.fullScreenIcon = fullScreenIcon;
    this.selectIcon = selectIcon;
    this.thumbIcon = thumbIcon;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value while parent still supplies its
    // layout params; attaching follows only on request and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = ViewIds.iv_full_screen;
      // findChildViewById searches the children of rootView, not rootView itself, so an id placed
      // on the root would count as missing.
      ImageView fullScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_thumb;
      ImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed, so a wrong root class
      // surfaces as ClassCastException rather than a missing-view error.
      return new ItemLocalVideoBinding((ConstraintLayout) rootView, fullScreenIcon, selectIcon,
          thumbIcon, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
