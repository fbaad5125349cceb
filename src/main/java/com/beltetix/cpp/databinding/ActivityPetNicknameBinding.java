/*
 * Binds the activity_pet_nickname layout. inflate builds the tree from the layout resource and
 * hands its root to bind. bind looks up the input field, the included title bar, the clear icon
 * and the save button, in that order. The first view not found stops the lookups, and bind throws
 * with its resource name; otherwise all four go to the constructor along with the root.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityPetNicknameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id et_input; the field name and the layout id differ, so search for
   * et_input when changing the layout.
   */
  @NonNull
  public final EditText etNickname;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final RoundTextView save;

  public ActivityPetNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNickname, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull ImageView clear, @NonNull RoundTextView save) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.titleBack = titleBack;
    this.clear = clear;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attaching is asked for, addView does it afterwards, so the
    // method returns the layout's root and not the parent, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_pet_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetNicknameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null result jumps to the throw below with id still set to the lookup that failed, and none
    // of the later lookups run.
    missingId: {
      id = ViewIds.et_input;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // Built only after the include view was found, so a missing include is reported under
      // include_title_back.
      PartCommonTitleBackBinding titleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = ViewIds.tv_save;
      RoundTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all four children were found.
      return new ActivityPetNicknameBinding((ConstraintLayout) rootView, etNickname, titleBack,
          clear, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
