/*
 * Holds the ConstraintLayout root of layout item_message_simple and a nested
 * PartMessageHeaderBinding for its single included child. inflate builds the layout and passes the
 * root to bind, which needs only include_header.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartMessageHeaderBinding header;

  public ItemMessageSimpleBinding(@NonNull ConstraintLayout root,
      @NonNull PartMessageHeaderBinding header) {
    this.root = root;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.item_message_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSimpleBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the missing case throws directly with the
    // same message format as the other bindings.
    int id = ViewIds.include_header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    PartMessageHeaderBinding binding_header = PartMessageHeaderBinding.bind(header);

    // The root cast happens after the header is bound, so a wrong root class throws
    // ClassCastException only after PartMessageHeaderBinding.bind has run.
    return new ItemMessageSimpleBinding((ConstraintLayout) rootView, binding_header);
  }
}
