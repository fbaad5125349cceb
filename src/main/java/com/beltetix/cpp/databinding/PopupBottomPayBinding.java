/*
 * Wraps the popup_bottom_pay layout, whose root must be a RoundConstraintLayout, and hands out
 * eleven required child views as final fields next to that root. Both inflate overloads end in
 * bind. bind looks up each id in a fixed order inside a labelled block. It either builds the
 * binding or, at the first absent view, leaves the block and throws with that id's resource name.
 * Instances hold no other state, and the constructor sets every field once.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

public final class PopupBottomPayBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the layout's root must be a
   * RoundConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundConstraintLayout rootView;

  /**
   * alipayCheck and wechatCheck are bound independently, and nothing in this binding links their
   * checked states, so any one-of-two choice is up to the code using it.
   */
  @NonNull
  public final CheckBox alipayCheck;

  @NonNull
  public final CheckBox wechatCheck;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView alipayText;

  /**
   * Looked up under tv_des.
   */
  @NonNull
  public final TextView descText;

  /**
   * Bound from tv_pay and typed as RoundTextView, so the widget at that id must be that class; the
   * generic lookup casts on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final RoundTextView payButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView tipsDebugText;

  @NonNull
  public final TextView wechatText;

  /**
   * Stores the views exactly as passed, with no lookup or null check, so a caller other than bind
   * must supply views from one inflated tree.
   */
  public PopupBottomPayBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull CheckBox alipayCheck, @NonNull CheckBox wechatCheck, @NonNull ImageView closeIcon,
      @NonNull TextView alipayText, @NonNull TextView descText, @NonNull RoundTextView payButton,
      @NonNull TextView priceText, @NonNull TextView symbolText, @NonNull TextView tipsText,
      @NonNull TextView tipsDebugText, @NonNull TextView wechatText) {
    this.rootView = rootView;
    this.alipayCheck = alipayCheck;
    this.wechatCheck = wechatCheck;
    this.closeIcon = closeIcon;
    this.alipayText = alipayText;
    this.descText = descText;
    this.payButton = payButton;
    this.priceText = priceText;
    this.symbolText = symbolText;
    this.tipsText = tipsText;
    this.tipsDebugText = tipsDebugText;
    this.wechatText = wechatText;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is attached nowhere.
   */
  @NonNull
  public static PopupBottomPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are generated for that
   * container. Attaching is done by hand below, which requires a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static PopupBottomPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_bottom_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order cb_alipay, cb_wechat, iv_close, tv_alipay, tv_des, tv_pay, tv_price,
   * tv_symbol, tv_tips, tv_tips_debug, tv_wechat. Ids after the first failure are never looked up.
   */
  @NonNull
  public static PopupBottomPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return at the end of this block, so reaching the code after it means the
    // view for the current id was not found.
    missingId: {
      id = ViewIds.cb_alipay;
      CheckBox alipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (alipayCheck == null) {
        break missingId;
      }

      id = ViewIds.cb_wechat;
      CheckBox wechatCheck = ViewBindings.findChildViewById(rootView, id);
      if (wechatCheck == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_alipay;
      TextView alipayText = ViewBindings.findChildViewById(rootView, id);
      if (alipayText == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewIds.tv_pay;
      RoundTextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = ViewIds.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.tv_symbol;
      TextView symbolText = ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = ViewIds.tv_tips_debug;
      TextView tipsDebugText = ViewBindings.findChildViewById(rootView, id);
      if (tipsDebugText == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, and the root is cast only at this point.
      return new PopupBottomPayBinding((RoundConstraintLayout) rootView, alipayCheck, wechatCheck,
          closeIcon, alipayText, descText, payButton, priceText, symbolText, tipsText,
          tipsDebugText, wechatText);
    }
    // Gives the message the full package:id/name form. For example, a layout lacking tv_price is
    // reported under that name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so a caller catching a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
