/*
 * Binds the layout_calendar_detail section, whose root is a NestedScrollView, to eleven child
 * views: two RoundFrameLayout containers, a PetCalendarDailyView, two RecyclerViews, two
 * RoundTextViews and four TextViews. inflate produces the tree and forwards its root to bind. bind
 * finds each child among the root's descendants in the order written, so if several are absent the
 * error reports the earliest one. For example, if both rv_album and tv_detail_date are missing,
 * the message names rv_album, because its lookup runs first and breaks out of the block.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundFrameLayout;
import com.csdn.roundview.RoundTextView;
import com.beltetix.cpp.widget.PetCalendarDailyView;

public final class LayoutCalendarDetailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final RoundFrameLayout flAlbumContainer;

  @NonNull
  public final PetCalendarDailyView petDailyView;

  @NonNull
  public final RoundFrameLayout rflUpcomingContain;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvUpcoming;

  @NonNull
  public final RoundTextView tvAddRecord;

  @NonNull
  public final RoundTextView tvAddUpcoming;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvDetailDate;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvUpcomingTitle;

  /**
   * Takes views already resolved by bind and performs no checks of its own, so a direct caller
   * must supply the matching views itself.
   */
  public LayoutCalendarDetailBinding(@NonNull NestedScrollView root,
      @NonNull RoundFrameLayout flAlbumContainer, @NonNull PetCalendarDailyView petDailyView,
      @NonNull RoundFrameLayout rflUpcomingContain, @NonNull RecyclerView rvAlbum,
      @NonNull RecyclerView rvUpcoming, @NonNull RoundTextView tvAddRecord,
      @NonNull RoundTextView tvAddUpcoming, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvDetailDate, @NonNull TextView tvRecordTitle,
      @NonNull TextView tvUpcomingTitle) {
    this.root = root;
    this.flAlbumContainer = flAlbumContainer;
    this.petDailyView = petDailyView;
    this.rflUpcomingContain = rflUpcomingContain;
    this.rvAlbum = rvAlbum;
    this.rvUpcoming = rvUpcoming;
    this.tvAddRecord = tvAddRecord;
    this.tvAddUpcoming = tvAddUpcoming;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvDetailDate = tvDetailDate;
    this.tvRecordTitle = tvRecordTitle;
    this.tvUpcomingTitle = tvUpcomingTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCalendarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root, so layout_
    // attributes on the root tag take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the NestedScrollView itself and not the
    // parent; attaching happens separately below when requested.
    View root = inflater.inflate(LayoutIds.layout_calendar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.fl_album_container;
      // Lookups stop at the first null, and later fields are never searched once one is missing,
      // so supplying one missing view may expose the next one on the following run.
      RoundFrameLayout flAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAlbumContainer == null) {
        break missingId;
      }

      id = ViewIds.pet_daily_view;
      // The declared type here is the custom PetCalendarDailyView, so the view carrying
      // pet_daily_view must be that class or a subclass, or the assignment throws
      // ClassCastException.
      PetCalendarDailyView petDailyView = ViewBindings.findChildViewById(rootView, id);
      if (petDailyView == null) {
        break missingId;
      }

      id = ViewIds.rfl_upcoming_contain;
      RoundFrameLayout rflUpcomingContain = ViewBindings.findChildViewById(rootView, id);
      if (rflUpcomingContain == null) {
        break missingId;
      }

      id = ViewIds.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = ViewIds.rv_upcoming;
      RecyclerView rvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcoming == null) {
        break missingId;
      }

      id = ViewIds.tv_add_record;
      RoundTextView tvAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRecord == null) {
        break missingId;
      }

      id = ViewIds.tv_add_upcoming;
      RoundTextView tvAddUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvAddUpcoming == null) {
        break missingId;
      }

      id = ViewIds.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_detail_date;
      TextView tvDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDate == null) {
        break missingId;
      }

      id = ViewIds.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_upcoming_title;
      TextView tvUpcomingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcomingTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast then requires the root
      // itself to be a NestedScrollView.
      return new LayoutCalendarDetailBinding((NestedScrollView) rootView, flAlbumContainer,
          petDailyView, rflUpcomingContain, rvAlbum, rvUpcoming, tvAddRecord, tvAddUpcoming,
          tvAlbumTitle, tvDetailDate, tvRecordTitle, tvUpcomingTitle);
    }
    // On any break, id still holds the value set just before the failed lookup, so its resource
    // name identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
