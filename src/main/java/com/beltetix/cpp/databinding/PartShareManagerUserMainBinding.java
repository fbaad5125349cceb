/*
 * Binds seven child views of the share-manager user layout to final fields: an avatar, a
 * right-side icon, two RoundTextViews and three plain text views. The inflate methods build the
 * layout and call bind. bind finds the children in field order and either constructs the binding
 * or throws NullPointerException naming the first id it could not find. getRoot hands back the
 * ConstraintLayout that bind cast from the view it was given.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;

public final class PartShareManagerUserMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RoundTextView inviteText;

  /**
   * A plain TextView here, while the share-device confirm binding types its tv_name as
   * EmojiconTextView; each binding casts to its own declared type, so each layout must match its
   * own class.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView operateTimeText;

  @NonNull
  public final TextView shareTimeText;

  /**
   * Typed as RoundTextView, like inviteText, so the view under tv_status must be that class.
   */
  @NonNull
  public final RoundTextView statusText;

  public PartShareManagerUserMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundImageView avatar, @NonNull ImageView rightIcon,
      @NonNull RoundTextView inviteText, @NonNull TextView nameText,
      @NonNull TextView operateTimeText, @NonNull TextView shareTimeText,
      @NonNull RoundTextView statusText) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.rightIcon = rightIcon;
    this.inviteText = inviteText;
    this.nameText = nameText;
    this.operateTimeText = operateTimeText;
    this.shareTimeText = shareTimeText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartShareManagerUserMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartShareManagerUserMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root; attaching, when asked, is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.part_share_manager_user_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartShareManagerUserMainBinding bind(@NonNull View rootView) {
    int id;
    // The id of each lookup is stored before the search, so a break leaves the failing id for the
    // error message.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.iv_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_invite;
      RoundTextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.tv_operate_time;
      TextView operateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (operateTimeText == null) {
        break missingId;
      }

      id = ViewIds.tv_share_time;
      TextView shareTimeText = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeText == null) {
        break missingId;
      }

      // Last lookup; reaching it means the six earlier views were all found.
      id = ViewIds.tv_status;
      RoundTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; it runs only once all
      // seven lookups have passed.
      return new PartShareManagerUserMainBinding((ConstraintLayout) rootView, avatar, rightIcon,
          inviteText, nameText, operateTimeText, shareTimeText, statusText);
    }
    // Reached only through a break, so id is one of the seven lookup ids, never an unset value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
