/*
 * Binds the fragment_device layout, which nests three included sub-layouts beside an add icon, a
 * refresh container and a title text. bind checks the children in a fixed order and wraps each
 * included view in its own Part binding as soon as it is found. The finished object holds those
 * nested bindings, not the raw included views. inflate builds the tree and routes it through bind,
 * so both ways in get the same checks.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartDeviceEmptyBinding includeEmpty;

  @NonNull
  public final PartDeviceMultiBinding includeMulti;

  @NonNull
  public final PartDeviceSingleBinding includeSingle;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final SmartRefreshLayout srlDeviceContainer;

  @NonNull
  public final TextView tvMyDevices;

  public FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartDeviceEmptyBinding includeEmpty, @NonNull PartDeviceMultiBinding includeMulti,
      @NonNull PartDeviceSingleBinding includeSingle, @NonNull ImageView ivAddDevice,
      @NonNull SmartRefreshLayout srlDeviceContainer, @NonNull TextView tvMyDevices) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.includeMulti = includeMulti;
    this.includeSingle = includeSingle;
    this.ivAddDevice = ivAddDevice;
    this.srlDeviceContainer = srlDeviceContainer;
    this.tvMyDevices = tvMyDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and the add is done below on request, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.include_empty;
      // A plain View is enough here because the nested binding's type is the one that fixes the
      // included root's type. ViewBindings returns null when nothing below the root has this id.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested bind runs right after its include is found, before any later sibling of this
      // layout is looked up.
      PartDeviceEmptyBinding binding_includeEmpty = PartDeviceEmptyBinding.bind(includeEmpty);

      id = ViewIds.include_multi;
      View includeMulti = ViewBindings.findChildViewById(rootView, id);
      if (includeMulti == null) {
        break missingId;
      }
      PartDeviceMultiBinding binding_includeMulti = PartDeviceMultiBinding.bind(includeMulti);

      id = ViewIds.include_single;
      View includeSingle = ViewBindings.findChildViewById(rootView, id);
      if (includeSingle == null) {
        break missingId;
      }
      PartDeviceSingleBinding binding_includeSingle = PartDeviceSingleBinding.bind(includeSingle);

      // The fixed order decides the error. If both the add icon and the refresh container are
      // missing, id is iv_add_device at the break, so only that name is reported.
      id = ViewIds.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = ViewIds.srl_device_container;
      SmartRefreshLayout srlDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_my_devices;
      TextView tvMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevices == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, binding_includeEmpty,
          binding_includeMulti, binding_includeSingle, ivAddDevice, srlDeviceContainer,
          tvMyDevices);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
