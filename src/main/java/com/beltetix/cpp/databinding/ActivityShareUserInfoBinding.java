/*
 * Binds the shared-user information layout: inflate builds the view tree and bind checks fourteen
 * required descendants by ID before the constructor stores them. bind stops at the first ID whose
 * lookup returns null and throws an exception that names it. Unlike the other screen bindings
 * here, no field aliases the root. The three dividers are typed only as View, and the included
 * title bar is wrapped in its own nested binding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ActivityShareUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this ID satisfies the lookup; the same holds
   * for phoneDivider and shareTimeDivider.
   */
  @NonNull
  public final View callDivider;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  /**
   * RoundImageView comes from an external library; a child with this ID of another class fails the
   * cast rather than reading as missing.
   */
  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final View shareTimeDivider;

  @NonNull
  public final TextView accountContentText;

  @NonNull
  public final TextView accountTitleText;

  @NonNull
  public final TextView callContentText;

  @NonNull
  public final TextView callTitleText;

  @NonNull
  public final TextView cancelShareText;

  /**
   * An EmojiconTextView rather than a plain TextView, so the layout must declare that class for
   * the nickname ID.
   */
  @NonNull
  public final EmojiconTextView nicknameText;

  @NonNull
  public final TextView shareTimeContentText;

  @NonNull
  public final TextView shareTimeTitleText;

  /**
   * Stores the references without checks; bind is the path that guarantees each one is non-null
   * and belongs to this layout.
   */
  public ActivityShareUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View callDivider, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull RoundImageView avatarImage, @NonNull LinearLayout callLayout,
      @NonNull View phoneDivider, @NonNull View shareTimeDivider,
      @NonNull TextView accountContentText, @NonNull TextView accountTitleText,
      @NonNull TextView callContentText, @NonNull TextView callTitleText,
      @NonNull TextView cancelShareText, @NonNull EmojiconTextView nicknameText,
      @NonNull TextView shareTimeContentText, @NonNull TextView shareTimeTitleText) {
    this.rootView = rootView;
    this.callDivider = callDivider;
    this.titleBack = titleBack;
    this.avatarImage = avatarImage;
    this.callLayout = callLayout;
    this.phoneDivider = phoneDivider;
    this.shareTimeDivider = shareTimeDivider;
    this.accountContentText = accountContentText;
    this.accountTitleText = accountTitleText;
    this.callContentText = callContentText;
    this.callTitleText = callTitleText;
    this.cancelShareText = cancelShareText;
    this.nicknameText = nicknameText;
    this.shareTimeContentText = shareTimeContentText;
    this.shareTimeTitleText = shareTimeTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to the constructor, which bind casts to ConstraintLayout, so a layout
    // with another root class fails inside bind.
    return rootView;
  }

  @NonNull
  public static ActivityShareUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root is returned; when attaching, the parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_share_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a failed lookup leaves the partly used root already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityShareUserInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report which one was absent.
    int id;
    // The labeled block gathers all lookups. Any null breaks out to the shared error path, and
    // falling through to the return means all fourteen were found.
    missingId: {
      // The lookup starts at call_divider; whichever required view is missing first in this order
      // is the one named in the error.
      id = ViewIds.call_divider;
      View callDivider = ViewBindings.findChildViewById(rootView, id);
      if (callDivider == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Binding the include only after the null check avoids passing null to the nested bind. The
      // nested binding may still throw for its own missing views.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.iv_avatar;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.ll_call;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = ViewIds.phone_divider;
      View phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      id = ViewIds.share_time_divider;
      View shareTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeDivider == null) {
        break missingId;
      }

      id = ViewIds.tv_account_content;
      TextView accountContentText = ViewBindings.findChildViewById(rootView, id);
      if (accountContentText == null) {
        break missingId;
      }

      id = ViewIds.tv_account_title;
      TextView accountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_call_content;
      TextView callContentText = ViewBindings.findChildViewById(rootView, id);
      if (callContentText == null) {
        break missingId;
      }

      id = ViewIds.tv_call_title;
      TextView callTitleText = ViewBindings.findChildViewById(rootView, id);
      if (callTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel_share;
      TextView cancelShareText = ViewBindings.findChildViewById(rootView, id);
      if (cancelShareText == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname;
      EmojiconTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = ViewIds.tv_share_time_content;
      TextView shareTimeContentText = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeContentText == null) {
        break missingId;
      }

      id = ViewIds.tv_share_time_title;
      TextView shareTimeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeTitleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every lookup, so a root of the wrong
      // class surfaces as a ClassCastException only when all children exist.
      return new ActivityShareUserInfoBinding((ConstraintLayout) rootView, callDivider,
          binding_titleBack, avatarImage, callLayout, phoneDivider, shareTimeDivider,
          accountContentText, accountTitleText, callContentText, callTitleText, cancelShareText,
          nicknameText, shareTimeContentText, shareTimeTitleText);
    }
    // Turns the numeric ID left by the last lookup into its resource name. For example, a missing
    // tv_nickname yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
