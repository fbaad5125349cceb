/*
 * Binds the fragment_voice_setting layout, a ConstraintLayout root, to typed references for its
 * containers, title header, volume controls, record list, switches and add-sound button. inflate
 * builds the tree, optionally attaches it, and calls bind. bind resolves ten child IDs one after
 * another and wraps the included title-back view in PartCommonTitleBackBinding. The first ID that
 * is not found aborts the whole bind with an exception naming it, so every field of a returned
 * binding is set.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.SwitchItemView;

/**
 * All fields are final and filled once by the constructor. root and container refer to the same
 * view.
 */
public final class FragmentVoiceSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout recordContainer;

  @NonNull
  public final ConstraintLayout volumeContainer;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final ImageView volumeDown;

  @NonNull
  public final ImageView volumeUp;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final SeekBar volumeBar;

  @NonNull
  public final SwitchItemView feedRemindSwitch;

  @NonNull
  public final SwitchItemView microphoneSwitch;

  @NonNull
  public final RoundTextView addSoundButton;

  @NonNull
  public final TextView volumeTitle;

  public FragmentVoiceSettingBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout recordContainer,
      @NonNull ConstraintLayout volumeContainer, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull ImageView volumeDown, @NonNull ImageView volumeUp, @NonNull RecyclerView recordList,
      @NonNull SeekBar volumeBar, @NonNull SwitchItemView feedRemindSwitch,
      @NonNull SwitchItemView microphoneSwitch, @NonNull RoundTextView addSoundButton,
      @NonNull TextView volumeTitle) {
    this.root = root;
    this.container = container;
    this.recordContainer = recordContainer;
    this.volumeContainer = volumeContainer;
    this.titleBack = titleBack;
    this.volumeDown = volumeDown;
    this.volumeUp = volumeUp;
    this.recordList = recordList;
    this.volumeBar = volumeBar;
    this.feedRemindSwitch = feedRemindSwitch;
    this.microphoneSwitch = microphoneSwitch;
    this.addSoundButton = addSoundButton;
    this.volumeTitle = volumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVoiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the layout root is returned for bind. A true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_voice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentVoiceSettingBinding.bind(root);
  }

  @NonNull
  public static FragmentVoiceSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root cast to ConstraintLayout. The root field later receives the same
      // object through a second cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in a fixed order: cl_record_container, cl_volume_container,
      // include_title_back, iv_volume_down, iv_volume_up, rv_record, sb_volume, siv_feed_remind,
      // siv_microphone, tv_add_sound, tv_volume_title. If several are absent, only the earliest is
      // reported.
      id = ViewIds.cl_record_container;
      ConstraintLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_volume_container;
      ConstraintLayout volumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include's root is wrapped by PartCommonTitleBackBinding.bind right away, before the
      // volume-control lookups. An exception from that call leaves bind without the missing-ID
      // message.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // id is overwritten before every lookup. It must always be assigned before the null check,
      // or the error would name the previous, successfully found view.
      id = ViewIds.iv_volume_down;
      ImageView volumeDown = ViewBindings.findChildViewById(rootView, id);
      if (volumeDown == null) {
        break missingId;
      }

      id = ViewIds.iv_volume_up;
      ImageView volumeUp = ViewBindings.findChildViewById(rootView, id);
      if (volumeUp == null) {
        break missingId;
      }

      id = ViewIds.rv_record;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      // The SeekBar lookup depends only on its ID; it is independent of the two volume image views
      // found above.
      id = ViewIds.sb_volume;
      SeekBar volumeBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      // Both switches are SwitchItemView instances found by separate IDs. A view with the right ID
      // but another type throws ClassCastException rather than the missing-ID error.
      id = ViewIds.siv_feed_remind;
      SwitchItemView feedRemindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedRemindSwitch == null) {
        break missingId;
      }

      id = ViewIds.siv_microphone;
      SwitchItemView microphoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSwitch == null) {
        break missingId;
      }

      // The add-sound button is typed as RoundTextView, so the layout's view with this ID must be
      // of that class or a subclass.
      id = ViewIds.tv_add_sound;
      RoundTextView addSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (addSoundButton == null) {
        break missingId;
      }

      id = ViewIds.tv_volume_title;
      TextView volumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Several parameters share a type
      // (three ConstraintLayouts, two ImageViews, two SwitchItemViews), so a swap would still
      // compile but bind the wrong views.
      return new FragmentVoiceSettingBinding((ConstraintLayout) rootView, container, recordContainer,
          volumeContainer, binding_includeTitleBack, volumeDown, volumeUp, recordList, volumeBar,
          feedRemindSwitch, microphoneSwitch, addSoundButton, volumeTitle);
    }
    // id still holds the ID of the failed lookup, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
