/*
 * Binds part_story_detail_comment_header: a ConstraintLayout root holding an included story header
 * and a comment-count text view. bind finds the include's root by id and passes it to
 * PartStoryHeaderBinding.bind. The nested binding's fields reach the header views, while this
 * class adds only the count view.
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

public final class PartStoryDetailCommentHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartStoryHeaderBinding header;

  @NonNull
  public final TextView tvCommentNum;

  public PartStoryDetailCommentHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull PartStoryHeaderBinding header, @NonNull TextView tvCommentNum) {
    this.root = root;
    this.header = header;
    this.tvCommentNum = tvCommentNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartStoryDetailCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryDetailCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_story_detail_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryDetailCommentHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.include_header;
      // The include is fetched as a plain View because the nested binding decides its type and
      // casts it to ConstraintLayout itself.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view exception for any absent header child. Such an
      // error surfaces before tv_comment_num is checked, and it names the inner id, not
      // include_header.
      PartStoryHeaderBinding header_ = PartStoryHeaderBinding.bind(includeHeader);

      id = ViewIds.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      return new PartStoryDetailCommentHeaderBinding((ConstraintLayout) rootView, header_,
          tvCommentNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
