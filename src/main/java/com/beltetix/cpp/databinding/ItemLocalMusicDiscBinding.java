/*
 * Holds typed references to the views of layout item_local_music_disc. Either inflate overload
 * builds that layout and passes its root to bind, and bind can also wrap a root inflated
 * elsewhere. bind finds nine children by id in a fixed order and builds the binding only when all
 * are present; otherwise it throws NullPointerException naming the first id it did not find. The
 * fields are final and set once in the constructor, so a binding keeps pointing at the same views
 * for its whole life.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.MarqueeTextView;
import com.beltetix.common.widget.MusicDownloadProgressView;

public final class ItemLocalMusicDiscBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found by id download_progress_view; the other child fields follow the ids used in bind, for
   * example downloadIcon comes from iv_download and musicNameText from tv_music_name.
   */
  @NonNull
  public final MusicDownloadProgressView downloadProgressView;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final FrameLayout dividerContainer;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView musicCircleIcon;

  @NonNull
  public final ImageView musicCoverIcon;

  @NonNull
  public final ImageView musicMaskIcon;

  @NonNull
  public final ImageView musicPlayingIcon;

  @NonNull
  public final MarqueeTextView musicNameText;

  public ItemLocalMusicDiscBinding(@NonNull ConstraintLayout root,
      @NonNull MusicDownloadProgressView downloadProgressView,
      @NonNull FrameLayout coverContainer, @NonNull FrameLayout dividerContainer,
      @NonNull ImageView downloadIcon, @NonNull ImageView musicCircleIcon,
      @NonNull ImageView musicCoverIcon, @NonNull ImageView musicMaskIcon,
      @NonNull ImageView musicPlayingIcon, @NonNull MarqueeTextView musicNameText) {
    this.root = root;
    this.downloadProgressView = downloadProgressView;
    this.coverContainer = coverContainer;
    this.dividerContainer = dividerContainer;
    this.downloadIcon = downloadIcon;
    this.musicCircleIcon = musicCircleIcon;
    this.musicCoverIcon = musicCoverIcon;
    this.musicMaskIcon = musicMaskIcon;
    this.musicPlayingIcon = musicPlayingIcon;
    this.musicNameText = musicNameText;
  }

  /**
   * Meets the ViewBinding contract by returning the same root held in the field, typed as
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLocalMusicDiscBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalMusicDiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the layout root rather than parent, which bind
    // needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(LayoutIds.item_local_music_disc, parent, false);
    // Attaching is done here instead; a true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalMusicDiscBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      // Lookups run in this order, so with both fl_cover_container and iv_music_mask absent, the
      // second step breaks with id holding fl_cover_container and the message names only that one.
      id = ViewIds.download_progress_view;
      MusicDownloadProgressView downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }

      id = ViewIds.fl_cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = ViewIds.fl_divider_container;
      FrameLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_download;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_music_circle;
      ImageView musicCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicCircleIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_music_cover;
      ImageView musicCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicCoverIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_music_mask;
      ImageView musicMaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicMaskIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_music_playing;
      ImageView musicPlayingIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayingIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_music_name;
      MarqueeTextView musicNameText = ViewBindings.findChildViewById(rootView, id);
      if (musicNameText == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the root cast is the last check.
      return new ItemLocalMusicDiscBinding((ConstraintLayout) rootView, downloadProgressView,
          coverContainer, dividerContainer, downloadIcon, musicCircleIcon, musicCoverIcon,
          musicMaskIcon, musicPlayingIcon, musicNameText);
    }
    // getResourceName turns the int id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
