/*
 * Gives typed access to the fragment_more_music_common layout: its ConstraintLayout root plus an
 * indicator and a ViewPager2. Unlike the fragment_more_music binding it has no clRoot field and no
 * close button. bind looks the two children up by id and returns the binding, or throws naming the
 * first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMoreMusicCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 vpMoreMusic;

  public FragmentMoreMusicCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ViewPager2 vpMoreMusic) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.vpMoreMusic = vpMoreMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMusicCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMusicCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView. With a parent and false, the root
    // only receives layout parameters from it.
    View root = inflater.inflate(LayoutIds.fragment_more_music_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMusicCommonBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids indicator and vp_more_music are also used by fragment_more_music. That does not
      // matter here, because findChildViewById searches only below this rootView.
      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.vp_more_music;
      ViewPager2 vpMoreMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpMoreMusic == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported before a
      // wrong root class.
      return new FragmentMoreMusicCommonBinding((ConstraintLayout) rootView, indicator,
          vpMoreMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
