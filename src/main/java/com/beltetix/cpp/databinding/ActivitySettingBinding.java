/*
 * Collects typed references to the six DisplayItemView rows, the title-back include and a
 * RoundTextView of the activity_setting layout. Callers either inflate the layout or bind an
 * existing root. bind resolves each id under the root in declaration order and turns the include
 * into a PartCommonTitleBackBinding. It builds the instance only when all eight children are
 * found, and otherwise throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind obtains it by casting the view passed in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView divAccount;

  @NonNull
  public final DisplayItemView divAdvance;

  @NonNull
  public final DisplayItemView divLanguage;

  @NonNull
  public final DisplayItemView divPassword;

  @NonNull
  public final DisplayItemView divSecrecy;

  @NonNull
  public final DisplayItemView divStorageManager;

  /**
   * Holds the nested binding of the included title bar, not the included view itself.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RoundTextView tvLogout;

  /**
   * Assigns fields without validation; bind is what ensures none of the arguments is missing.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView divAccount, @NonNull DisplayItemView divAdvance,
      @NonNull DisplayItemView divLanguage, @NonNull DisplayItemView divPassword,
      @NonNull DisplayItemView divSecrecy, @NonNull DisplayItemView divStorageManager,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull RoundTextView tvLogout) {
    this.rootView = rootView;
    this.divAccount = divAccount;
    this.divAdvance = divAdvance;
    this.divLanguage = divLanguage;
    this.divPassword = divPassword;
    this.divSecrecy = divSecrecy;
    this.divStorageManager = divStorageManager;
    this.includeTitleBack = includeTitleBack;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot into its window or
   * container.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, but attaching is manual so that the inflater returns the
   * layout root bind expects; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup, so a break leaves the failing id. Example: if
   * div_account through div_secrecy exist but div_storage_manager does not, the exception names
   * div_storage_manager, and include_title_back and tv_logout are never looked up.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = ViewIds.div_account;
      DisplayItemView divAccount = ViewBindings.findChildViewById(rootView, id);
      if (divAccount == null) {
        break missingId;
      }

      id = ViewIds.div_advance;
      DisplayItemView divAdvance = ViewBindings.findChildViewById(rootView, id);
      if (divAdvance == null) {
        break missingId;
      }

      id = ViewIds.div_language;
      DisplayItemView divLanguage = ViewBindings.findChildViewById(rootView, id);
      if (divLanguage == null) {
        break missingId;
      }

      id = ViewIds.div_password;
      DisplayItemView divPassword = ViewBindings.findChildViewById(rootView, id);
      if (divPassword == null) {
        break missingId;
      }

      id = ViewIds.div_secrecy;
      DisplayItemView divSecrecy = ViewBindings.findChildViewById(rootView, id);
      if (divSecrecy == null) {
        break missingId;
      }

      id = ViewIds.div_storage_manager;
      DisplayItemView divStorageManager = ViewBindings.findChildViewById(rootView, id);
      if (divStorageManager == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.tv_logout;
      RoundTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeeded; the root cast raises ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, divAccount, divAdvance,
          divLanguage, divPassword, divSecrecy, divStorageManager, binding_includeTitleBack,
          tvLogout);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
