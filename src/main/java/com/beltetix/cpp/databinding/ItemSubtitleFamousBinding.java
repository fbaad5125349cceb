/*
 * Binds the famous quote item: a LinearLayout root holding an English and a Chinese subtitle text
 * view. The inflate overloads inflate item_subtitle_famous and call bind. bind finds both text
 * views by ID, English first, and throws naming the first one absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 名人名言
 */
public final class ItemSubtitleFamousBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView subtitleEn;

  @NonNull
  public final TextView subtitleZh;

  public ItemSubtitleFamousBinding(@NonNull LinearLayout root, @NonNull TextView subtitleEn,
      @NonNull TextView subtitleZh) {
    this.root = root;
    this.subtitleEn = subtitleEn;
    this.subtitleZh = subtitleZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSubtitleFamousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtitleFamousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_subtitle_famous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtitleFamousBinding bind(@NonNull View rootView) {
    // The ID being searched is kept in id, so after a break the exception can name the missing
    // text view.
    int id;
    missingId: {
      id = ViewIds.tv_subtitle_famous_en;
      // The assignment converts the found view to TextView, so a view of another type under this
      // ID throws ClassCastException.
      TextView subtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEn == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle_famous_zh;
      TextView subtitleZh = ViewBindings.findChildViewById(rootView, id);
      if (subtitleZh == null) {
        break missingId;
      }

      // Both subtitles were found. The root must be a LinearLayout for this cast.
      return new ItemSubtitleFamousBinding((LinearLayout) rootView, subtitleEn, subtitleZh);
    }
    // If both text views are missing, only tv_subtitle_famous_en is reported, since the search
    // stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
