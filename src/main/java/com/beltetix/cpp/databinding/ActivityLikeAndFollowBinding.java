/*
 * Gives typed access to the views of the activity_like_and_follow layout: a nested title-bar
 * binding, a SmartRefreshLayout and a RecyclerView inside a ConstraintLayout root. inflate builds
 * the view tree and calls bind, which checks the three required children in order. It then either
 * builds the binding or throws a NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLikeAndFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLikeAndFollow;

  public ActivityLikeAndFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvLikeAndFollow) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.refreshLayout = refreshLayout;
    this.rvLikeAndFollow = rvLikeAndFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikeAndFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left standalone, and the root's XML layout attributes
    // get no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikeAndFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_like_and_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikeAndFollowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.refresh_layout;
      // The declared type comes from the SmartRefresh library; findChildViewById casts its result
      // to it, so a different view class under refresh_layout throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only if refresh_layout was found; if both are missing, refresh_layout is the one
      // reported.
      id = ViewIds.rv_like_and_follow;
      RecyclerView rvLikeAndFollow = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeAndFollow == null) {
        break missingId;
      }

      // All three lookups succeeded here, so every field receives a non-null value and the root is
      // cast to ConstraintLayout.
      return new ActivityLikeAndFollowBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          refreshLayout, rvLikeAndFollow);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
