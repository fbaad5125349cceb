/*
 * Binds the text-only story item: a ConstraintLayout root with included header, text body and
 * footer, each wrapped in its part binding. The inflate overloads inflate item_story_text and pass
 * the root to bind. bind resolves body, footer and header in that order and throws on the first
 * absent include. Unlike the image items, there is no view-count include.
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
 * 纯文本
 */
public final class ItemStoryTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartStoryTextBodyBinding body;

  @NonNull
  public final PartStoryFooterBinding footer;

  @NonNull
  public final PartStoryHeaderBinding header;

  public ItemStoryTextBinding(@NonNull ConstraintLayout root,
      @NonNull PartStoryTextBodyBinding body, @NonNull PartStoryFooterBinding footer,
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
  public static ItemStoryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_story_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryTextBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that the message after the labeled block can name
    // whichever include was missing.
    int id;
    missingId: {
      id = ViewIds.include_body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The body is bound with PartStoryTextBodyBinding; the footer and header part bindings match
      // the other story item types.
      PartStoryTextBodyBinding bodyBinding = PartStoryTextBodyBinding.bind(body);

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

      // All three includes were found. The root cast requires a ConstraintLayout.
      return new ItemStoryTextBinding((ConstraintLayout) rootView, bodyBinding, footerBinding,
          headerBinding);
    }
    // For example, if only include_header is absent, body and footer are already bound when the
    // break happens, and the message names include_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
