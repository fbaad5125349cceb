/*
 * Holds the views of layout item_message_quote: its ConstraintLayout root, a nested
 * PartMessageHeaderBinding for the included header, a RoundImageView, a TextView and an
 * EmojiconTextView. bind finds include_header, iv_pic, tv_content and tv_nickname_sub in that
 * order and wraps the header view with PartMessageHeaderBinding.bind. It builds the binding only
 * when every lookup succeeded, otherwise throwing NullPointerException with the first missing id.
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

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemMessageQuoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A binding, not a view: it wraps the child found at include_header, so the header's views are
   * reached through its fields.
   */
  @NonNull
  public final PartMessageHeaderBinding header;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView contentText;

  /**
   * Comes from tv_nickname_sub; image comes from iv_pic and contentText from tv_content.
   */
  @NonNull
  public final EmojiconTextView nicknameText;

  public ItemMessageQuoteBinding(@NonNull ConstraintLayout root,
      @NonNull PartMessageHeaderBinding header, @NonNull RoundImageView image,
      @NonNull TextView contentText, @NonNull EmojiconTextView nicknameText) {
    this.root = root;
    this.header = header;
    this.image = image;
    this.contentText = contentText;
    this.nicknameText = nicknameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; addView follows only when asked and
    // requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.item_message_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageQuoteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = ViewIds.include_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound right after its own lookup and before the later children are checked,
      // so whatever PartMessageHeaderBinding.bind does with that view happens even if a later
      // lookup then fails.
      PartMessageHeaderBinding binding_header = PartMessageHeaderBinding.bind(header);

      id = ViewIds.iv_pic;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname_sub;
      EmojiconTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      return new ItemMessageQuoteBinding((ConstraintLayout) rootView, binding_header, image,
          contentText, nicknameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
