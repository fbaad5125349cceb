/*
 * Binds the popup_common_judge_edit layout: a ConstraintLayout root with an EmojiconEditText
 * input, cancel and confirm RoundTextViews, an error message text view and a title. Callers
 * inflate it through either inflate overload or hand an existing root to bind. bind resolves the
 * five children in a fixed order and returns a binding only when every one is present, so code
 * using the fields needs no null checks.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconEditText;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupCommonJudgeEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmojiconEditText etInput;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTitle;

  public PopupCommonJudgeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiconEditText etInput, @NonNull RoundTextView tvCancel,
      @NonNull RoundTextView tvConfirm, @NonNull TextView tvErrorMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonJudgeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonJudgeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching; the conditional addView that
    // follows does the attaching, so passing true with a null parent fails there rather than
    // inside the inflater.
    View root = inflater.inflate(LayoutRes2.popup_common_judge_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonJudgeEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds the id about to be searched at each step, so the exception below always names the
    // child that ended the block. For example, if et_input, tv_cancel and tv_confirm are found but
    // tv_error_msg is absent, tv_title is skipped and the message names tv_error_msg.
    missingId: {
      id = IdRes2.et_input;
      EmojiconEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = IdRes2.tv_cancel;
      RoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = IdRes2.tv_confirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = IdRes2.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = IdRes2.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast then requires a
      // ConstraintLayout root.
      return new PopupCommonJudgeEditBinding((ConstraintLayout) rootView, etInput, tvCancel,
          tvConfirm, tvErrorMsg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
