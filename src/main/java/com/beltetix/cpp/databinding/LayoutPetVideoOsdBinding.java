/*
 * Gives typed access to the views of the layout_pet_video_osd layout so callers need no lookups of
 * their own. Both inflate methods build the view tree and pass it to bind. bind finds each of the
 * sixteen required children by id, casts each one to its declared type and hands them all to the
 * constructor. The included view-count part is wrapped in its own PartViewCountBinding along the
 * way. If any id is absent, bind throws a NullPointerException that names it, so a binding
 * returned by bind holds every view.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.cpp.widget.SeekBarSwellView;

public final class LayoutPetVideoOsdBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to ConstraintLayout, so a layout whose
   * root is another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSeekbarSwellTime;

  /**
   * Holds the PartViewCountBinding built from the included view, not the included View itself.
   */
  @NonNull
  public final PartViewCountBinding includeViewCount;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final LinearLayout seekbarContainer;

  @NonNull
  public final SeekBarSwellView seekbarSwell;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final RoundTextView tvFullScreen;

  @NonNull
  public final TextView tvSeekbarSwellTime;

  @NonNull
  public final TextView tvSeekbarSwellTotalTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final View vClickArea;

  @NonNull
  public final View vTimeLine;

  /**
   * Stores each reference as given and checks none of them; only bind guarantees that every
   * argument was actually found in the layout.
   */
  public LayoutPetVideoOsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSeekbarSwellTime, @NonNull PartViewCountBinding includeViewCount,
      @NonNull ImageView ivDownload, @NonNull ImageView ivPlay, @NonNull ImageView ivPlayPause,
      @NonNull SeekBar seekbar, @NonNull LinearLayout seekbarContainer,
      @NonNull SeekBarSwellView seekbarSwell, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDuration, @NonNull RoundTextView tvFullScreen,
      @NonNull TextView tvSeekbarSwellTime, @NonNull TextView tvSeekbarSwellTotalTime,
      @NonNull TextView tvTotalTime, @NonNull View vClickArea, @NonNull View vTimeLine) {
    this.rootView = rootView;
    this.clSeekbarSwellTime = clSeekbarSwellTime;
    this.includeViewCount = includeViewCount;
    this.ivDownload = ivDownload;
    this.ivPlay = ivPlay;
    this.ivPlayPause = ivPlayPause;
    this.seekbar = seekbar;
    this.seekbarContainer = seekbarContainer;
    this.seekbarSwell = seekbarSwell;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvFullScreen = tvFullScreen;
    this.tvSeekbarSwellTime = tvSeekbarSwellTime;
    this.tvSeekbarSwellTotalTime = tvSeekbarSwellTotalTime;
    this.tvTotalTime = tvTotalTime;
    this.vClickArea = vClickArea;
    this.vTimeLine = vTimeLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * the caller must add it somewhere before it shows.
   */
  @NonNull
  public static LayoutPetVideoOsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * params and addView does the attaching; attachToParent true therefore needs a non-null parent.
   * bind runs at once, so a layout missing a view fails here.
   */
  @NonNull
  public static LayoutPetVideoOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_pet_video_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetVideoOsdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves this block with id still holding the failed lookup and skips the constructor
    // call. Example: if iv_play and seekbar are both absent, the break at iv_play fires first, so
    // the message names iv_play.
    missingId: {
      id = ViewIds.cl_seekbar_swell_time;
      // The cast is applied to the found view, so a view of another class under this id throws
      // ClassCastException rather than reaching the null check.
      ConstraintLayout clSeekbarSwellTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSeekbarSwellTime == null) {
        break missingId;
      }

      id = ViewIds.include_view_count;
      View includeViewCount = ViewBindings.findChildViewById(rootView, id);
      if (includeViewCount == null) {
        break missingId;
      }
      // The included view is wrapped at once, before the later lookups, so anything thrown by
      // PartViewCountBinding.bind comes before checks on the remaining ids.
      PartViewCountBinding binding_includeViewCount = PartViewCountBinding.bind(includeViewCount);

      id = ViewIds.iv_download;
      ImageView ivDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ViewIds.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ViewIds.iv_play_pause;
      ImageView ivPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = ViewIds.seekbar;
      SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ViewIds.seekbar_container;
      LinearLayout seekbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = ViewIds.seekbar_swell;
      SeekBarSwellView seekbarSwell = (SeekBarSwellView) ViewBindings.findChildViewById(rootView, id);
      if (seekbarSwell == null) {
        break missingId;
      }

      id = ViewIds.tv_current_time;
      TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_full_screen;
      RoundTextView tvFullScreen = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = ViewIds.tv_seekbar_swell_time;
      TextView tvSeekbarSwellTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarSwellTime == null) {
        break missingId;
      }

      id = ViewIds.tv_seekbar_swell_total_time;
      TextView tvSeekbarSwellTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarSwellTotalTime == null) {
        break missingId;
      }

      id = ViewIds.tv_total_time;
      TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = ViewIds.v_click_area;
      // Typed as plain View, so any view class under this id is accepted.
      View vClickArea = ViewBindings.findChildViewById(rootView, id);
      if (vClickArea == null) {
        break missingId;
      }

      id = ViewIds.v_time_line;
      View vTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (vTimeLine == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root is cast here, so a root of the
      // wrong type only shows up once every child is present.
      return new LayoutPetVideoOsdBinding((ConstraintLayout) rootView, clSeekbarSwellTime,
          binding_includeViewCount, ivDownload, ivPlay, ivPlayPause, seekbar, seekbarContainer,
          seekbarSwell, tvCurrentTime, tvDuration, tvFullScreen, tvSeekbarSwellTime,
          tvSeekbarSwellTotalTime, tvTotalTime, vClickArea, vTimeLine);
    }
    // getResourceName turns the numeric id into its full resource name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view surfaces to callers as a NullPointerException; no binding
    // is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
