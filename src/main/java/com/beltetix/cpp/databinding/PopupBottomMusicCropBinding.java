/*
 * Binds the popup_bottom_music_crop layout, a ConstraintLayout root with two ImageView buttons, a
 * MusicCropView and a name TextView. inflate builds the tree and hands its root to bind. bind
 * finds four children by id, reuses the root itself as rootContainer, and either returns the
 * binding or throws a NullPointerException naming the first missing id. rootView and rootContainer
 * therefore point at the same object, so changes to one show on the other.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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

import com.beltetix.cpp.widget.musiccrop.MusicCropView;

public final class PopupBottomMusicCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMusicCropCancel;

  @NonNull
  public final ImageView ivMusicCropConfirm;

  @NonNull
  public final MusicCropView musicCropView;

  /**
   * Same object as rootView; it is filled by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvMusicCropName;

  public PopupBottomMusicCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMusicCropCancel, @NonNull ImageView ivMusicCropConfirm,
      @NonNull MusicCropView musicCropView, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView tvMusicCropName) {
    this.rootView = rootView;
    this.ivMusicCropCancel = ivMusicCropCancel;
    this.ivMusicCropConfirm = ivMusicCropConfirm;
    this.musicCropView = musicCropView;
    this.rootContainer = rootContainer;
    this.tvMusicCropName = tvMusicCropName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomMusicCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomMusicCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind gets the layout root rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_music_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomMusicCropBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.iv_music_crop_cancel;
      ImageView ivMusicCropCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCropCancel == null) {
        break missingId;
      }

      id = ViewIds.iv_music_crop_confirm;
      ImageView ivMusicCropConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCropConfirm == null) {
        break missingId;
      }

      id = ViewIds.music_crop_view;
      // The assignment casts to MusicCropView, so a view of another class with this id throws
      // ClassCastException rather than breaking out.
      MusicCropView musicCropView = ViewBindings.findChildViewById(rootView, id);
      if (musicCropView == null) {
        break missingId;
      }

      // No lookup happens for this field, so it cannot break out, and id still holds
      // music_crop_view until the next lookup replaces it.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.tv_music_crop_name;
      TextView tvMusicCropName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicCropName == null) {
        break missingId;
      }

      // The root is cast twice and passed in two positions, once as rootView and once as
      // rootContainer.
      return new PopupBottomMusicCropBinding((ConstraintLayout) rootView, ivMusicCropCancel,
          ivMusicCropConfirm, musicCropView, rootContainer, tvMusicCropName);
    }
    // id names the first view not found; since rootContainer needs no lookup, it can never be the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
