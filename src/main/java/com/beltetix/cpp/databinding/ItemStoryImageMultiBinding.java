/*
 * Binds the multi-image story item: a ConstraintLayout root holding four included sub-layouts
 * (header, multi-image body, footer and view count), each wrapped in its own part binding. The
 * inflate overloads inflate item_story_image_multi and hand the root to bind. bind looks up each
 * include by ID in a fixed order and binds it before building this object. If any include is
 * absent, bind throws a NullPointerException naming that include's resource.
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
 * 多图
 */
public final class ItemStoryImageMultiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartStoryMultiImgBodyBinding body;

  @NonNull
  public final PartStoryFooterBinding footer;

  @NonNull
  public final PartStoryHeaderBinding header;

  @NonNull
  public final PartViewCountBinding viewCount;

  public ItemStoryImageMultiBinding(@NonNull ConstraintLayout root,
      @NonNull PartStoryMultiImgBodyBinding body, @NonNull PartStoryFooterBinding footer,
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
  public static ItemStoryImageMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryImageMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_story_image_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryImageMultiBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup failed. The code after the block turns that ID into a resource name for the exception
    // message.
    int id;
    missingId: {
      id = ViewIds.include_body;
      // Lookups run body, footer, header, view count, and only the first missing one is reported.
      // For example, if footer and header are both absent, the message names include_footer.
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      PartStoryMultiImgBodyBinding bodyBinding = PartStoryMultiImgBodyBinding.bind(body);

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

      // This line is reached only when all four lookups succeed. The cast requires the root to be
      // a ConstraintLayout.
      return new ItemStoryImageMultiBinding((ConstraintLayout) rootView, bodyBinding, footerBinding,
          headerBinding, viewCountBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
