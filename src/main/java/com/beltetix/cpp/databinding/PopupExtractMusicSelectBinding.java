/*
 * Binds the popup_extract_music_select layout: a ConstraintLayout root, exposed both as rootView
 * and as layoutContainer, holding one RecyclerView. Inflation hands the root to bind, which looks
 * up rv_folder and either builds the binding or throws a NullPointerException naming the absent
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupExtractMusicSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final RecyclerView rvFolder;

  public PopupExtractMusicSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull RecyclerView rvFolder) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.rvFolder = rvFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupExtractMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExtractMusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout's root, which bind
    // requires; attaching is done afterwards through addView.
    View root = inflater.inflate(LayoutIds.popup_extract_music_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExtractMusicSelectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root doubles as the container, so id is not yet set at this line; only the rv_folder
      // lookup below can break out of the block.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = ViewIds.rv_folder;
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      return new PopupExtractMusicSelectBinding((ConstraintLayout) rootView, layoutContainer,
          rvFolder);
    }
    // Reached only through the break above, so id holds rv_folder here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
