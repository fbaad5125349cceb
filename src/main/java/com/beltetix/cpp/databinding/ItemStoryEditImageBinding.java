/*
 * Gives typed access to an image item in an editor: a ConstraintLayout root holding a delete icon
 * and a rounded image. Both inflate overloads end in bind. bind looks up the delete view and then
 * the image, and throws a NullPointerException naming the first missing id. The fields are final
 * and set once by the constructor.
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

public final class ItemStoryEditImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RoundImageView img;

  public ItemStoryEditImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull RoundImageView img) {
    this.rootView = rootView;
    this.delete = delete;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.item_story_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryEditImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // iv_delete is checked first, so it is the id reported when both views are absent.
      id = ViewIds.iv_delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.iv_img;
      RoundImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // A root of another type than ConstraintLayout throws ClassCastException.
      return new ItemStoryEditImageBinding((ConstraintLayout) rootView, delete, img);
    }
    // Example: when iv_delete is found and iv_img is not, id holds iv_img, and that resource name
    // is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
