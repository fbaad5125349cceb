/*
 * Binds the activity_phone_bind layout. bind first casts the root, then looks up the account
 * input, the bind button, the title and the verification code view in turn, throwing with the
 * resource name of the first one missing. inflate creates the tree from its layout resource and
 * sends it through bind, so both entry points share that check.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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
import com.beltetix.cpp.widget.AccountView;
import com.beltetix.cpp.widget.VerifyCodeView;

public final class ActivityPhoneBindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, produced by casting the root and not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AccountView phone;

  @NonNull
  public final RoundTextView bind;

  @NonNull
  public final TextView title;

  @NonNull
  public final VerifyCodeView verifyCode;

  public ActivityPhoneBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AccountView phone, @NonNull RoundTextView bind,
      @NonNull TextView title, @NonNull VerifyCodeView verifyCode) {
    this.rootView = rootView;
    this.layout = layout;
    this.phone = phone;
    this.bind = bind;
    this.title = title;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_phone_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any id is assigned. A root that is not a ConstraintLayout throws
      // ClassCastException here and never reaches the message below, which would otherwise read
      // id.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.phone;
      AccountView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = ViewIds.tv_bind;
      // The local named bind does not clash with the static method bind, because Java keeps
      // variable and method names apart.
      RoundTextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.verify_code;
      VerifyCodeView verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The four children are stored in the order they were found; the root is cast again here,
      // and that cast already succeeded above.
      return new ActivityPhoneBindBinding((ConstraintLayout) rootView, layout, phone, bind, title,
          verifyCode);
    }
    // Turns the id of the first view not found into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
