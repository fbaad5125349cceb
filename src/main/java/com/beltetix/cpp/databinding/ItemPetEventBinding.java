/*
 * Binds an event list item rooted in a ConstraintLayout to a cloud icon, a rounded thumbnail,
 * content and time texts and a divider. bind looks up the five children in order and constructs
 * the binding only when all are present; otherwise it throws and names the first missing id. Both
 * inflate overloads end in bind, so views from either path get the same checks.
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

public final class ItemPetEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final RoundImageView ivThumb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vDivider;

  public ItemPetEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCloud,
      @NonNull RoundImageView ivThumb, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.ivThumb = ivThumb;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The ids looked up in bind have to exist in this layout; any one that does not makes every
    // inflate call throw.
    View root = inflater.inflate(LayoutIds.item_pet_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetEventBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_cloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = ViewIds.iv_thumb;
      RoundImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.v_divider;
      // Typed as plain View, so any view class with this id satisfies the lookup; only absence can
      // stop it.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // rootView is cast only after all five lookups succeed. A wrong root type is therefore
      // reported only when no child is missing; otherwise the missing-view error wins.
      return new ItemPetEventBinding((ConstraintLayout) rootView, ivCloud, ivThumb, tvContent,
          tvTime, vDivider);
    }
    // When v_divider alone is missing, all four earlier lookups succeed and the message names the
    // resource behind ViewIds.v_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
