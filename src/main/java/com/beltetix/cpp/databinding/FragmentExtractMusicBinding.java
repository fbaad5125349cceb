/*
 * Binds the fragment_extract_music layout: a ConstraintLayout root with a background image, a
 * RelativeLayout container, a music RecyclerView and a text view. inflate builds the tree and
 * hands the root to bind. bind fills each final field from a lookup by id or throws naming the
 * first absent child.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExtractMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivExtractBg;

  @NonNull
  public final RelativeLayout rlExtractContainer;

  @NonNull
  public final RecyclerView rvExtractMusic;

  @NonNull
  public final TextView tvExtract;

  public FragmentExtractMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivExtractBg,
      @NonNull RelativeLayout rlExtractContainer, @NonNull RecyclerView rvExtractMusic,
      @NonNull TextView tvExtract) {
    this.rootView = rootView;
    this.container = container;
    this.ivExtractBg = ivExtractBg;
    this.rlExtractContainer = rlExtractContainer;
    this.rvExtractMusic = rvExtractMusic;
    this.tvExtract = tvExtract;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtractMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the add happens below on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_extract_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtractMusicBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The container comes from the root by cast, not by lookup, so it can never trigger the
      // break. The cast throws ClassCastException before any lookup if the root is another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each id is set before its lookup. For example, with the background image present and the
      // RelativeLayout absent, id is rl_extract_container at the break.
      id = ViewIds.iv_extract_bg;
      ImageView ivExtractBg = ViewBindings.findChildViewById(rootView, id);
      if (ivExtractBg == null) {
        break missingId;
      }

      id = ViewIds.rl_extract_container;
      RelativeLayout rlExtractContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlExtractContainer == null) {
        break missingId;
      }

      id = ViewIds.rv_extract_music;
      RecyclerView rvExtractMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvExtractMusic == null) {
        break missingId;
      }

      id = ViewIds.tv_extract;
      TextView tvExtract = ViewBindings.findChildViewById(rootView, id);
      if (tvExtract == null) {
        break missingId;
      }

      return new FragmentExtractMusicBinding((ConstraintLayout) rootView, container, ivExtractBg,
          rlExtractContainer, rvExtractMusic, tvExtract);
    }
    // getResourceName gives the package:type/entry name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
