/*
 * Holds typed references to the views of the popup_bottom_html layout: a RoundConstraintLayout
 * root, a close icon and two text views. Both inflate overloads end in bind, and bind can also
 * take a root inflated elsewhere. bind looks up each child by id in a fixed order. It returns a
 * binding only when every field is non-null, and otherwise throws naming the first id it could not
 * find.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBottomHtmlBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvHtml;

  @NonNull
  public final TextView tvTitle;

  public PopupBottomHtmlBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvHtml, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvHtml = tvHtml;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.popup_bottom_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomHtmlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup, so after a break it holds the id that failed: if iv_close and
    // tv_html are found but tv_title is not, the message carries tv_title's full resource name.
    missingId: {
      id = IdRes2.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes2.tv_html;
      TextView tvHtml = ViewBindings.findChildViewById(rootView, id);
      if (tvHtml == null) {
        break missingId;
      }

      id = IdRes2.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupBottomHtmlBinding((RoundConstraintLayout) rootView, ivClose, tvHtml, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
