/*
 * Binds the 3-to-4 camera playback screen: the custom playback view, a title container, an
 * included title bar wrapped in its own binding, and a menu text. inflate builds the tree and
 * calls bind, which resolves four children in order. For the include, bind turns the found view
 * into a nested binding before going on. Any missing child ends binding with a
 * NullPointerException naming its resource, so a returned holder has every field non-null.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.cpp.device.preview.play.playback.extra.CameraPlayback3To4View;

public final class ActivityCameraPlayback3To4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Player view is held by reference only; this binding configures nothing on it, leaving playback
   * control to its user.
   */
  @NonNull
  public final CameraPlayback3To4View cameraPlaybackView;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Nested binding built from the include_title_back view, giving access to the title layout's own
   * children through that object.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final TextView menu;

  public ActivityCameraPlayback3To4Binding(@NonNull ConstraintLayout rootView,
      @NonNull CameraPlayback3To4View cameraPlaybackView,
      @NonNull ConstraintLayout titleContainer, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull TextView menu) {
    this.rootView = rootView;
    this.cameraPlaybackView = cameraPlaybackView;
    this.titleContainer = titleContainer;
    this.titleBack = titleBack;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPlayback3To4Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false returns a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPlayback3To4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; the root is added below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_camera_playback_3_to_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPlayback3To4Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A null result at any step breaks here with id set to that step's view, so the error path
    // names the first failure in this order.
    missingId: {
      id = ViewIds.cameraPlaybackView;
      CameraPlayback3To4View cameraPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackView == null) {
        break missingId;
      }

      id = ViewIds.cl_title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include's root is checked above, but the children of the included layout are resolved
      // inside that binding's bind call, not here.
      PartCommonTitleBackBinding titleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.tv_menu;
      TextView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; any other root type throws ClassCastException
      // after all four lookups succeed.
      return new ActivityCameraPlayback3To4Binding((ConstraintLayout) rootView,
          cameraPlaybackView, titleContainer, titleBack, menu);
    }
    // If tv_menu alone is absent, id still holds its value and the message ends ":id/tv_menu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
