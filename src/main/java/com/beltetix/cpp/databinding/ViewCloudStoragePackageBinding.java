/*
 * Binds the view_cloud_storage_package layout: a rounded root with current-price, description,
 * original-price and symbol labels. inflate creates the tree and delegates to bind. bind casts the
 * root first and then finds the four labels in order. It returns the holder only if all four are
 * present, and otherwise throws, naming the first missing id. The root view is exposed twice, as
 * rootView and as root.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

public final class ViewCloudStoragePackageBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  /**
   * The same object as rootView. Both fields are filled from one cast in bind, so either can be
   * used.
   */
  @NonNull
  public final RoundConstraintLayout root;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSymbol;

  public ViewCloudStoragePackageBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RoundConstraintLayout root, @NonNull TextView tvCurrentPrice, @NonNull TextView tvDes,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvSymbol) {
    this.rootView = rootView;
    this.root = root;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDes = tvDes;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudStoragePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, so the returned view is the layout root. When
   * attachToParent is true, the root is added to parent, which must then be non-null.
   */
  @NonNull
  public static ViewCloudStoragePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_cloud_storage_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudStoragePackageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // This cast happens before any child lookup, so a root of the wrong type throws
      // ClassCastException even when children are also missing. It needs no id, because the root
      // view is the layout itself.
      RoundConstraintLayout root = (RoundConstraintLayout) rootView;

      // The ids are checked in this order: tv_current_price, tv_des, tv_original_price, tv_symbol.
      id = ViewIds.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = ViewIds.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      // rootView is cast a second time here, which yields the same object as root.
      return new ViewCloudStoragePackageBinding((RoundConstraintLayout) rootView, root,
          tvCurrentPrice, tvDes, tvOriginalPrice, tvSymbol);
    }
    // Example: if tv_des is absent, id holds ViewIds.tv_des, and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
