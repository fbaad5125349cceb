/*
 * Binds the popup_bottom_personal_more layout, rooted at a RoundConstraintLayout, to four required
 * children: a close icon, follow and report containers, and the follow label. Both inflate
 * overloads end in bind. bind finds each id in turn and either builds the binding or throws a
 * NullPointerException naming the first id with no view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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
import com.csdn.roundview.RoundLinearLayout;

public final class PopupBottomPersonalMoreBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  /**
   * Named closeIcon but looked up under iv_cancel, so the layout must keep that id.
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * Both containers are typed RoundLinearLayout; an id that points at another widget class fails
   * with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final RoundLinearLayout followContainer;

  @NonNull
  public final RoundLinearLayout reportContainer;

  @NonNull
  public final TextView followText;

  public PopupBottomPersonalMoreBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull RoundLinearLayout followContainer,
      @NonNull RoundLinearLayout reportContainer, @NonNull TextView followText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.followContainer = followContainer;
    this.reportContainer = reportContainer;
    this.followText = followText;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomPersonalMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomPersonalMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.popup_bottom_personal_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomPersonalMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in the order iv_cancel, ll_follow_container, ll_report_container, tv_follow.
    // After a break, id still holds the one that failed.
    missingId: {
      id = ViewIds.iv_cancel;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_follow_container;
      RoundLinearLayout followContainer = ViewBindings.findChildViewById(rootView, id);
      if (followContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_report_container;
      RoundLinearLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_follow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found.
      return new PopupBottomPersonalMoreBinding((RoundConstraintLayout) rootView, closeIcon,
          followContainer, reportContainer, followText);
    }
    // Turns the failed id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
