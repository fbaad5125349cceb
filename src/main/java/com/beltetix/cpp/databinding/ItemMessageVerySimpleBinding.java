/*
 * Holds the ConstraintLayout root of layout item_message_very_simple, a nested
 * PartNotificationHeaderBinding for its included header and a content TextView. bind looks up
 * include_header then tv_content, wrapping the header view as soon as it is found, and throws
 * NullPointerException naming the first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageVerySimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Unlike the other message bindings here, the child at include_header is wrapped with
   * PartNotificationHeaderBinding rather than PartMessageHeaderBinding.
   */
  @NonNull
  public final PartNotificationHeaderBinding header;

  @NonNull
  public final TextView contentText;

  public ItemMessageVerySimpleBinding(@NonNull ConstraintLayout root,
      @NonNull PartNotificationHeaderBinding header, @NonNull TextView contentText) {
    this.root = root;
    this.header = header;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageVerySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVerySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_message_very_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVerySimpleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = ViewIds.include_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before tv_content is checked, so the header binding is built even if contentText then
      // proves missing and bind throws.
      PartNotificationHeaderBinding binding_header = PartNotificationHeaderBinding.bind(header);

      id = ViewIds.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new ItemMessageVerySimpleBinding((ConstraintLayout) rootView, binding_header,
          contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
