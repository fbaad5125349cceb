/*
 * Binds the popup_bottom_single_choose layout: a RoundLinearLayout root with an included header, a
 * RecyclerView and a description text view. inflate creates the view tree and hands its root to
 * bind, and bind can also be called directly on a root inflated elsewhere. A binding is returned
 * only with every field filled, because the first missing child aborts with an exception naming
 * its id.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBottomSingleChooseBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final PartBottomPopupButtonBinding includeHeader;

  @NonNull
  public final RecyclerView rvSingleChoose;

  @NonNull
  public final TextView tvDes;

  public PopupBottomSingleChooseBinding(@NonNull RoundLinearLayout rootView,
      @NonNull PartBottomPopupButtonBinding includeHeader,
      @NonNull RecyclerView rvSingleChoose, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.rvSingleChoose = rvSingleChoose;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomSingleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomSingleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the root take layout params from
    // parent without being added; the addView below attaches it only when asked, and it needs a
    // non-null parent to do so.
    View root = inflater.inflate(LayoutRes2.popup_bottom_single_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomSingleChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes2.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      PartBottomPopupButtonBinding binding_includeHeader = PartBottomPopupButtonBinding.bind(includeHeader);

      // Lookups run in the order include_header, rv_single_choose, tv_des. If the header is
      // present but rv_single_choose is absent, id is left at rv_single_choose and tv_des is never
      // searched.
      id = IdRes2.rv_single_choose;
      RecyclerView rvSingleChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleChoose == null) {
        break missingId;
      }

      id = IdRes2.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new PopupBottomSingleChooseBinding((RoundLinearLayout) rootView, binding_includeHeader,
          rvSingleChoose, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
