/*
 * Binds part_story_header, the layout that PartStoryDetailCommentHeaderBinding nests through its
 * include_header view. bind resolves seven child ids in order. Once all are found, it casts the
 * root to ConstraintLayout and stores everything in final fields; the first absent id ends the
 * search with a NullPointerException naming it. When used as a nested binding, the root passed in
 * is the include's view, so that view's type must match the cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconTextView;
import com.beltetix.cpp.widget.TopicTagView;

public final class PartStoryHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView avatar;

  /**
   * Bound from iv_more; PartStoryDetailHeaderBinding has no matching field.
   */
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TopicTagView topicTagView;

  /**
   * Typed as EmojiconTextView, whereas PartStoryDetailHeaderBinding binds the same tv_content id
   * as an ExpandableTextView. If the field type does not match the inflated class, the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final EmojiconTextView tvContent;

  @NonNull
  public final RoundTextView tvFollow;

  @NonNull
  public final EmojiconTextView tvNickname;

  @NonNull
  public final TextView tvTimeAndLocation;

  public PartStoryHeaderBinding(@NonNull ConstraintLayout root, @NonNull RoundImageView avatar,
      @NonNull ImageView ivMore, @NonNull TopicTagView topicTagView,
      @NonNull EmojiconTextView tvContent, @NonNull RoundTextView tvFollow,
      @NonNull EmojiconTextView tvNickname, @NonNull TextView tvTimeAndLocation) {
    this.root = root;
    this.avatar = avatar;
    this.ivMore = ivMore;
    this.topicTagView = topicTagView;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
    this.tvNickname = tvNickname;
    this.tvTimeAndLocation = tvTimeAndLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartStoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching early while still letting parent shape the
    // layout params. attachToParent then decides whether to attach, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.part_story_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A labeled block lets every null check share one error path: break skips the return and
    // reaches the resource-name lookup with id set to the failing view.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.topic_tag_view;
      TopicTagView topicTagView = ViewBindings.findChildViewById(rootView, id);
      if (topicTagView == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      EmojiconTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_follow;
      RoundTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname;
      EmojiconTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_time_and_location;
      TextView tvTimeAndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndLocation == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, so every @NonNull field holds a real
      // view.
      return new PartStoryHeaderBinding((ConstraintLayout) rootView, avatar, ivMore, topicTagView,
          tvContent, tvFollow, tvNickname, tvTimeAndLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
