/*
 * Holds the views of layout item_message_quote_sub: the ConstraintLayout root, an inner
 * ConstraintLayout, a nested PartMessageHeaderBinding for the included header, a RoundImageView, a
 * TextView and two EmojiconTextViews. bind looks up six ids in the order cl_sub_contain,
 * include_header, iv_pic_sub, tv_content, tv_content_sub, tv_nickname_sub. It wraps the header
 * view with PartMessageHeaderBinding.bind as soon as that view is found and throws
 * NullPointerException naming the first missing id. inflate builds the layout and routes its root
 * through bind.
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

public final class ItemMessageQuoteSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found at cl_sub_contain; a view of another class at that id makes the typed assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout subContainer;

  @NonNull
  public final PartMessageHeaderBinding header;

  @NonNull
  public final RoundImageView image;

  /**
   * contentText and subContentText come from tv_content and tv_content_sub and differ in class,
   * TextView versus EmojiconTextView.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final EmojiconTextView subContentText;

  @NonNull
  public final EmojiconTextView nicknameText;

  public ItemMessageQuoteSubBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout subContainer, @NonNull PartMessageHeaderBinding header,
      @NonNull RoundImageView image, @NonNull TextView contentText,
      @NonNull EmojiconTextView subContentText, @NonNull EmojiconTextView nicknameText) {
    this.root = root;
    this.subContainer = subContainer;
    this.header = header;
    this.image = image;
    this.contentText = contentText;
    this.subContentText = subContentText;
    this.nicknameText = nicknameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageQuoteSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageQuoteSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, with parent used only for layout
    // params; a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_message_quote_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageQuoteSubBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = ViewIds.cl_sub_contain;
      ConstraintLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = ViewIds.include_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound before iv_pic_sub and the later text views are checked, so the header binding is
      // built even when one of them then turns out to be missing.
      PartMessageHeaderBinding binding_header = PartMessageHeaderBinding.bind(header);

      id = ViewIds.iv_pic_sub;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.tv_content_sub;
      EmojiconTextView subContentText = ViewBindings.findChildViewById(rootView, id);
      if (subContentText == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname_sub;
      EmojiconTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // Only reached after all six lookups; the root cast is the last check.
      return new ItemMessageQuoteSubBinding((ConstraintLayout) rootView, subContainer,
          binding_header, image, contentText, subContentText, nicknameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
