/*
 * Holds direct references to the views of the camera playback layout so callers avoid repeated id
 * lookups. A binding is created through bind, either on an already inflated view or via inflate,
 * which inflates the layout and then calls bind. bind checks each required view in a fixed order
 * and throws on the first one that is absent, so every field of a returned binding is non-null.
 * The included title bar is exposed as its own nested binding object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackView;

public final class ActivityCameraPlaybackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CameraPlaybackView cameraPlaybackView;

  @NonNull
  public final ConstraintLayout clBottomContent;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments;
   * either field reaches the same layout root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RecyclerView rvPetEvent;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvViewMore;

  public ActivityCameraPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraPlaybackView cameraPlaybackView, @NonNull ConstraintLayout clBottomContent,
      @NonNull ConstraintLayout rootLayout, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull RecyclerView rvPetEvent, @NonNull TextView tvMenu, @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.cameraPlaybackView = cameraPlaybackView;
    this.clBottomContent = clBottomContent;
    this.rootLayout = rootLayout;
    this.includeTitleBack = includeTitleBack;
    this.rvPetEvent = rvPetEvent;
    this.tvMenu = tvMenu;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; attaching is done by addView
    // below so that bind receives the layout root, not the parent. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_camera_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.cameraPlaybackView;
      CameraPlaybackView cameraPlaybackView =
          (CameraPlaybackView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackView == null) {
        break missingId;
      }

      id = ViewIds.cl_bottom_content;
      ConstraintLayout clBottomContent =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBottomContent == null) {
        break missingId;
      }

      // findChildViewById searches below rootView and skips the view itself, so the root is taken
      // by a cast instead; this throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.include_title_back;
      View includeTitleBackView = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBackView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged, since nothing in this block
      // catches it.
      PartCommonTitleBackBinding includeTitleBack =
          PartCommonTitleBackBinding.bind(includeTitleBackView);

      id = ViewIds.rv_pet_event;
      RecyclerView rvPetEvent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPetEvent == null) {
        break missingId;
      }

      id = ViewIds.tv_menu;
      TextView tvMenu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = ViewIds.tv_view_more;
      TextView tvViewMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      return new ActivityCameraPlaybackBinding(rootLayout, cameraPlaybackView, clBottomContent,
          rootLayout, includeTitleBack, rvPetEvent, tvMenu, tvViewMore);
    }
    // Reached only through a break, with id still holding the lookup that failed. Example: if
    // rv_pet_event is absent, the first three lookups succeed, id is ViewIds.rv_pet_event, and the
    // message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
