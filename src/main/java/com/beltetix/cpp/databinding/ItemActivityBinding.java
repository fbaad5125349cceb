/*
 * Binds the item_activity layout, whose root is itself a RoundImageView. inflate builds the view,
 * optionally attaches it, and passes it to bind. bind performs no child lookups and stores the
 * root under two fields.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.csdn.roundview.RoundImageView;

public final class ItemActivityBinding implements ViewBinding {
  @NonNull
  public final RoundImageView rootView;

  @NonNull
  public final RoundImageView image;

  public ItemActivityBinding(@NonNull RoundImageView rootView, @NonNull RoundImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RoundImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the RoundImageView itself. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemActivityBinding.bind(root);
  }

  @NonNull
  public static ItemActivityBinding bind(@NonNull View rootView) {
    // With no child IDs to search, a null root is the only missing-view case. It is reported under
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image is the root cast to RoundImageView; a root of another type throws ClassCastException
    // here.
    RoundImageView image = (RoundImageView) rootView;

    // rootView and image end up as the same RoundImageView instance.
    return new ItemActivityBinding((RoundImageView) rootView, image);
  }
}
