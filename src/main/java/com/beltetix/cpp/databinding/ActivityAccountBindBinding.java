/*
 * Binds the activity_account_bind layout. bind looks up two item views and the included title bar
 * by id and pairs them with the ConstraintLayout root, which fills two fields. inflate builds the
 * tree and calls bind. A missing id ends binding with an exception naming it, so every returned
 * field is set.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;

public final class ActivityAccountBindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView account;

  /**
   * Same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final DisplayItemView tvDestroy;

  public ActivityAccountBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView account, @NonNull ConstraintLayout rootContainer,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull DisplayItemView tvDestroy) {
    this.rootView = rootView;
    this.account = account;
    this.rootContainer = rootContainer;
    this.includeTitleBack = includeTitleBack;
    this.tvDestroy = tvDestroy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs. The parent
    // is attached separately below and must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.account;
      DisplayItemView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // The root doubles as rootContainer, so it needs no lookup and cannot trigger the
      // missing-view exception. A root that is not a ConstraintLayout throws ClassCastException
      // here, before include_title_back is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The included title bar gets its own binding only after its view was found; its views are
      // then reached through includeTitleBack.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.tv_destroy;
      DisplayItemView tvDestroy = ViewBindings.findChildViewById(rootView, id);
      if (tvDestroy == null) {
        break missingId;
      }

      return new ActivityAccountBindBinding((ConstraintLayout) rootView, account, rootContainer,
          binding_includeTitleBack, tvDestroy);
    }
    // id still holds the lookup that failed. If account and tv_destroy are both missing, only
    // account is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
