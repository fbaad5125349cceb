package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLocalMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSingle;

  @NonNull
  public final TextView tvMusicCopyright;

  public FragmentLocalMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSingle, @NonNull TextView tvMusicCopyright) {
    this.rootView = rootView;
    this.rvSingle = rvSingle;
    this.tvMusicCopyright = tvMusicCopyright;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the add happens below on request, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalMusicBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The list is checked first, so if both children are absent, only rv_single is reported.
      id = ViewIds.rv_single;
      RecyclerView rvSingle = ViewBindings.findChildViewById(rootView, id);
      if (rvSingle == null) {
        break missingId;
      }

      id = ViewIds.tv_music_copyright;
      TextView tvMusicCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicCopyright == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentLocalMusicBinding((ConstraintLayout) rootView, rvSingle, tvMusicCopyright);
    }
    // getResourceName returns the package:type/entry form, so the message ends with a name such as
    // id/tv_music_copyright rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
