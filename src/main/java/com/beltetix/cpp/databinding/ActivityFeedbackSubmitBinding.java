/*
 * Binds the feedback submission screen's layout to typed view references. bind looks up fourteen
 * child views in a fixed order; two of them are included layouts wrapped in their own bindings. It
 * then passes them all, with the cast root, to the constructor. The first ID that cannot be found
 * ends the lookups, and a NullPointerException names that view's resource. The inflate overloads
 * create the view tree, optionally attach it to a parent, and then delegate to bind.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.google.android.material.tabs.TabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFeedbackSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSubmitLog;

  @NonNull
  public final RoundTextView commitBtn;

  @NonNull
  public final EditText contentEditAreaEdit;

  /**
   * divider is typed as a plain View, so any view class in the layout with this ID satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  /**
   * This nested binding for an included layout is held alongside the title-bar binding; each is
   * built by its own class's bind.
   */
  @NonNull
  public final PartFeedbackTypeEmptyBinding includeTypeEmpty;

  @NonNull
  public final LinearLayout logCheckLayout;

  @NonNull
  public final MagicIndicator miDeviceListIndicator;

  @NonNull
  public final TabLayout tbFeedbackCategory;

  @NonNull
  public final TextView tvDeviceCountDesc;

  @NonNull
  public final TextView tvDeviceEmpty;

  @NonNull
  public final TextView tvSelectProblemTypeCount;

  @NonNull
  public final TextView tvSubmitLog;

  @NonNull
  public final ViewPager2 vpDeviceList;

  @NonNull
  public final ViewPager2 vpFeedbackCategory;

  /**
   * Arguments are stored by position with no checks, and bind passes them in this same order, so
   * adding or moving a view means changing the parameter list, the assignments and the call in
   * bind together.
   */
  public ActivityFeedbackSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSubmitLog, @NonNull RoundTextView commitBtn,
      @NonNull EditText contentEditAreaEdit, @NonNull View divider,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull PartFeedbackTypeEmptyBinding includeTypeEmpty,
      @NonNull LinearLayout logCheckLayout, @NonNull MagicIndicator miDeviceListIndicator,
      @NonNull TabLayout tbFeedbackCategory, @NonNull TextView tvDeviceCountDesc,
      @NonNull TextView tvDeviceEmpty, @NonNull TextView tvSelectProblemTypeCount,
      @NonNull TextView tvSubmitLog, @NonNull ViewPager2 vpDeviceList,
      @NonNull ViewPager2 vpFeedbackCategory) {
    this.rootView = rootView;
    this.cbSubmitLog = cbSubmitLog;
    this.commitBtn = commitBtn;
    this.contentEditAreaEdit = contentEditAreaEdit;
    this.divider = divider;
    this.includeTitleBack = includeTitleBack;
    this.includeTypeEmpty = includeTypeEmpty;
    this.logCheckLayout = logCheckLayout;
    this.miDeviceListIndicator = miDeviceListIndicator;
    this.tbFeedbackCategory = tbFeedbackCategory;
    this.tvDeviceCountDesc = tvDeviceCountDesc;
    this.tvDeviceEmpty = tvDeviceEmpty;
    this.tvSelectProblemTypeCount = tvSelectProblemTypeCount;
    this.tvSubmitLog = tvSubmitLog;
    this.vpDeviceList = vpDeviceList;
    this.vpFeedbackCategory = vpFeedbackCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and the parent serves only to
    // build its layout parameters. The explicit addView below then attaches it when requested.
    View root = inflater.inflate(LayoutIds.activity_feedback_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSubmitBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order listed, and each one overwrites id first. For example, if
        // vp_device_list is missing but every earlier view is present, the break leaves id at
        // ViewIds.vp_device_list.
        missingId: {
      id = ViewIds.cb_submit_log;
      CheckBox cbSubmitLog = ViewBindings.findChildViewById(rootView, id);
      if (cbSubmitLog == null) {
        break missingId;
      }

      id = ViewIds.commit_btn;
      RoundTextView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = ViewIds.content_edit_area_edit;
      EditText contentEditAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEditAreaEdit == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Because the declared type is View, this lookup fails only when the ID is absent, never
      // because of the view's class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // The second include is handled like the title bar: it is found as a View, then wrapped, and
      // its own bind may throw if that layout lacks required children.
      id = ViewIds.include_type_empty;
      View includeTypeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeTypeEmpty == null) {
        break missingId;
      }
      PartFeedbackTypeEmptyBinding binding_includeTypeEmpty = PartFeedbackTypeEmptyBinding.bind(includeTypeEmpty);

      id = ViewIds.log_check_layout;
      LinearLayout logCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (logCheckLayout == null) {
        break missingId;
      }

      id = ViewIds.mi_device_list_indicator;
      MagicIndicator miDeviceListIndicator = ViewBindings.findChildViewById(rootView, id);
      if (miDeviceListIndicator == null) {
        break missingId;
      }

      id = ViewIds.tb_feedback_category;
      TabLayout tbFeedbackCategory = ViewBindings.findChildViewById(rootView, id);
      if (tbFeedbackCategory == null) {
        break missingId;
      }

      id = ViewIds.tv_device_count_desc;
      TextView tvDeviceCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCountDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_device_empty;
      TextView tvDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_select_problem_type_count;
      TextView tvSelectProblemTypeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProblemTypeCount == null) {
        break missingId;
      }

      id = ViewIds.tv_submit_log;
      TextView tvSubmitLog = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitLog == null) {
        break missingId;
      }

      id = ViewIds.vp_device_list;
      // The two ViewPager2 lookups use separate IDs, so each field points to its own pager even
      // though they share a type.
      ViewPager2 vpDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (vpDeviceList == null) {
        break missingId;
      }

      id = ViewIds.vp_feedback_category;
      ViewPager2 vpFeedbackCategory = ViewBindings.findChildViewById(rootView, id);
      if (vpFeedbackCategory == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded. The cast requires the root
      // passed to bind to be a ConstraintLayout.
      return new ActivityFeedbackSubmitBinding((ConstraintLayout) rootView, cbSubmitLog, commitBtn,
          contentEditAreaEdit, divider, binding_includeTitleBack, binding_includeTypeEmpty,
          logCheckLayout, miDeviceListIndicator, tbFeedbackCategory, tvDeviceCountDesc,
          tvDeviceEmpty, tvSelectProblemTypeCount, tvSubmitLog, vpDeviceList, vpFeedbackCategory);
    }
    // After a break, id still holds the ID whose lookup returned null, and getResourceName
    // converts it into the name shown in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
