/*
 * Binds the popup_bottom_publish layout, rooted at a RoundLinearLayout, to a close icon plus image
 * and video containers. inflate goes through bind, which looks up the three ids in order and
 * either builds the binding or throws with the name of the first one lacking a view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

public final class PopupBottomPublishBinding implements ViewBinding {
  /**
   * Unlike the other popups' constraint-layout roots, this root is a RoundLinearLayout, and bind
   * casts to that type.
   */
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Looked up under iv_cancel.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RoundLinearLayout imageContainer;

  @NonNull
  public final RoundLinearLayout videoContainer;

  public PopupBottomPublishBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull RoundLinearLayout imageContainer,
      @NonNull RoundLinearLayout videoContainer) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.imageContainer = imageContainer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added
    // manually below, so parent must not be null.
    View root = inflater.inflate(LayoutIds.popup_bottom_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomPublishBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // When the block is left early, id stays at the lookup that failed. For example, a layout
    // without ll_video_container passes the first two checks and that id is the one reported.
    missingId: {
      id = ViewIds.iv_cancel;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_image_container;
      RoundLinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_video_container;
      RoundLinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Cast to RoundLinearLayout happens only once all three children are found.
      return new PopupBottomPublishBinding((RoundLinearLayout) rootView, closeIcon, imageContainer,
          videoContainer);
    }
    // Converts the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
