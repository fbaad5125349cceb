/*
 * Gives typed access to the views of the activity_wechat_qrcode layout: an image, a rounded button
 * view, a tips text, and an included title bar held as a nested binding. bind checks the include
 * first, then the other three ids, and throws naming the first one that is absent. Both inflate
 * methods end in bind.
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

public final class ActivityWechatQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final RoundTextView saveButton;

  /**
   * The nested binding built from the included title layout, rather than its View.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final TextView tipsText;

  /**
   * titleBack comes second here, although it is declared after saveButton; bind passes arguments
   * in this order.
   */
  public ActivityWechatQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding titleBack, @NonNull ImageView qrCodeImage,
      @NonNull RoundTextView saveButton, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.qrCodeImage = qrCodeImage;
    this.saveButton = saveButton;
    this.titleBack = titleBack;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand, so the returned root is always the layout root, even when a
    // parent supplies layout parameters.
    View root = inflater.inflate(LayoutIds.activity_wechat_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is looked up before the other views, so a missing title bar is reported even
      // if later ids are absent too.
      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.iv_qr_code;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = ViewIds.tv_save;
      RoundTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all four lookups succeed.
      return new ActivityWechatQrcodeBinding((ConstraintLayout) rootView, binding_titleBack,
          qrCodeImage, saveButton, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
