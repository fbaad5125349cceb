/*
 * Binds the fragment_time_format layout, whose root is a ConstraintLayout. The binding holds a
 * shared title-back header (wrapped in PartCommonTitleBackBinding), a RecyclerView and a confirm
 * TextView. inflate builds the tree, optionally attaches it, and passes the root to bind. bind
 * looks up include_title_back, rv_time_format and tv_confirm in that order, and throws for the
 * first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class FragmentTimeFormatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView confirmButton;

  public FragmentTimeFormatBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView confirmButton) {
    this.root = root;
    this.container = container;
    this.titleBack = titleBack;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTimeFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. Attaching happens only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.fragment_time_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentTimeFormatBinding.bind(root);
  }

  @NonNull
  public static FragmentTimeFormatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container and root are the same ConstraintLayout; a root of another type fails this cast
      // with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The included header is wrapped by PartCommonTitleBackBinding.bind before the remaining
      // lookups run. An exception from that call skips the missing-ID message.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.rv_time_format;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The confirm button is typed only as TextView. A child with this ID of a different view
      // type fails at assignment with ClassCastException, not with the missing-ID error.
      id = ViewIds.tv_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The titleBack field receives the nested binding built above, not the raw include view.
      return new FragmentTimeFormatBinding((ConstraintLayout) rootView, container,
          binding_includeTitleBack, recyclerView, confirmButton);
    }
    // The message names the first ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
