/*
 * Gives callers typed references to the root and fifteen child views of the
 * layout_camera_playback_time_rule_3_to_4 layout. Several children are library or project widget
 * classes: a RecyclerView, a RoundTextView, an InterceptEventsLayout and a PlayBackTimeRulerView.
 * The layout must declare each of them with a matching class. inflate produces the tree and passes
 * it to bind, which checks the ids in a fixed order. bind throws a NullPointerException naming the
 * first missing id, or builds the binding from every view it found. After that the instance only
 * exposes these fixed references into the one tree it was built from.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.InterceptEventsLayout;
import com.beltetix.cpp.widget.ruler.PlayBackTimeRulerView;

/**
 * Note that the class name differs from the layout it inflates,
 * layout_camera_playback_time_rule_3_to_4, so search by that resource name when changing the XML.
 * All fields are final, and rootView and rootLayout are the same root object.
 */
public final class LayoutCameraTellaTra3To4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clPlaybackDateContainer;

  /**
   * Typed as LinearLayout despite the cl prefix on its id, so the layout element with this id must
   * be a LinearLayout or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clThumbContainer;

  /**
   * Must be an InterceptEventsLayout in the layout; a plain ViewGroup with this id fails the typed
   * lookup with ClassCastException.
   */
  @NonNull
  public final InterceptEventsLayout ielRuleContainer;

  @NonNull
  public final ImageView ivAnchorHead;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivRulerAhead;

  @NonNull
  public final ImageView ivRulerBack;

  @NonNull
  public final View placeholderView1;

  /**
   * Must be a PlayBackTimeRulerView, and its id is playbackRuler rather than a snake_case name,
   * which matters when renaming ids in the XML.
   */
  @NonNull
  public final PlayBackTimeRulerView playbackRuler;

  @NonNull
  public final RecyclerView rvPlaybackDate;

  @NonNull
  public final RoundTextView tvDeviceEventName;

  @NonNull
  public final TextView tvThumbTime;

  @NonNull
  public final View vAnchorLine;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vTopLine;

  /**
   * Takes seventeen views in field order and stores them unchecked; only bind verifies that each
   * one is present.
   */
  public LayoutCameraTellaTra3To4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clPlaybackDateContainer, @NonNull LinearLayout clThumbContainer,
      @NonNull InterceptEventsLayout ielRuleContainer, @NonNull ImageView ivAnchorHead,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivRulerAhead,
      @NonNull ImageView ivRulerBack, @NonNull View placeholderView1,
      @NonNull PlayBackTimeRulerView playbackRuler, @NonNull RecyclerView rvPlaybackDate,
      @NonNull RoundTextView tvDeviceEventName, @NonNull TextView tvThumbTime,
      @NonNull View vAnchorLine, @NonNull View vBottomLine, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.clPlaybackDateContainer = clPlaybackDateContainer;
    this.clThumbContainer = clThumbContainer;
    this.ielRuleContainer = ielRuleContainer;
    this.ivAnchorHead = ivAnchorHead;
    this.ivCalendar = ivCalendar;
    this.ivRulerAhead = ivRulerAhead;
    this.ivRulerBack = ivRulerBack;
    this.placeholderView1 = placeholderView1;
    this.playbackRuler = playbackRuler;
    this.rvPlaybackDate = rvPlaybackDate;
    this.tvDeviceEventName = tvDeviceEventName;
    this.tvThumbTime = tvThumbTime;
    this.vAnchorLine = vAnchorLine;
    this.vBottomLine = vBottomLine;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root, which the caller adds to a container when inflate did not attach it.
    return rootView;
  }

  @NonNull
  public static LayoutCameraTellaTra3To4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no LayoutParams from its layout_ attributes
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraTellaTra3To4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes LayoutParams; attaching happens in the
    // addView below, and it throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(LayoutIds.layout_camera_playback_time_rule_3_to_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraTellaTra3To4Binding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, otherwise ClassCastException is thrown before any
    // lookup.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any missing view, a break exits here with id holding that view's id; the constructor is
    // skipped, and only this first gap in the order is reported.
    missingId: {
      id = ViewIds.cl_playback_date_container;
      ConstraintLayout clPlaybackDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPlaybackDateContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_thumb_container;
      // The generic result is cast to LinearLayout on assignment, so a view of another class with
      // this id throws ClassCastException rather than reaching the missing-view message.
      LinearLayout clThumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (clThumbContainer == null) {
        break missingId;
      }

      id = ViewIds.iel_rule_container;
      InterceptEventsLayout ielRuleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ielRuleContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_anchor_head;
      ImageView ivAnchorHead = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorHead == null) {
        break missingId;
      }

      id = ViewIds.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = ViewIds.iv_ruler_ahead;
      ImageView ivRulerAhead = ViewBindings.findChildViewById(rootView, id);
      if (ivRulerAhead == null) {
        break missingId;
      }

      id = ViewIds.iv_ruler_back;
      ImageView ivRulerBack = ViewBindings.findChildViewById(rootView, id);
      if (ivRulerBack == null) {
        break missingId;
      }

      id = ViewIds.placeholder_view_1;
      View placeholderView1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView1 == null) {
        break missingId;
      }

      id = ViewIds.playbackRuler;
      PlayBackTimeRulerView playbackRuler = ViewBindings.findChildViewById(rootView, id);
      if (playbackRuler == null) {
        break missingId;
      }

      id = ViewIds.rv_playback_date;
      // A RecyclerView from AndroidX is required here; its adapter and layout manager are not set
      // by this binding.
      RecyclerView rvPlaybackDate = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaybackDate == null) {
        break missingId;
      }

      id = ViewIds.tv_device_event_name;
      // Requires the RoundTextView class from the library package, not a plain TextView.
      RoundTextView tvDeviceEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEventName == null) {
        break missingId;
      }

      id = ViewIds.tv_thumb_time;
      TextView tvThumbTime = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbTime == null) {
        break missingId;
      }

      id = ViewIds.v_anchor_line;
      View vAnchorLine = ViewBindings.findChildViewById(rootView, id);
      if (vAnchorLine == null) {
        break missingId;
      }

      id = ViewIds.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = ViewIds.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return a view; the root fills both of the first two
      // parameters.
      return new LayoutCameraTellaTra3To4Binding(rootLayout, rootLayout,
          clPlaybackDateContainer, clThumbContainer, ielRuleContainer, ivAnchorHead, ivCalendar,
          ivRulerAhead, ivRulerBack, placeholderView1, playbackRuler, rvPlaybackDate,
          tvDeviceEventName, tvThumbTime, vAnchorLine, vBottomLine, vTopLine);
    }
    // getResourceName turns the failing id into package:id/entry form so the exception names the
    // missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
