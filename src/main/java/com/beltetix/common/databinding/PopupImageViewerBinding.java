/*
 * Binds a layout that holds one image inside a ConstraintLayout root and exposes it as the image
 * field. Both inflate methods end in bind, which looks up that single child by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupImageViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  public PopupImageViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the root is added to it separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.popup_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageViewerBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // The image field is bound to the iv_save id rather than to an id matching the field name,
      // so renaming either one must keep this mapping.
      id = IdRes2.iv_save;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new PopupImageViewerBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
