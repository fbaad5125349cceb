/*
 * Binds the fragment_share_device layout to typed view references. The two-argument inflate builds
 * the view tree, optionally adds it to a parent, and hands the tree's root to bind. bind looks up
 * the rv_devices list under that root and casts the root to ConstraintLayout. It either returns a
 * binding with every field set or throws, so callers never see a half-filled binding.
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

public final class FragmentShareDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerDevices;

  public FragmentShareDeviceBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerDevices) {
    this.root = root;
    this.recyclerDevices = recyclerDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive layout params from
    // it without attaching. Attaching on inflate would make it return the parent rather than the
    // layout root, and bind needs the root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.fragment_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentShareDeviceBinding.bind(root);
  }

  @NonNull
  public static FragmentShareDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // searched. A successful run returns from inside the block and never reaches the throw below.
    missingId: {
      id = ViewIds.rv_devices;
      RecyclerView recyclerDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDevices == null) {
        break missingId;
      }

      return new FragmentShareDeviceBinding((ConstraintLayout) rootView, recyclerDevices);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception names the
    // missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
