/*
 * Gives typed access to every required view of the activity_pet_info layout, so callers avoid
 * their own lookups. The inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind finds each child by id in a fixed order, turns the included title bar
 * into its own binding, and only then runs the constructor. If any lookup comes back null, bind
 * throws with that view's resource name, so a returned instance has every field filled. All fields
 * are final and set once, in the constructor.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;

public final class ActivityPetInfoBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to ConstraintLayout; getRoot hands back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView arriveHomeDate;

  @NonNull
  public final DisplayItemView birthday;

  /**
   * Comes from the same cast of the root as rootView, so both fields point to one object, not to a
   * child view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final EditText etWeight;

  /**
   * Holds the nested binding built from the view with id include_title_back, not a view itself, so
   * title bar children are reached through it.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView avatarEdit;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final DisplayItemView nickname;

  @NonNull
  public final DisplayItemView sex;

  @NonNull
  public final DisplayItemView sterilization;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RoundTextView save;

  /**
   * Stores the arguments with no checks of its own; bind is the path that ensures each view was
   * found, so direct callers must pass matching non-null views.
   */
  public ActivityPetInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView arriveHomeDate, @NonNull DisplayItemView birthday,
      @NonNull ConstraintLayout layout, @NonNull EditText etWeight,
      @NonNull PartCommonTitleBackBinding titleBack, @NonNull RoundImageView avatar,
      @NonNull ImageView avatarEdit, @NonNull LinearLayout infoContainer,
      @NonNull DisplayItemView nickname, @NonNull DisplayItemView sex,
      @NonNull DisplayItemView sterilization, @NonNull TextView delete, @NonNull RoundTextView save) {
    this.rootView = rootView;
    this.arriveHomeDate = arriveHomeDate;
    this.birthday = birthday;
    this.layout = layout;
    this.etWeight = etWeight;
    this.titleBack = titleBack;
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.infoContainer = infoContainer;
    this.nickname = nickname;
    this.sex = sex;
    this.sterilization = sterilization;
    this.delete = delete;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the inflated root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityPetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the layout's own
    // root rather than the parent, while a given parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_pet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the lookups after it; success
    // returns from inside, so the code after the block runs only on failure. For example, if
    // birthday is absent, id still holds ViewIds.birthday and the message names that resource.
    missingId: {
      id = ViewIds.arrive_home_date;
      DisplayItemView arriveHomeDate = ViewBindings.findChildViewById(rootView, id);
      if (arriveHomeDate == null) {
        break missingId;
      }

      id = ViewIds.birthday;
      DisplayItemView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining ids are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      // Fetched as a plain View because only the nested binding needs to know its type.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding titleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar_edit;
      ImageView avatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (avatarEdit == null) {
        break missingId;
      }

      id = ViewIds.ll_info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.nickname;
      DisplayItemView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ViewIds.sex;
      DisplayItemView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = ViewIds.sterilization;
      DisplayItemView sterilization = ViewBindings.findChildViewById(rootView, id);
      if (sterilization == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.tv_save;
      RoundTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActivityPetInfoBinding((ConstraintLayout) rootView, arriveHomeDate, birthday,
          layout, etWeight, titleBack, avatar, avatarEdit, infoContainer, nickname, sex,
          sterilization, delete, save);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
