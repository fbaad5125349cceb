/*
 * Binds the popup_bubble_pet_choose layout, which has a RoundConstraintLayout root and one
 * required RecyclerView. Both inflate overloads end in bind. bind searches below the root for
 * rv_single_choose and returns a binding holding the root and that list, or throws naming the id
 * when the list is absent.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBubblePetChooseBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSingleChoose;

  public PopupBubblePetChooseBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RecyclerView rvSingleChoose) {
    this.rootView = rootView;
    this.rvSingleChoose = rvSingleChoose;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBubblePetChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBubblePetChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.popup_bubble_pet_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBubblePetChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, the block is left only when rv_single_choose is absent, so id always equals
    // that id when the exception is built.
    missingId: {
      id = IdRes2.rv_single_choose;
      RecyclerView rvSingleChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleChoose == null) {
        break missingId;
      }

      // The root is cast, not searched: it must itself be a RoundConstraintLayout, or a
      // ClassCastException is thrown instead of the missing-view exception.
      return new PopupBubblePetChooseBinding((RoundConstraintLayout) rootView, rvSingleChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
