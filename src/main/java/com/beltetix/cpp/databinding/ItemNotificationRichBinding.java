/*
 * Inflates the rich notification item and binds three children: an included header, a picture and
 * a content text. The header is found like any other child, and its subtree is then wrapped in its
 * own PartNotificationHeaderBinding. If any of the three lookups fails, binding stops with an
 * exception that names the resource ID.
 */
package com.beltetix.cpp.databinding;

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
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemNotificationRichBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartNotificationHeaderBinding includeHeader;

  @NonNull
  public final RoundImageView ivPic;

  @NonNull
  public final TextView tvContent;

  public ItemNotificationRichBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartNotificationHeaderBinding includeHeader, @NonNull RoundImageView ivPic,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.ivPic = ivPic;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so that the item root, not the parent, is returned and passed
    // to bind. When attachToParent is set, addView does the attaching afterwards.
    View root = inflater.inflate(LayoutIds.item_notification_rich, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationRichBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The header is located by the ID on the included layout within this item. Only after it is
      // found is it handed to the nested binding.
      id = ViewIds.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      PartNotificationHeaderBinding binding_includeHeader = PartNotificationHeaderBinding.bind(includeHeader);

      id = ViewIds.iv_pic;
      RoundImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The nested header binding is stored, not the raw header view, so callers reach the
      // header's children through includeHeader.
      return new ItemNotificationRichBinding((ConstraintLayout) rootView, binding_includeHeader,
          ivPic, tvContent);
    }
    // Because id was updated before every lookup, it names the first view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
