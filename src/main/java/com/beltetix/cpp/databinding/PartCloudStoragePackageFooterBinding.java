/*
 * Binds a footer made of four feature entries plus one separate heading text. Each entry is a
 * rounded container holding an icon, a title and a description: cloud storage, encrypted upload,
 * infinity storage and real-time monitoring. inflate builds the layout, and bind resolves all
 * seventeen children in alphabetical order of their ID names, so a binding exists only when every
 * one of them was found. The constructor takes the views positionally in that same order, and
 * callers then read the public final fields directly.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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

import com.csdn.roundview.RoundConstraintLayout;

public final class PartCloudStoragePackageFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four icons are the first lookups in bind, since their iv_ IDs sort before the rl_ and tv_
   * ones.
   */
  @NonNull
  public final ImageView cloudStorageIcon;

  @NonNull
  public final ImageView encryptedUploadIcon;

  @NonNull
  public final ImageView infinityStorageIcon;

  @NonNull
  public final ImageView realTimeMonitoringIcon;

  /**
   * These are the feature containers. If a view carries one of these IDs but has another class,
   * the assignment in bind throws ClassCastException instead of taking the missing-ID path.
   */
  @NonNull
  public final RoundConstraintLayout cloudStorageLayout;

  @NonNull
  public final RoundConstraintLayout encryptedUploadLayout;

  @NonNull
  public final RoundConstraintLayout infinityStorageLayout;

  @NonNull
  public final RoundConstraintLayout realTimeMonitoringLayout;

  /**
   * Titles and descriptions pair up by feature under IDs tv_X and tv_X_des, and each pair is
   * looked up back to back.
   */
  @NonNull
  public final TextView cloudStorageTitle;

  @NonNull
  public final TextView cloudStorageDesc;

  /**
   * The only text not tied to a feature. Its tv_des_title lookup falls between the cloud storage
   * pair and the encrypted upload pair purely by alphabetical ID order.
   */
  @NonNull
  public final TextView desTitle;

  @NonNull
  public final TextView encryptedUploadTitle;

  @NonNull
  public final TextView encryptedUploadDesc;

  @NonNull
  public final TextView infinityStorageTitle;

  @NonNull
  public final TextView infinityStorageDesc;

  @NonNull
  public final TextView realTimeMonitoringTitle;

  @NonNull
  public final TextView realTimeMonitoringDesc;

  /**
   * Parameters follow bind's lookup order. Many share a type (four ImageViews, four rounded
   * layouts, nine TextViews), so two swapped arguments still compile but bind the wrong view to a
   * field.
   */
  public PartCloudStoragePackageFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cloudStorageIcon, @NonNull ImageView encryptedUploadIcon,
      @NonNull ImageView infinityStorageIcon, @NonNull ImageView realTimeMonitoringIcon,
      @NonNull RoundConstraintLayout cloudStorageLayout,
      @NonNull RoundConstraintLayout encryptedUploadLayout,
      @NonNull RoundConstraintLayout infinityStorageLayout,
      @NonNull RoundConstraintLayout realTimeMonitoringLayout, @NonNull TextView cloudStorageTitle,
      @NonNull TextView cloudStorageDesc, @NonNull TextView desTitle,
      @NonNull TextView encryptedUploadTitle, @NonNull TextView encryptedUploadDesc,
      @NonNull TextView infinityStorageTitle, @NonNull TextView infinityStorageDesc,
      @NonNull TextView realTimeMonitoringTitle, @NonNull TextView realTimeMonitoringDesc) {
    this.rootView = rootView;
    this.cloudStorageIcon = cloudStorageIcon;
    this.encryptedUploadIcon = encryptedUploadIcon;
    this.infinityStorageIcon = infinityStorageIcon;
    this.realTimeMonitoringIcon = realTimeMonitoringIcon;
    this.cloudStorageLayout = cloudStorageLayout;
    this.encryptedUploadLayout = encryptedUploadLayout;
    this.infinityStorageLayout = infinityStorageLayout;
    this.realTimeMonitoringLayout = realTimeMonitoringLayout;
    this.cloudStorageTitle = cloudStorageTitle;
    this.cloudStorageDesc = cloudStorageDesc;
    this.desTitle = desTitle;
    this.encryptedUploadTitle = encryptedUploadTitle;
    this.encryptedUploadDesc = encryptedUploadDesc;
    this.infinityStorageTitle = infinityStorageTitle;
    this.infinityStorageDesc = infinityStorageDesc;
    this.realTimeMonitoringTitle = realTimeMonitoringTitle;
    this.realTimeMonitoringDesc = realTimeMonitoringDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCloudStoragePackageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCloudStoragePackageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens by hand so that
    // attachToParent false leaves the root free, and true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.part_cloud_storage_package_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCloudStoragePackageFooterBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a break reports the ID that failed. With seventeen
    // sequential checks only the first missing one is named. For example, if both
    // iv_infinity_storage and tv_des_title are absent, the exception names iv_infinity_storage,
    // and tv_des_title is never searched.
    int id;
    missingId: {
      id = ViewIds.iv_cloud_storage;
      ImageView cloudStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_encrypted_upload;
      ImageView encryptedUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (encryptedUploadIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_infinity_storage;
      ImageView infinityStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (infinityStorageIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_real_time_monitoring;
      ImageView realTimeMonitoringIcon = ViewBindings.findChildViewById(rootView, id);
      if (realTimeMonitoringIcon == null) {
        break missingId;
      }

      id = ViewIds.rl_cloud_storage;
      RoundConstraintLayout cloudStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageLayout == null) {
        break missingId;
      }

      id = ViewIds.rl_encrypted_upload;
      RoundConstraintLayout encryptedUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (encryptedUploadLayout == null) {
        break missingId;
      }

      id = ViewIds.rl_infinity_storage;
      RoundConstraintLayout infinityStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (infinityStorageLayout == null) {
        break missingId;
      }

      id = ViewIds.rl_real_time_monitoring;
      RoundConstraintLayout realTimeMonitoringLayout = ViewBindings.findChildViewById(rootView, id);
      if (realTimeMonitoringLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_storage;
      TextView cloudStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_storage_des;
      TextView cloudStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_des_title;
      TextView desTitle = ViewBindings.findChildViewById(rootView, id);
      if (desTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_encrypted_upload;
      TextView encryptedUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (encryptedUploadTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_encrypted_upload_des;
      TextView encryptedUploadDesc = ViewBindings.findChildViewById(rootView, id);
      if (encryptedUploadDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_infinity_storage;
      TextView infinityStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (infinityStorageTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_infinity_storage_des;
      TextView infinityStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (infinityStorageDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_real_time_monitoring;
      TextView realTimeMonitoringTitle = ViewBindings.findChildViewById(rootView, id);
      if (realTimeMonitoringTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_real_time_monitoring_des;
      TextView realTimeMonitoringDesc = ViewBindings.findChildViewById(rootView, id);
      if (realTimeMonitoringDesc == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded. The root must itself be a
      // ConstraintLayout for the cast to pass.
      return new PartCloudStoragePackageFooterBinding((ConstraintLayout) rootView, cloudStorageIcon,
          encryptedUploadIcon, infinityStorageIcon, realTimeMonitoringIcon, cloudStorageLayout,
          encryptedUploadLayout, infinityStorageLayout, realTimeMonitoringLayout, cloudStorageTitle,
          cloudStorageDesc, desTitle, encryptedUploadTitle, encryptedUploadDesc,
          infinityStorageTitle, infinityStorageDesc, realTimeMonitoringTitle,
          realTimeMonitoringDesc);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // it runs only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
