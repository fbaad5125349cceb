/*
 * Holds typed references to an image, an emoji-capable text view and a plain text view from one
 * confirmation layout. inflate creates the view tree and hands it to bind. bind looks the three
 * children up in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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

import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class PartAcceptDeviceConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView devicePic;

  @NonNull
  public final EmojiconTextView content;

  @NonNull
  public final TextView description;

  public PartAcceptDeviceConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView devicePic, @NonNull EmojiconTextView content,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.devicePic = devicePic;
    this.content = content;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartAcceptDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartAcceptDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards lets the parent supply layout parameters
    // while attachment stays optional.
    View root = inflater.inflate(LayoutIds.part_accept_device_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartAcceptDeviceConfirmBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so a break out of the labeled block reports exactly
    // that ID. For example, if tv_content is absent, id equals ViewIds.tv_content at the break and
    // tv_des is never searched.
    int id;
    missingId: {
      id = ViewIds.iv_device_pic;
      ImageView devicePic = ViewBindings.findChildViewById(rootView, id);
      if (devicePic == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      EmojiconTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root cast requires the layout's
      // root to be a ConstraintLayout.
      return new PartAcceptDeviceConfirmBinding((ConstraintLayout) rootView, devicePic, content,
          description);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name, and it runs
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
