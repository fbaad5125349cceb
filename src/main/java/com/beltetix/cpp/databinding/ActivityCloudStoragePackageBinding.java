/*
 * Gives typed, non-null access to the views of the cloud storage package layout: four
 * CloudStoragePackageView instances, the auto-renewal controls, the device and package lists, the
 * pricing and payment texts, and two nested bindings for the footer and the title bar. inflate
 * produces the view tree and hands it to bind, which runs twenty-two child lookups in field order.
 * bind either returns a fully populated binding or throws, naming the first id that is missing.
 * All fields are final and set once by the constructor, so an instance never changes after
 * creation.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.cpp.widget.CloudStoragePackageView;

public final class ActivityCloudStoragePackageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAutoRenewal;

  @NonNull
  public final CloudStoragePackageView continuousMonthService;

  @NonNull
  public final CloudStoragePackageView continuousYearService;

  /**
   * Nested binding for the included footer, built by its own bind from the include's root view;
   * the views inside it are reached through this object and are not looked up by this class.
   */
  @NonNull
  public final PartCloudStoragePackageFooterBinding includeFooter;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final LinearLayout llAutoRenewalContainer;

  @NonNull
  public final NestedScrollView nsvNoDevice;

  @NonNull
  public final CloudStoragePackageView oneMonthService;

  @NonNull
  public final CloudStoragePackageView oneYearService;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final RecyclerView rvPackage;

  @NonNull
  public final TextView tvAutoRenewal;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvOrder;

  /**
   * Declared as the library RoundTextView, and the lookup casts to that type, so a plain TextView
   * under tv_pay in the layout makes bind fail with ClassCastException.
   */
  @NonNull
  public final RoundTextView tvPay;

  @NonNull
  public final TextView tvPayTips;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final TextView tvServiceDes;

  @NonNull
  public final TextView tvViewFullServiceDes;

  @NonNull
  public final TextView tvYearTitle;

  /**
   * Stores the given views without any checks; bind is the path that ensures none of them is null,
   * so calling this constructor directly bypasses that check.
   */
  public ActivityCloudStoragePackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAutoRenewal, @NonNull CloudStoragePackageView continuousMonthService,
      @NonNull CloudStoragePackageView continuousYearService,
      @NonNull PartCloudStoragePackageFooterBinding includeFooter,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivVipBg,
      @NonNull LinearLayout llAutoRenewalContainer,
      @NonNull NestedScrollView nsvNoDevice, @NonNull CloudStoragePackageView oneMonthService,
      @NonNull CloudStoragePackageView oneYearService, @NonNull RecyclerView rvDevice,
      @NonNull RecyclerView rvPackage,
      @NonNull TextView tvAutoRenewal, @NonNull TextView tvMonthTitle, @NonNull TextView tvOrder,
      @NonNull RoundTextView tvPay, @NonNull TextView tvPayTips, @NonNull TextView tvPrice,
      @NonNull TextView tvSaved, @NonNull TextView tvServiceDes,
      @NonNull TextView tvViewFullServiceDes,
      @NonNull TextView tvYearTitle) {
    this.rootView = rootView;
    this.cbAutoRenewal = cbAutoRenewal;
    this.continuousMonthService = continuousMonthService;
    this.continuousYearService = continuousYearService;
    this.includeFooter = includeFooter;
    this.includeTitleBack = includeTitleBack;
    this.ivVipBg = ivVipBg;
    this.llAutoRenewalContainer = llAutoRenewalContainer;
    this.nsvNoDevice = nsvNoDevice;
    this.oneMonthService = oneMonthService;
    this.oneYearService = oneYearService;
    this.rvDevice = rvDevice;
    this.rvPackage = rvPackage;
    this.tvAutoRenewal = tvAutoRenewal;
    this.tvMonthTitle = tvMonthTitle;
    this.tvOrder = tvOrder;
    this.tvPay = tvPay;
    this.tvPayTips = tvPayTips;
    this.tvPrice = tvPrice;
    this.tvSaved = tvSaved;
    this.tvServiceDes = tvServiceDes;
    this.tvViewFullServiceDes = tvViewFullServiceDes;
    this.tvYearTitle = tvYearTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityCloudStoragePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching; the root then carries
    // no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudStoragePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root rather than
    // parent, which is what bind needs; parent only provides layout params. Attaching is then done
    // by hand, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_cloud_storage_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudStoragePackageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.cb_auto_renewal;
      // A view found under this id but of another type fails the cast with ClassCastException,
      // which bypasses the missing-view message; only null results lead to the break.
      CheckBox cbAutoRenewal = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAutoRenewal == null) {
        break missingId;
      }

      id = ViewIds.continuous_month_service;
      CloudStoragePackageView continuousMonthService =
          (CloudStoragePackageView) ViewBindings.findChildViewById(rootView, id);
      if (continuousMonthService == null) {
        break missingId;
      }

      id = ViewIds.continuous_year_service;
      CloudStoragePackageView continuousYearService =
          (CloudStoragePackageView) ViewBindings.findChildViewById(rootView, id);
      if (continuousYearService == null) {
        break missingId;
      }

      id = ViewIds.include_footer;
      // Include roots are kept as plain View because their concrete type belongs to the nested
      // layout; the nested binding's bind does the typed lookups inside it.
      View includeFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includeFooterView == null) {
        break missingId;
      }
      PartCloudStoragePackageFooterBinding includeFooter =
          PartCloudStoragePackageFooterBinding.bind(includeFooterView);

      id = ViewIds.include_title_back;
      View includeTitleBackView = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBackView == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here, so a failure inside the title bar
      // layout surfaces as that method's exception rather than this block's message.
      PartCommonTitleBackBinding includeTitleBack =
          PartCommonTitleBackBinding.bind(includeTitleBackView);

      id = ViewIds.iv_vip_bg;
      ImageView ivVipBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = ViewIds.ll_auto_renewal_container;
      LinearLayout llAutoRenewalContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAutoRenewalContainer == null) {
        break missingId;
      }

      id = ViewIds.nsv_no_device;
      NestedScrollView nsvNoDevice = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvNoDevice == null) {
        break missingId;
      }

      id = ViewIds.one_month_service;
      CloudStoragePackageView oneMonthService =
          (CloudStoragePackageView) ViewBindings.findChildViewById(rootView, id);
      if (oneMonthService == null) {
        break missingId;
      }

      id = ViewIds.one_year_service;
      CloudStoragePackageView oneYearService =
          (CloudStoragePackageView) ViewBindings.findChildViewById(rootView, id);
      if (oneYearService == null) {
        break missingId;
      }

      id = ViewIds.rv_device;
      // rvDevice and nsvNoDevice are both required, so the layout has to contain both views
      // whichever of them is visible at runtime.
      RecyclerView rvDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = ViewIds.rv_package;
      RecyclerView rvPackage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = ViewIds.tv_auto_renewal;
      TextView tvAutoRenewal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewal == null) {
        break missingId;
      }

      id = ViewIds.tv_month_title;
      TextView tvMonthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_order;
      TextView tvOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = ViewIds.tv_pay;
      RoundTextView tvPay = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = ViewIds.tv_pay_tips;
      TextView tvPayTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayTips == null) {
        break missingId;
      }

      id = ViewIds.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_saved;
      TextView tvSaved = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      id = ViewIds.tv_service_des;
      TextView tvServiceDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDes == null) {
        break missingId;
      }

      id = ViewIds.tv_view_full_service_des;
      TextView tvViewFullServiceDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewFullServiceDes == null) {
        break missingId;
      }

      id = ViewIds.tv_year_title;
      TextView tvYearTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once all twenty-two children have been found.
      return new ActivityCloudStoragePackageBinding((ConstraintLayout) rootView, cbAutoRenewal,
          continuousMonthService, continuousYearService, includeFooter, includeTitleBack, ivVipBg,
          llAutoRenewalContainer, nsvNoDevice, oneMonthService, oneYearService, rvDevice, rvPackage,
          tvAutoRenewal, tvMonthTitle, tvOrder, tvPay, tvPayTips, tvPrice, tvSaved, tvServiceDes,
          tvViewFullServiceDes, tvYearTitle);
    }
    // Example: with cb_auto_renewal present but continuous_month_service absent, the break happens
    // at the second check and id equals ViewIds.continuous_month_service. The later ids are never
    // examined, so the message names only that first missing view, even when others are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
