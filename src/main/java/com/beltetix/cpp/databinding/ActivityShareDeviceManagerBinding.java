/*
 * Binds the activity_share_device_manager layout: a container ConstraintLayout, a divider, a
 * LinearLayout, the title-back include, a RecyclerView and three TextViews. Instances come from
 * bind, which looks each id up under the given root in a fixed order and wraps the include in
 * PartCommonTitleBackBinding. It throws a NullPointerException naming the first id it cannot find.
 * Both inflate overloads end in bind.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityShareDeviceManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A child found under cl_container, separate from rootView, which is the layout root itself.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View divider;

  /**
   * The view with id fl_add_share must be a LinearLayout or a subclass, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout flAddShare;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final TextView tvAddShare;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Stores references only; bind is responsible for supplying views that were all found.
   */
  public ActivityShareDeviceManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull View divider, @NonNull LinearLayout flAddShare,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull RecyclerView rvUsers,
      @NonNull TextView tvAddShare, @NonNull TextView tvMainTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.divider = divider;
    this.flAddShare = flAddShare;
    this.includeTitleBack = includeTitleBack;
    this.rvUsers = rvUsers;
    this.tvAddShare = tvAddShare;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves attaching to the caller, so layout params declared on the
   * layout root are not applied.
   */
  @NonNull
  public static ActivityShareDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false keeps the returned view the layout root that bind needs; the manual attach
   * requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityShareDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_share_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order cl_container, divider, fl_add_share, include_title_back, rv_users,
   * tv_add_share, tv_main_title, tv_sub_title, with id reassigned before each. Example: when
   * rv_users is missing but the four before it exist, the message names rv_users.
   */
  @NonNull
  public static ActivityShareDeviceManagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = ViewIds.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.fl_add_share;
      LinearLayout flAddShare = ViewBindings.findChildViewById(rootView, id);
      if (flAddShare == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The included view's children are resolved by the nested binding, so the include is exposed
      // as typed fields instead of a bare View.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.rv_users;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = ViewIds.tv_add_share;
      TextView tvAddShare = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShare == null) {
        break missingId;
      }

      id = ViewIds.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new ActivityShareDeviceManagerBinding((ConstraintLayout) rootView, clContainer, divider,
          flAddShare, binding_includeTitleBack, rvUsers, tvAddShare, tvMainTitle, tvSubTitle);
    }
    // Reached only via a break; converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
