/*
 * Binds the popup_bottom_pairing layout, a ConstraintLayout root with a rounded inner container,
 * an image, two RoundTextViews and three plain TextViews. inflate builds the tree and passes its
 * root to bind. bind resolves seven ids in field order and either returns a binding holding them
 * or throws a NullPointerException naming the first one missing. The binding keeps references
 * only, and getRoot returns the outer ConstraintLayout, not clContainer.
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

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

public final class PopupBottomPairingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A RoundConstraintLayout found by id under the root, distinct from rootView; the other views
   * may sit inside it, since findChildViewById searches below the root.
   */
  @NonNull
  public final RoundConstraintLayout clContainer;

  @NonNull
  public final ImageView ivPairing;

  /**
   * Typed as RoundTextView here, so the tv_cancel view in this layout must be that class or a
   * subclass.
   */
  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final RoundTextView tvStatus;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  public PopupBottomPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout clContainer, @NonNull ImageView ivPairing,
      @NonNull RoundTextView tvCancel, @NonNull TextView tvDes, @NonNull RoundTextView tvStatus,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivPairing = ivPairing;
    this.tvCancel = tvCancel;
    this.tvDes = tvDes;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually so bind always receives the layout root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomPairingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.cl_container;
      RoundConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_pairing;
      ImageView ivPairing = ViewBindings.findChildViewById(rootView, id);
      if (ivPairing == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      // The assignment casts to RoundTextView, so a plain TextView under tv_cancel throws
      // ClassCastException rather than reaching the break; tv_status at the later lookup is held
      // to the same type.
      RoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = ViewIds.tv_status;
      RoundTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order; swapping tvCancel with tvStatus, or any two plain
      // TextViews, compiles but binds fields to the wrong views.
      return new PopupBottomPairingBinding((ConstraintLayout) rootView, clContainer, ivPairing,
          tvCancel, tvDes, tvStatus, tvTips, tvTitle);
    }
    // Only reached through a break, so id is the first id not found; for example, with
    // cl_container through tv_status present and tv_tips absent, the message names tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
