/*
 * Binds the activity_about layout to typed fields. bind resolves seventeen ids in a fixed order,
 * wraps the included title bar in its own binding type, and passes everything with the
 * ConstraintLayout root to the constructor. Both inflate overloads create the tree and then defer
 * to bind, so every entry point either returns a fully populated binding or throws. The first
 * lookup that returns null ends binding with an exception naming that id, and no partly filled
 * object is ever built.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;
import com.beltetix.common.widget.LinkItemView;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; it is the view to place on screen,
   * and every other View field is found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView divOfficialWeibo;

  @NonNull
  public final DisplayItemView divVersion;

  @NonNull
  public final DisplayItemView divWechatOfficialAccounts;

  /**
   * Unlike the other fields this is a binding, not a View: the title bar's own views are reached
   * through it. It is built from the view found under include_title_back.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RoundImageView ivAppIcon;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinkItemView livEmail;

  @NonNull
  public final LinkItemView livOfficialWebsite;

  @NonNull
  public final LinkItemView livServiceHotline;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCopyright1;

  @NonNull
  public final TextView tvCopyright2;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvIcpCaseNumber;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvVersion;

  public ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView divOfficialWeibo, @NonNull DisplayItemView divVersion,
      @NonNull DisplayItemView divWechatOfficialAccounts,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull RoundImageView ivAppIcon,
      @NonNull ImageView ivNew, @NonNull LinkItemView livEmail,
      @NonNull LinkItemView livOfficialWebsite, @NonNull LinkItemView livServiceHotline,
      @NonNull LinearLayout llContainer, @NonNull TextView tvAppName,
      @NonNull TextView tvCopyright1, @NonNull TextView tvCopyright2, @NonNull TextView tvHost,
      @NonNull TextView tvIcpCaseNumber, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.divOfficialWeibo = divOfficialWeibo;
    this.divVersion = divVersion;
    this.divWechatOfficialAccounts = divWechatOfficialAccounts;
    this.includeTitleBack = includeTitleBack;
    this.ivAppIcon = ivAppIcon;
    this.ivNew = ivNew;
    this.livEmail = livEmail;
    this.livOfficialWebsite = livOfficialWebsite;
    this.livServiceHotline = livServiceHotline;
    this.llContainer = llContainer;
    this.tvAppName = tvAppName;
    this.tvCopyright1 = tvCopyright1;
    this.tvCopyright2 = tvCopyright2;
    this.tvHost = tvHost;
    this.tvIcpCaseNumber = tvIcpCaseNumber;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's own root rather than
    // parent. That lets bind cast it to ConstraintLayout; parent is used only for layout
    // parameters until addView below.
    View root = inflater.inflate(LayoutIds.activity_about, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run from div_official_weibo down to tv_version, and id is updated before each one.
    // The exception therefore names the earliest missing view in this order: with iv_new and
    // tv_host both gone, the message reports iv_new.
    missingId: {
      id = ViewIds.div_official_weibo;
      DisplayItemView divOfficialWeibo = ViewBindings.findChildViewById(rootView, id);
      if (divOfficialWeibo == null) {
        break missingId;
      }

      id = ViewIds.div_version;
      DisplayItemView divVersion = ViewBindings.findChildViewById(rootView, id);
      if (divVersion == null) {
        break missingId;
      }

      id = ViewIds.div_wechat_official_accounts;
      DisplayItemView divWechatOfficialAccounts = ViewBindings.findChildViewById(rootView, id);
      if (divWechatOfficialAccounts == null) {
        break missingId;
      }

      // The include is found as a plain View and only wrapped after the null check. A missing
      // include is then reported by its own id like any other view.
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The nested binding is created at this point, between lookups, so anything it throws
      // surfaces before iv_app_icon and the later ids are checked.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_app_icon;
      RoundImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = ViewIds.liv_email;
      LinkItemView livEmail = ViewBindings.findChildViewById(rootView, id);
      if (livEmail == null) {
        break missingId;
      }

      id = ViewIds.liv_official_website;
      LinkItemView livOfficialWebsite = ViewBindings.findChildViewById(rootView, id);
      if (livOfficialWebsite == null) {
        break missingId;
      }

      id = ViewIds.liv_service_hotline;
      LinkItemView livServiceHotline = ViewBindings.findChildViewById(rootView, id);
      if (livServiceHotline == null) {
        break missingId;
      }

      id = ViewIds.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ViewIds.tv_copyright_1;
      TextView tvCopyright1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright1 == null) {
        break missingId;
      }

      id = ViewIds.tv_copyright_2;
      TextView tvCopyright2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright2 == null) {
        break missingId;
      }

      id = ViewIds.tv_host;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = ViewIds.tv_icp_case_number;
      TextView tvIcpCaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpCaseNumber == null) {
        break missingId;
      }

      id = ViewIds.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityAboutBinding((ConstraintLayout) rootView, divOfficialWeibo, divVersion,
          divWechatOfficialAccounts, binding_includeTitleBack, ivAppIcon, ivNew, livEmail,
          livOfficialWebsite, livServiceHotline, llContainer, tvAppName, tvCopyright1, tvCopyright2,
          tvHost, tvIcpCaseNumber, tvPrivacyPolicy, tvVersion);
    }
    // The numeric id is turned into its resource name so the message names the view. A missing
    // tv_version, for example, yields a name ending in id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
