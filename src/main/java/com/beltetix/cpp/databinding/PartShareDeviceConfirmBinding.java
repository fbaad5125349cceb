/*
 * Gives typed access to the avatar, account, content and name views of the share-device confirm
 * layout. Both inflate overloads end in bind. bind looks the four views up under rootView in field
 * order and either builds the binding or throws NullPointerException for the first missing id.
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

public final class PartShareDeviceConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under iv_avatar and typed as RoundImageView, so the view there must be that class or its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView contentText;

  /**
   * Found under tv_name; the layout must hold an EmojiconTextView there, not a plain TextView.
   */
  @NonNull
  public final EmojiconTextView nameText;

  public PartShareDeviceConfirmBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundImageView avatar, @NonNull TextView accountText, @NonNull TextView contentText,
      @NonNull EmojiconTextView nameText) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.accountText = accountText;
    this.contentText = contentText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartShareDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartShareDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches through the inflater; attaching
    // happens only in the branch below, and only with a non-null parent.
    View root = inflater.inflate(LayoutIds.part_share_device_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartShareDeviceConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id it searched for.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.tv_account;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      EmojiconTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout root is of another
      // type.
      return new PartShareDeviceConfirmBinding((ConstraintLayout) rootView, avatar, accountText,
          contentText, nameText);
    }
    // For example, when the avatar and account views exist but the content view does not, id holds
    // tv_content and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
