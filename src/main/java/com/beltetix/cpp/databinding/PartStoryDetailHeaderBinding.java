/*
 * Binds part_story_detail_header, a ConstraintLayout with an avatar, topic tags, content text, a
 * follow button, a nickname and a time-and-location line. inflate creates the tree, and bind
 * resolves six ids in a fixed order. It returns a holder whose final fields point into that tree.
 * It differs from PartStoryHeaderBinding in having no more-icon and in typing its content view as
 * an ExpandableTextView.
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

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconTextView;
import com.beltetix.cpp.widget.ExpandableTextView;
import com.beltetix.cpp.widget.TopicTagView;

public final class PartStoryDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the view with id iv_avatar; the field name drops the iv prefix.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TopicTagView topicTagView;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final RoundTextView tvFollow;

  @NonNull
  public final EmojiconTextView tvNickname;

  @NonNull
  public final TextView tvTimeAndLocation;

  public PartStoryDetailHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull RoundImageView avatar, @NonNull TopicTagView topicTagView,
      @NonNull ExpandableTextView tvContent, @NonNull RoundTextView tvFollow,
      @NonNull EmojiconTextView tvNickname, @NonNull TextView tvTimeAndLocation) {
    this.root = root;
    this.avatar = avatar;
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
  public static PartStoryDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so layout params come from parent while attachment stays
    // under this method's control. A true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.part_story_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id left at the missing view. The code after
    // the block turns that id into its resource name, in package:type/entry form, for the
    // exception message.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.topic_tag_view;
      TopicTagView topicTagView = ViewBindings.findChildViewById(rootView, id);
      if (topicTagView == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      // The declared type on the left sets the generic return of findChildViewById. A view with
      // this id but of another class therefore causes a ClassCastException here rather than a
      // null.
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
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

      return new PartStoryDetailHeaderBinding((ConstraintLayout) rootView, avatar, topicTagView,
          tvContent, tvFollow, tvNickname, tvTimeAndLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
