/*
 * Binds the popup_qrcode_tutorial layout: a RoundConstraintLayout root holding an image, a title
 * text, a content text and a RoundTextView button. Both inflate paths finish in bind, which looks
 * up iv_gif, tv_content, tv_i_know and tv_title in that order. It throws a NullPointerException
 * naming the first one absent. When all four exist, they are passed with the cast root to the
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

public final class PopupQrcodeTutorialBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvContent;

  /**
   * Declared as RoundTextView, so the view under tv_i_know must be that type or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundTextView tvIKnow;

  @NonNull
  public final TextView tvTitle;

  public PopupQrcodeTutorialBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivGif, @NonNull TextView tvContent, @NonNull RoundTextView tvIKnow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.tvContent = tvContent;
    this.tvIKnow = tvIKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQrcodeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQrcodeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_qrcode_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQrcodeTutorialBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // The label lets any failed lookup skip straight to the error code after the block.
    missingId: {
      id = ViewIds.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_i_know;
      RoundTextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupQrcodeTutorialBinding((RoundConstraintLayout) rootView, ivGif, tvContent,
          tvIKnow, tvTitle);
    }
    // Example: if tv_content is missing, iv_gif has already passed, the break happens with id set
    // to tv_content, and the message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
