/*
 * Holds direct references to the sixteen views of the push-message header layout so callers can
 * reach them without repeated lookups. Callers either inflate the layout with one of the two
 * inflate methods or pass an already inflated tree to bind. Both paths end in bind, which finds
 * the fifteen child views by id in a fixed order and passes them, with the root, to the
 * constructor. Every field is final and set once there, so a binding never changes which views it
 * points at.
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

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class PartPushMessageHeaderBinding implements ViewBinding {
  /**
   * The outer LinearLayout. It is not looked up by id but cast from the view handed to bind, and
   * getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout likeAndFollowLayout;

  @NonNull
  public final ConstraintLayout privateLettersLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView likeAndFollowIcon;

  @NonNull
  public final ImageView likeAndFollowArrow;

  @NonNull
  public final ImageView likeAndFollowUnreadIcon;

  @NonNull
  public final ImageView privateLettersIcon;

  @NonNull
  public final ImageView privateLettersArrow;

  @NonNull
  public final ImageView privateLettersUnreadIcon;

  @NonNull
  public final TextView likeAndFollowText;

  /**
   * Typed as EmojiconTextView rather than TextView, so the view under tv_like_and_follow_des must
   * be that class or its assignment in bind throws ClassCastException; the same holds for
   * privateLettersDes.
   */
  @NonNull
  public final EmojiconTextView likeAndFollowDes;

  /**
   * Typed as RoundTextView, as is privateLettersUnreadText, so the layout must use that class
   * under the matching tv_..._unread id.
   */
  @NonNull
  public final RoundTextView likeAndFollowUnreadText;

  @NonNull
  public final TextView privateLettersText;

  @NonNull
  public final EmojiconTextView privateLettersDes;

  @NonNull
  public final RoundTextView privateLettersUnreadText;

  /**
   * Stores each view as given, without checks. Only bind guarantees non-null arguments, so a
   * direct caller must supply matching views itself.
   */
  public PartPushMessageHeaderBinding(@NonNull LinearLayout rootLayout,
      @NonNull ConstraintLayout likeAndFollowLayout,
      @NonNull ConstraintLayout privateLettersLayout, @NonNull View divider,
      @NonNull ImageView likeAndFollowIcon, @NonNull ImageView likeAndFollowArrow,
      @NonNull ImageView likeAndFollowUnreadIcon, @NonNull ImageView privateLettersIcon,
      @NonNull ImageView privateLettersArrow, @NonNull ImageView privateLettersUnreadIcon,
      @NonNull TextView likeAndFollowText, @NonNull EmojiconTextView likeAndFollowDes,
      @NonNull RoundTextView likeAndFollowUnreadText, @NonNull TextView privateLettersText,
      @NonNull EmojiconTextView privateLettersDes,
      @NonNull RoundTextView privateLettersUnreadText) {
    this.rootLayout = rootLayout;
    this.likeAndFollowLayout = likeAndFollowLayout;
    this.privateLettersLayout = privateLettersLayout;
    this.divider = divider;
    this.likeAndFollowIcon = likeAndFollowIcon;
    this.likeAndFollowArrow = likeAndFollowArrow;
    this.likeAndFollowUnreadIcon = likeAndFollowUnreadIcon;
    this.privateLettersIcon = privateLettersIcon;
    this.privateLettersArrow = privateLettersArrow;
    this.privateLettersUnreadIcon = privateLettersUnreadIcon;
    this.likeAndFollowText = likeAndFollowText;
    this.likeAndFollowDes = likeAndFollowDes;
    this.likeAndFollowUnreadText = likeAndFollowUnreadText;
    this.privateLettersText = privateLettersText;
    this.privateLettersDes = privateLettersDes;
    this.privateLettersUnreadText = privateLettersUnreadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument, typed more narrowly than the
    // interface's View.
    return rootLayout;
  }

  @NonNull
  public static PartPushMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartPushMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params from it, with attachToRoot fixed
    // at false. Attaching is done separately below so that the value passed to bind is always the
    // inflated root and not the parent.
    View root = inflater.inflate(LayoutIds.part_push_message_header, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartPushMessageHeaderBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id that was not found. For
    // example, if cl_like_and_follow and divider are both absent, only cl_like_and_follow is
    // reported.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips the
    // constructor call.
    missingId: {
      id = ViewIds.cl_like_and_follow;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child carries the id.
      ConstraintLayout likeAndFollowLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowLayout == null) {
        break missingId;
      }

      id = ViewIds.cl_private_letter;
      ConstraintLayout privateLettersLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersLayout == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.iv_like_and_follow;
      ImageView likeAndFollowIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_like_and_follow_arrow;
      ImageView likeAndFollowArrow = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_like_and_follow_unread;
      ImageView likeAndFollowUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowUnreadIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_private_letters;
      ImageView privateLettersIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_private_letters_arrow;
      ImageView privateLettersArrow = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_private_letters_unread;
      ImageView privateLettersUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersUnreadIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_like_and_follow;
      TextView likeAndFollowText = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowText == null) {
        break missingId;
      }

      id = ViewIds.tv_like_and_follow_des;
      EmojiconTextView likeAndFollowDes = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowDes == null) {
        break missingId;
      }

      id = ViewIds.tv_like_and_follow_unread;
      RoundTextView likeAndFollowUnreadText = ViewBindings.findChildViewById(rootView, id);
      if (likeAndFollowUnreadText == null) {
        break missingId;
      }

      id = ViewIds.tv_private_letters;
      TextView privateLettersText = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersText == null) {
        break missingId;
      }

      id = ViewIds.tv_private_letters_des;
      EmojiconTextView privateLettersDes = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersDes == null) {
        break missingId;
      }

      id = ViewIds.tv_private_letters_unread;
      RoundTextView privateLettersUnreadText = ViewBindings.findChildViewById(rootView, id);
      if (privateLettersUnreadText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it runs
      // only after all fifteen lookups succeed.
      return new PartPushMessageHeaderBinding((LinearLayout) rootView, likeAndFollowLayout,
          privateLettersLayout, divider, likeAndFollowIcon, likeAndFollowArrow,
          likeAndFollowUnreadIcon, privateLettersIcon, privateLettersArrow,
          privateLettersUnreadIcon, likeAndFollowText, likeAndFollowDes, likeAndFollowUnreadText,
          privateLettersText, privateLettersDes, privateLettersUnreadText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, with package, type and entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so a returned binding never
    // holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
