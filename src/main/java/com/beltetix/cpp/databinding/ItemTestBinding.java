/*
 * Binds the item_test layout: a FrameLayout root holding one ImageView with the item_img ID. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds the image by ID and
 * constructs the binding, or throws with that ID's resource name.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView itemImg;

  public ItemTestBinding(@NonNull FrameLayout root, @NonNull ImageView itemImg) {
    this.root = root;
    this.itemImg = itemImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so parent only supplies layout params; the view is added to parent
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_img;
      // Assigning to ImageView converts the found view, so a non-ImageView under item_img throws
      // ClassCastException.
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // The image was found; the cast requires the root to be a FrameLayout.
      return new ItemTestBinding((FrameLayout) rootView, itemImg);
    }
    // This is reached only when item_img is absent, the one lookup this binding makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
