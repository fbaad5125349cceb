/*
 * Binds the video story item: a ConstraintLayout root with included header, video body and footer
 * sub-layouts, each wrapped in its own part binding. Both inflate overloads inflate
 * item_story_video and finish in bind. bind resolves body, footer and header in order and builds
 * this object only if all three exist. This item has no view-count include.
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
 * 视频视图
 */
public final class ItemStoryVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartStoryVideoBodyBinding body;

  @NonNull
  public final PartStoryFooterBinding footer;

  @NonNull
  public final PartStoryHeaderBinding header;

  public ItemStoryVideoBinding(@NonNull ConstraintLayout root,
      @NonNull PartStoryVideoBodyBinding body, @NonNull PartStoryFooterBinding footer,
      @NonNull PartStoryHeaderBinding header) {
    this.root = root;
    this.body = body;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStoryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_story_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryVideoBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block; after a break it names the include that was not found.
    int id;
    missingId: {
      id = ViewIds.include_body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The video body uses PartStoryVideoBodyBinding; header and footer reuse the part types
      // shared with the other story items.
      PartStoryVideoBodyBinding bodyBinding = PartStoryVideoBodyBinding.bind(body);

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

      // This runs only after all three includes are bound, and it requires the root to be a
      // ConstraintLayout.
      return new ItemStoryVideoBinding((ConstraintLayout) rootView, bodyBinding, footerBinding,
          headerBinding);
    }
    // For example, a missing include_footer stops the search before header is looked up, and the
    // message names include_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
