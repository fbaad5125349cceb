/*
 * Gives typed access to the views of the activity_wechat_service_bind layout, whose root is a
 * LinearLayout: two texts, a rounded copy button view, another text, and an included title bar
 * held as a nested binding. Callers inflate through either inflate method or pass an inflated root
 * to bind. bind resolves each id in order and throws for the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityWechatServiceBindBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other screens, and getRoot
   * returns it with that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bindCodeText;

  @NonNull
  public final TextView bindNameText;

  @NonNull
  public final RoundTextView copyCodeButton;

  @NonNull
  public final TextView expBindText;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  /**
   * titleBack is the second parameter. Because bindCodeText and bindNameText share a type,
   * swapping their order in bind would still compile and silently exchange the two views.
   */
  public ActivityWechatServiceBindBinding(@NonNull LinearLayout rootView,
      @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull TextView bindCodeText, @NonNull TextView bindNameText,
      @NonNull RoundTextView copyCodeButton, @NonNull TextView expBindText) {
    this.rootView = rootView;
    this.bindCodeText = bindCodeText;
    this.bindNameText = bindNameText;
    this.copyCodeButton = copyCodeButton;
    this.expBindText = expBindText;
    this.titleBack = titleBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatServiceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatServiceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not the parent. Any attaching is
    // done just below.
    View root = inflater.inflate(LayoutIds.activity_wechat_service_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatServiceBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.tv_bind_code;
      TextView bindCodeText = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeText == null) {
        break missingId;
      }

      id = ViewIds.tv_bind_name;
      TextView bindNameText = ViewBindings.findChildViewById(rootView, id);
      if (bindNameText == null) {
        break missingId;
      }

      id = ViewIds.tv_copy_code;
      RoundTextView copyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeButton == null) {
        break missingId;
      }

      id = ViewIds.tv_exp_bind;
      TextView expBindText = ViewBindings.findChildViewById(rootView, id);
      if (expBindText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is some other type. This
      // happens only after all lookups pass.
      return new ActivityWechatServiceBindBinding((LinearLayout) rootView, binding_titleBack,
          bindCodeText, bindNameText, copyCodeButton, expBindText);
    }
    // Example: if tv_copy_code is absent, the search has already passed the title include and both
    // text views. id holds ViewIds.tv_copy_code, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
