/*
 * Holds typed references to every required view of the activity_secrecy layout, so callers reach
 * them as fields instead of repeated id lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child by id in a fixed order, wraps the title-back
 * include in its own binding and passes everything to the constructor. A missing child stops bind
 * with a NullPointerException naming that resource, so an instance built through bind never
 * carries a null field.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivitySecrecyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it is
   * given, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final ConstraintLayout clAlreadyContainer;

  /**
   * Same object as rootView: bind takes it from the root cast rather than from a child lookup, so
   * the root view itself stands for this field.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clVerifiedContainer;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etName;

  /**
   * Nested binding for the included title bar, built by passing the included view to
   * PartCommonTitleBackBinding.bind; the raw included view is not kept.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIdCardClear;

  @NonNull
  public final ImageView ivNameClear;

  @NonNull
  public final LinearLayout llTipsContainer;

  @NonNull
  public final RoundLinearLayout rllIdCard;

  @NonNull
  public final RoundLinearLayout rllName;

  @NonNull
  public final TextView tvAlreadyVerified;

  @NonNull
  public final RoundTextView tvGoToVerified;

  @NonNull
  public final TextView tvIdCardNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores each argument as given with no checks; bind is the path that ensures every argument was
   * actually found in the layout.
   */
  public ActivitySecrecyBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbTerms,
      @NonNull ConstraintLayout clAlreadyContainer, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clVerifiedContainer, @NonNull EditText etIdCard,
      @NonNull EditText etName, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull ImageView ivBg, @NonNull ImageView ivIdCardClear, @NonNull ImageView ivNameClear,
      @NonNull LinearLayout llTipsContainer, @NonNull RoundLinearLayout rllIdCard,
      @NonNull RoundLinearLayout rllName, @NonNull TextView tvAlreadyVerified,
      @NonNull RoundTextView tvGoToVerified, @NonNull TextView tvIdCardNum, @NonNull TextView tvName,
      @NonNull TextView tvTerms, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cbTerms = cbTerms;
    this.clAlreadyContainer = clAlreadyContainer;
    this.clRoot = clRoot;
    this.clVerifiedContainer = clVerifiedContainer;
    this.etIdCard = etIdCard;
    this.etName = etName;
    this.includeTitleBack = includeTitleBack;
    this.ivBg = ivBg;
    this.ivIdCardClear = ivIdCardClear;
    this.ivNameClear = ivNameClear;
    this.llTipsContainer = llTipsContainer;
    this.rllIdCard = rllIdCard;
    this.rllName = rllName;
    this.tvAlreadyVerified = tvAlreadyVerified;
    this.tvGoToVerified = tvGoToVerified;
    this.tvIdCardNum = tvIdCardNum;
    this.tvName = tvName;
    this.tvTerms = tvTerms;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout root are not applied and
   * nothing is attached; the caller must place getRoot into a window or container.
   */
  @NonNull
  public static ActivitySecrecyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout root itself, which bind
   * needs, while the parent still supplies layout params. Attaching is done by hand afterwards, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivitySecrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_secrecy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so a break out of the labeled block leaves the failing id
   * in place. Example: if cb_terms and cl_already_container are found but cl_verified_container is
   * not, id holds cl_verified_container at the break and the exception names it. Only the first
   * missing child is reported; later ones are never searched.
   */
  @NonNull
  public static ActivitySecrecyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = ViewIds.cb_terms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = ViewIds.cl_already_container;
      ConstraintLayout clAlreadyContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAlreadyContainer == null) {
        break missingId;
      }

      // No lookup and no null check here: a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = ViewIds.cl_verified_container;
      ConstraintLayout clVerifiedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clVerifiedContainer == null) {
        break missingId;
      }

      id = ViewIds.et_id_card;
      EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = ViewIds.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // The include is fetched as a plain View; its own children are resolved by the nested
      // binding on the next line.
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_id_card_clear;
      ImageView ivIdCardClear = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardClear == null) {
        break missingId;
      }

      id = ViewIds.iv_name_clear;
      ImageView ivNameClear = ViewBindings.findChildViewById(rootView, id);
      if (ivNameClear == null) {
        break missingId;
      }

      id = ViewIds.ll_tips_container;
      LinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = ViewIds.rll_id_card;
      RoundLinearLayout rllIdCard = ViewBindings.findChildViewById(rootView, id);
      if (rllIdCard == null) {
        break missingId;
      }

      id = ViewIds.rll_name;
      RoundLinearLayout rllName = ViewBindings.findChildViewById(rootView, id);
      if (rllName == null) {
        break missingId;
      }

      id = ViewIds.tv_already_verified;
      TextView tvAlreadyVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyVerified == null) {
        break missingId;
      }

      id = ViewIds.tv_go_to_verified;
      RoundTextView tvGoToVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToVerified == null) {
        break missingId;
      }

      id = ViewIds.tv_id_card_num;
      TextView tvIdCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardNum == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all constructor arguments are non-null.
      return new ActivitySecrecyBinding((ConstraintLayout) rootView, cbTerms, clAlreadyContainer,
          clRoot, clVerifiedContainer, etIdCard, etName, binding_includeTitleBack, ivBg,
          ivIdCardClear, ivNameClear, llTipsContainer, rllIdCard, rllName, tvAlreadyVerified,
          tvGoToVerified, tvIdCardNum, tvName, tvTerms, tvTips);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
