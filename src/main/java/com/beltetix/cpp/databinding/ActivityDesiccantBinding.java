/*
 * Holds typed references to the desiccant layout's views: a title bar binding, five ImageViews,
 * six TextViews and one RoundTextView. inflate creates the tree and passes its root to bind, which
 * looks up each view in field order and stops at the first one absent. A missing view ends in a
 * NullPointerException that names its resource, and a returned binding has every field set and
 * final.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityDesiccantBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHowToChange1;

  @NonNull
  public final ImageView ivHowToChange2;

  @NonNull
  public final ImageView ivHowToChange2Btn;

  @NonNull
  public final ImageView ivHowToChange2Hand;

  @NonNull
  public final TextView tvBuyLink;

  @NonNull
  public final TextView tvHowToChange;

  @NonNull
  public final TextView tvHowToChange1;

  @NonNull
  public final TextView tvHowToChange2;

  @NonNull
  public final TextView tvHowToChange2Btn;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final RoundTextView tvReset;

  /**
   * Stores the views as given without checking them; only bind guarantees that they are non-null,
   * so direct callers must supply all thirteen views and the root themselves.
   */
  public ActivityDesiccantBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivHowToChange1, @NonNull ImageView ivHowToChange2,
      @NonNull ImageView ivHowToChange2Btn,
      @NonNull ImageView ivHowToChange2Hand, @NonNull TextView tvBuyLink,
      @NonNull TextView tvHowToChange,
      @NonNull TextView tvHowToChange1, @NonNull TextView tvHowToChange2,
      @NonNull TextView tvHowToChange2Btn,
      @NonNull TextView tvRemain, @NonNull RoundTextView tvReset) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.ivBg = ivBg;
    this.ivHowToChange1 = ivHowToChange1;
    this.ivHowToChange2 = ivHowToChange2;
    this.ivHowToChange2Btn = ivHowToChange2Btn;
    this.ivHowToChange2Hand = ivHowToChange2Hand;
    this.tvBuyLink = tvBuyLink;
    this.tvHowToChange = tvHowToChange;
    this.tvHowToChange1 = tvHowToChange1;
    this.tvHowToChange2 = tvHowToChange2;
    this.tvHowToChange2Btn = tvHowToChange2Btn;
    this.tvRemain = tvRemain;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityDesiccantBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesiccantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false keeps the inflater's return value as the layout
    // root and gives it layout params from parent. The explicit addView then does the attaching,
    // which needs parent to be non-null whenever the flag is true.
    View root = inflater.inflate(LayoutIds.activity_desiccant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDesiccantBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBackView = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBackView == null) {
        break missingId;
      }
      // The include's root is handed to the nested bind; anything it throws is not caught here and
      // reaches the caller as is.
      PartCommonTitleBackBinding includeTitleBack =
          PartCommonTitleBackBinding.bind(includeTitleBackView);

      id = ViewIds.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Each numbered image and text id is a separate resource checked on its own, so a missing
      // iv_how_to_change_2 is reported even when tv_how_to_change_2 exists.
      id = ViewIds.iv_how_to_change_1;
      ImageView ivHowToChange1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHowToChange1 == null) {
        break missingId;
      }

      id = ViewIds.iv_how_to_change_2;
      ImageView ivHowToChange2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHowToChange2 == null) {
        break missingId;
      }

      id = ViewIds.iv_how_to_change_2_btn;
      ImageView ivHowToChange2Btn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHowToChange2Btn == null) {
        break missingId;
      }

      id = ViewIds.iv_how_to_change_2_hand;
      ImageView ivHowToChange2Hand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHowToChange2Hand == null) {
        break missingId;
      }

      id = ViewIds.tv_buy_link;
      TextView tvBuyLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuyLink == null) {
        break missingId;
      }

      id = ViewIds.tv_how_to_change;
      TextView tvHowToChange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHowToChange == null) {
        break missingId;
      }

      id = ViewIds.tv_how_to_change_1;
      TextView tvHowToChange1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHowToChange1 == null) {
        break missingId;
      }

      id = ViewIds.tv_how_to_change_2;
      TextView tvHowToChange2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHowToChange2 == null) {
        break missingId;
      }

      id = ViewIds.tv_how_to_change_2_btn;
      TextView tvHowToChange2Btn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHowToChange2Btn == null) {
        break missingId;
      }

      id = ViewIds.tv_remain;
      TextView tvRemain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = ViewIds.tv_reset;
      // The cast targets RoundTextView, so a different view type under tv_reset throws
      // ClassCastException during the lookup instead of reaching the null check.
      RoundTextView tvReset = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view message.
      return new ActivityDesiccantBinding((ConstraintLayout) rootView, includeTitleBack, ivBg,
          ivHowToChange1, ivHowToChange2, ivHowToChange2Btn, ivHowToChange2Hand, tvBuyLink,
          tvHowToChange, tvHowToChange1, tvHowToChange2, tvHowToChange2Btn, tvRemain, tvReset);
    }
    // Example: with every view present except tv_remain, twelve lookups succeed, id holds
    // ViewIds.tv_remain at the break, and tv_reset is never looked up, so the message names
    // tv_remain alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
