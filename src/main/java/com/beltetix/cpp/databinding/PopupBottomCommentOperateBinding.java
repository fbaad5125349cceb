/*
 * Binds the popup_bottom_comment_operate layout, a RoundLinearLayout root with a divider and four
 * TextViews. inflate creates the view tree and passes its root to bind. bind resolves five child
 * ids in a fixed order and either returns a binding holding them or throws a NullPointerException
 * naming the first missing id. Nothing is looked up again after construction, so the fields stay
 * tied to that one tree.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

public final class PopupBottomCommentOperateBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Filled from the divider_report id rather than an id matching the field name, so a change to
   * that id in the layout must be made in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvReport;

  public PopupBottomCommentOperateBinding(@NonNull RoundLinearLayout rootView,
      @NonNull View divider, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvCopy, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomCommentOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomCommentOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind always gets the layout root and not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_comment_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomCommentOperateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.divider_report;
      // Held as a plain View, so a view of any class carrying this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = ViewIds.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The cast expects a RoundLinearLayout root; another root type throws ClassCastException
      // even though all five children were found.
      return new PopupBottomCommentOperateBinding((RoundLinearLayout) rootView, divider, tvCancel,
          tvContent, tvCopy, tvReport);
    }
    // If only tv_copy were absent, divider_report, tv_cancel and tv_content would already be
    // resolved and dropped, and the message would name tv_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
