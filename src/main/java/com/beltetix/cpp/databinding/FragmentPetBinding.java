/*
 * Gives typed access to the fragment_pet layout, whose root is a RelativeLayout rather than the
 * ConstraintLayout used by the other bindings here. inflate inflates the layout, attaches it only
 * on request, and passes the root to bind. bind finds six required children by id in a fixed
 * order. It returns a binding holding them with the root, or throws a NullPointerException naming
 * the first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPetBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class, and getRoot returns this
   * same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BannerViewPager bannerBg;

  @NonNull
  public final ConstraintLayout clTabContainer;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareWhite;

  @NonNull
  public final ViewPager2 vpPet;

  public FragmentPetBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerViewPager bannerBg, @NonNull ConstraintLayout clTabContainer,
      @NonNull MagicIndicator indicator, @NonNull ImageView ivShare,
      @NonNull ImageView ivShareWhite, @NonNull ViewPager2 vpPet) {
    this.rootView = rootView;
    this.bannerBg = bannerBg;
    this.clTabContainer = clTabContainer;
    this.indicator = indicator;
    this.ivShare = ivShare;
    this.ivShareWhite = ivShareWhite;
    this.vpPet = vpPet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only here, so passing true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.fragment_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run banner_bg, cl_tab_container, indicator, iv_share, iv_share_white, then vp_pet.
      // If iv_share and vp_pet are both missing, the message names iv_share because the block
      // exits at the first null.
      id = ViewIds.banner_bg;
      BannerViewPager bannerBg = ViewBindings.findChildViewById(rootView, id);
      if (bannerBg == null) {
        break missingId;
      }

      id = ViewIds.cl_tab_container;
      ConstraintLayout clTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTabContainer == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // iv_share and iv_share_white are separate required ids, and either one missing fails the
      // whole bind.
      id = ViewIds.iv_share_white;
      ImageView ivShareWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWhite == null) {
        break missingId;
      }

      id = ViewIds.vp_pet;
      ViewPager2 vpPet = ViewBindings.findChildViewById(rootView, id);
      if (vpPet == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The RelativeLayout cast is the last check,
      // and a root of another class fails here with ClassCastException.
      return new FragmentPetBinding((RelativeLayout) rootView, bannerBg, clTabContainer, indicator,
          ivShare, ivShareWhite, vpPet);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
