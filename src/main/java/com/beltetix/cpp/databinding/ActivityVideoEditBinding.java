/*
 * Gives typed access to the views of the activity_video_edit layout through one final field per
 * view, so callers avoid repeated lookups. A caller either inflates the layout with one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind resolves every child id in a fixed order and builds the object only once all of them are
 * present. The first absent id aborts the whole binding with an exception that names it. The root
 * must be a ConstraintLayout, because bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.videocrop.VideoCropSeekBar;
import com.beltetix.cpp.pet.player.EditVideoPlayView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns this same object, and clContainer refers to it as
   * well.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator bottomIndicator;

  @NonNull
  public final CheckBox cbKeepQuality;

  /**
   * Not a separate child: bind stores the root view here, so this field and rootView hold the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clCropContainer;

  @NonNull
  public final ConstraintLayout clMusicContainer;

  @NonNull
  public final VideoCropSeekBar cropSeekBar;

  @NonNull
  public final ImageView ivMusicCrop;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final MagicIndicator musicIndicator;

  @NonNull
  public final EditVideoPlayView playerView;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDurationCrop;

  @NonNull
  public final TextView tvEndSec;

  @NonNull
  public final TextView tvMoreMusic;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvStartSec;

  /**
   * Only stores references, and bind does all null checks before calling it. A direct caller must
   * pass the views in this parameter order, which bind follows.
   */
  public ActivityVideoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator bottomIndicator, @NonNull CheckBox cbKeepQuality,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clCropContainer,
      @NonNull ConstraintLayout clMusicContainer, @NonNull VideoCropSeekBar cropSeekBar,
      @NonNull ImageView ivMusicCrop, @NonNull Guideline middleGuideline,
      @NonNull MagicIndicator musicIndicator, @NonNull EditVideoPlayView playerView,
      @NonNull RecyclerView rvMusic, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDurationCrop, @NonNull TextView tvEndSec, @NonNull TextView tvMoreMusic,
      @NonNull TextView tvMute, @NonNull TextView tvStartSec) {
    this.rootView = rootView;
    this.bottomIndicator = bottomIndicator;
    this.cbKeepQuality = cbKeepQuality;
    this.clContainer = clContainer;
    this.clCropContainer = clCropContainer;
    this.clMusicContainer = clMusicContainer;
    this.cropSeekBar = cropSeekBar;
    this.ivMusicCrop = ivMusicCrop;
    this.middleGuideline = middleGuideline;
    this.musicIndicator = musicIndicator;
    this.playerView = playerView;
    this.rvMusic = rvMusic;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDurationCrop = tvDurationCrop;
    this.tvEndSec = tvEndSec;
    this.tvMoreMusic = tvMoreMusic;
    this.tvMute = tvMute;
    this.tvStartSec = tvStartSec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies layout parameters for it. Attaching is then done by hand below.
    View root = inflater.inflate(LayoutIds.activity_video_edit, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child by id. If any single view is absent, the whole call fails rather
   * than returning a partly filled binding.
   */
  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and lands on the
    // exception below.
    missingId: {
      id = ViewIds.bottom_indicator;
      MagicIndicator bottomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomIndicator == null) {
        break missingId;
      }

      id = ViewIds.cb_keep_quality;
      CheckBox cbKeepQuality = ViewBindings.findChildViewById(rootView, id);
      if (cbKeepQuality == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is cast and used here.
      // A root that is not a ConstraintLayout throws ClassCastException at this point, after the
      // first two lookups have succeeded.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = ViewIds.cl_crop_container;
      ConstraintLayout clCropContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCropContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_music_container;
      ConstraintLayout clMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMusicContainer == null) {
        break missingId;
      }

      id = ViewIds.crop_seek_bar;
      VideoCropSeekBar cropSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cropSeekBar == null) {
        break missingId;
      }

      id = ViewIds.iv_music_crop;
      ImageView ivMusicCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCrop == null) {
        break missingId;
      }

      id = ViewIds.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = ViewIds.music_indicator;
      MagicIndicator musicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (musicIndicator == null) {
        break missingId;
      }

      id = ViewIds.player_view;
      EditVideoPlayView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_duration_crop;
      TextView tvDurationCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationCrop == null) {
        break missingId;
      }

      id = ViewIds.tv_end_sec;
      TextView tvEndSec = ViewBindings.findChildViewById(rootView, id);
      if (tvEndSec == null) {
        break missingId;
      }

      id = ViewIds.tv_more_music;
      TextView tvMoreMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreMusic == null) {
        break missingId;
      }

      id = ViewIds.tv_mute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = ViewIds.tv_start_sec;
      TextView tvStartSec = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSec == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout again and passed as rootView, and it also arrives a
      // second time through clContainer.
      return new ActivityVideoEditBinding((ConstraintLayout) rootView, bottomIndicator,
          cbKeepQuality, clContainer, clCropContainer, clMusicContainer, cropSeekBar, ivMusicCrop,
          middleGuideline, musicIndicator, playerView, rvMusic, tvCancel, tvConfirm, tvDurationCrop,
          tvEndSec, tvMoreMusic, tvMute, tvStartSec);
    }
    // Example: if tv_mute is absent, id still equals ViewIds.tv_mute, and getResourceName turns it
    // into the package:type/entry resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
