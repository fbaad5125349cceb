/*
 * Binds the item_playback_date_part layout: a FrameLayout root holding one date TextView with id
 * tv_play_back_date. inflate builds the tree and calls bind. bind either returns a binding with
 * both fields set or throws a NullPointerException naming the missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPlaybackDatePartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView playBackDate;

  public ItemPlaybackDatePartBinding(@NonNull FrameLayout rootView,
      @NonNull TextView playBackDate) {
    this.rootView = rootView;
    this.playBackDate = playBackDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackDatePartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackDatePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_playback_date_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackDatePartBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Exactly one lookup guards this block, so a break always reports tv_play_back_date.
    missingId: {
      id = ViewIds.tv_play_back_date;
      TextView playBackDate = ViewBindings.findChildViewById(rootView, id);
      if (playBackDate == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ItemPlaybackDatePartBinding((FrameLayout) rootView, playBackDate);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
