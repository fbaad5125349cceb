/*
 * Gives typed access to the fragment_more_music layout: its root, which is also exposed as clRoot,
 * plus three required children found by id. inflate inflates the layout and passes the root to
 * bind. bind either returns the binding or throws a NullPointerException naming the first child id
 * it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMoreMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both and never looks it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager2 vpMoreMusic;

  public FragmentMoreMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull MagicIndicator indicator,
      @NonNull ImageView ivClose, @NonNull ViewPager2 vpMoreMusic) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.vpMoreMusic = vpMoreMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the add below is guarded by attachToParent, which keeps the root
    // added at most once. A true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_more_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMusicBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class throws ClassCastException
      // before a missing child can be reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups run indicator, iv_close, then vp_more_music, and stop at the first null, whose id
      // goes into the exception.
      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.vp_more_music;
      ViewPager2 vpMoreMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpMoreMusic == null) {
        break missingId;
      }

      return new FragmentMoreMusicBinding((ConstraintLayout) rootView, clRoot, indicator, ivClose,
          vpMoreMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
