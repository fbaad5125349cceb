/*
 * Binds a base image, an animated image and a no-more-data text that are inflated into an existing
 * parent instead of into a root of their own. inflate adds the inflated views straight into parent
 * and then binds parent itself, so rootView and getRoot return the caller's container.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class SrlHeaderFooterCppBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView baseImage;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final TextView noMoreDataText;

  public SrlHeaderFooterCppBinding(@NonNull View rootView, @NonNull ImageView baseImage,
      @NonNull ImageView gifImage, @NonNull TextView noMoreDataText) {
    this.rootView = rootView;
    this.baseImage = baseImage;
    this.gifImage = gifImage;
    this.noMoreDataText = noMoreDataText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SrlHeaderFooterCppBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no inflate form without a parent, because the parent becomes the binding's root; a
    // null parent is rejected here, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(LayoutRes2.srl_header_footer_cpp, parent);
    return bind(parent);
  }

  @NonNull
  public static SrlHeaderFooterCppBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = IdRes2.iv_srl_header_footer_base;
      ImageView baseImage = ViewBindings.findChildViewById(rootView, id);
      if (baseImage == null) {
        break missingId;
      }

      id = IdRes2.iv_srl_header_footer_gif;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = IdRes2.tv_srl_header_footer_no_more_data;
      TextView noMoreDataText = ViewBindings.findChildViewById(rootView, id);
      if (noMoreDataText == null) {
        break missingId;
      }

      // No cast is applied, so any View holding these three descendants can serve as the root.
      return new SrlHeaderFooterCppBinding(rootView, baseImage, gifImage, noMoreDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
