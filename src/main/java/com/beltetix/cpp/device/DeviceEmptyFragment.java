/*
 * Shows the empty-device screen and wires its add-device image to open the add-device route
 * through Navigator. The null check skips navigation if the fragment has no context, as happens
 * when it is not attached.
 */
package com.beltetix.cpp.device;

import android.content.Context;

import com.beltetix.common.base.ui.BaseFragment;
import com.beltetix.cpp.databinding.FragmentDeviceEmptyBinding;

import i7.ActivityUtils;

import app.route.intents.RouteTable;

import app.core.Navigator;

public final class DeviceEmptyFragment extends BaseFragment<FragmentDeviceEmptyBinding> {

  @Override
  public void initListeners() {
    getBinding().ivAddDevice.setOnClickListener(view -> {
      Context context = getContext();
      if (context != null) {
        Navigator.start(ActivityUtils.newIntent(context, RouteTable.Device.ADD_DEVICE.path()));
      }
    });
  }
}
