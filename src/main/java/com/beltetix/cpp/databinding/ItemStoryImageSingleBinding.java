/*
 * Binds the single-image story item, whose ConstraintLayout root contains included header,
 * single-image body, footer and view-count sub-layouts. Each inflate overload inflates
 * item_story_image_single and delegates to bind. bind resolves the four includes in order, wraps
 * each in its part binding, and fails on the first missing ID. It shares the header, footer and
 * view-count part types with the multi-image item, and differs only in the body binding.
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

/**
 * 单图
 */
public final class ItemStoryImageSingleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartStorySingleImgBodyBinding body;

  @NonNull
  public final PartStoryFooterBinding footer;

  @NonNull
  public final PartStoryHeaderBinding header;

  @NonNull
  public final PartViewCountBinding viewCount;

  public ItemStoryImageSingleBinding(@NonNull ConstraintLayout root,
      @NonNull PartStorySingleImgBodyBinding body, @NonNull PartStoryFooterBinding footer,
      @NonNull PartStoryHeaderBinding header, @NonNull PartViewCountBinding viewCount) {
    this.root = root;
    this.body = body;
    this.footer = footer;
    this.header = header;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStoryImageSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryImageSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_story_image_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryImageSingleBinding bind(@NonNull View rootView) {
    // This holds the ID currently being looked up. Breaking out of the labeled block leaves it
    // pointing at the missing view, and the message is built from that.
    int id;
    missingId: {
      id = ViewIds.include_body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The part binding is created right after its include is found. A failure inside
      // PartStorySingleImgBodyBinding.bind therefore surfaces before the footer is even looked up.
      PartStorySingleImgBodyBinding bodyBinding = PartStorySingleImgBodyBinding.bind(body);

      id = ViewIds.include_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      PartStoryFooterBinding footerBinding = PartStoryFooterBinding.bind(footer);

      id = ViewIds.include_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      PartStoryHeaderBinding headerBinding = PartStoryHeaderBinding.bind(header);

      id = ViewIds.include_view_count;
      View viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }
      PartViewCountBinding viewCountBinding = PartViewCountBinding.bind(viewCount);

      // All four includes were found; the unchecked cast assumes a ConstraintLayout root.
      return new ItemStoryImageSingleBinding((ConstraintLayout) rootView, bodyBinding, footerBinding,
          headerBinding, viewCountBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
