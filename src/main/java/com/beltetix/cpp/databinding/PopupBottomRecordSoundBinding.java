/*
 * Binds the popup_bottom_record_sound layout, rooted at a RoundLinearLayout, to its recording
 * controls. These are a nested header binding, four image views, a PressToRecordView and five text
 * views. Both inflate overloads end in bind, which finds each id in a fixed order and passes the
 * included header to PartBottomPopupButtonBinding.bind. It then either builds the binding or
 * throws naming the first id without a view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.common.databinding.PartBottomPopupButtonBinding;
import com.beltetix.cpp.widget.PressToRecordView;

public final class PopupBottomRecordSoundBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Holds a nested binding over the view at include_header rather than the raw view, so the
   * header's children are reached through this field's own members.
   */
  @NonNull
  public final PartBottomPopupButtonBinding headerBinding;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReRecord;

  /**
   * A custom PressToRecordView; the view at press_view must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final PressToRecordView pressView;

  @NonNull
  public final TextView tvAudition;

  /**
   * finishText and reRecordText share id stems with ivFinish and ivReRecord (tv_finish/iv_finish,
   * tv_re_record/iv_re_record), but each is a separate view found by its own id.
   */
  @NonNull
  public final TextView finishText;

  @NonNull
  public final TextView reRecordText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  /**
   * Takes views in the same order bind finds them and stores them without checks.
   */
  public PopupBottomRecordSoundBinding(@NonNull RoundLinearLayout rootView,
      @NonNull PartBottomPopupButtonBinding headerBinding, @NonNull ImageView ivAnim,
      @NonNull ImageView ivFinish, @NonNull ImageView ivPlay, @NonNull ImageView ivReRecord,
      @NonNull PressToRecordView pressView, @NonNull TextView tvAudition,
      @NonNull TextView finishText, @NonNull TextView reRecordText, @NonNull TextView tvTime,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.ivAnim = ivAnim;
    this.ivFinish = ivFinish;
    this.ivPlay = ivPlay;
    this.ivReRecord = ivReRecord;
    this.pressView = pressView;
    this.tvAudition = tvAudition;
    this.finishText = finishText;
    this.reRecordText = reRecordText;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomRecordSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomRecordSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. When attachToParent is true the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_record_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomRecordSoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The header is looked up first. Here only the included root is null-checked, and any check
      // of the views inside it is left to PartBottomPopupButtonBinding.bind.
      id = ViewIds.include_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the header's bind throws surfaces ahead of
      // any later missing id in this layout.
      PartBottomPopupButtonBinding headerBinding = PartBottomPopupButtonBinding.bind(headerView);

      id = ViewIds.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = ViewIds.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = ViewIds.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ViewIds.iv_re_record;
      ImageView ivReRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivReRecord == null) {
        break missingId;
      }

      id = ViewIds.press_view;
      PressToRecordView pressView = ViewBindings.findChildViewById(rootView, id);
      if (pressView == null) {
        break missingId;
      }

      id = ViewIds.tv_audition;
      TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvAudition == null) {
        break missingId;
      }

      id = ViewIds.tv_finish;
      TextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = ViewIds.tv_re_record;
      TextView reRecordText = ViewBindings.findChildViewById(rootView, id);
      if (reRecordText == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tv_tips is checked last. If only it is absent, every earlier lookup still runs and the
      // message names tv_tips.
      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Cast to RoundLinearLayout only once the header and all ten other children are found.
      return new PopupBottomRecordSoundBinding((RoundLinearLayout) rootView, headerBinding, ivAnim,
          ivFinish, ivPlay, ivReRecord, pressView, tvAudition, finishText, reRecordText,
          tvTime, tvTips);
    }
    // Converts the failed id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
