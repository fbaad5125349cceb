/*
 * Binds the LayoutRes2.dialog_permission layout: a LinearLayout with a message text, negative and
 * positive RoundTextView buttons, and a LinearLayout that holds permission entries. inflate hands
 * the inflated root to bind. bind resolves the four children in a fixed order and returns only
 * when all are present; otherwise it throws NullPointerException naming the first one missing.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RoundTextView negativeBtn;

  @NonNull
  public final LinearLayout permissionsLayout;

  @NonNull
  public final RoundTextView positiveBtn;

  public DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull RoundTextView negativeBtn, @NonNull LinearLayout permissionsLayout,
      @NonNull RoundTextView positiveBtn) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.negativeBtn = negativeBtn;
    this.permissionsLayout = permissionsLayout;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, so a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its ID.
    int id;
    // Lookup order is messageText, negativeBtn, permissionsLayout, positiveBtn. A break leaves id
    // at the failed entry, so if permissionsLayout and positiveBtn are both absent, only
    // permissionsLayout is reported.
    missingId: {
      id = IdRes2.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = IdRes2.negativeBtn;
      RoundTextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = IdRes2.permissionsLayout;
      // permissionsLayout is found as a child of the root, and ViewBindings.findChildViewById does
      // not match the root itself, even though the root is also a LinearLayout.
      LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = IdRes2.positiveBtn;
      RoundTextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogPermissionBinding((LinearLayout) rootView, messageText, negativeBtn,
          permissionsLayout, positiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
