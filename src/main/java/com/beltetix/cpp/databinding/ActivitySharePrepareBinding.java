/*
 * Binds the share-preparation screen layout: inflate creates the view tree and hands it to bind,
 * which looks up each required child by ID and passes the results to the constructor. bind checks
 * the children one at a time in a fixed order and stops at the first one that is missing. The
 * media container, the share targets and the video player view become final fields. The included
 * title bar becomes a nested PartCommonTitleBackBinding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.cpp.pet.player.SharePrepareVideoPlayView;

public final class ActivitySharePrepareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is never looked up by ID; bind assigns the inflated root itself, so contentLayout and
   * rootView are always the same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout mediaContainer;

  /**
   * Holds a nested binding rather than a view; it is built from the included title bar's root, so
   * its own fields come from PartCommonTitleBackBinding.bind.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final ImageView petImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView recommendImage;

  @NonNull
  public final ImageView saveToAlbumImage;

  @NonNull
  public final ImageView wechatMomentImage;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView petText;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView quitText;

  @NonNull
  public final TextView saveToAlbumText;

  @NonNull
  public final TextView wechatText;

  @NonNull
  public final TextView wechatMomentText;

  @NonNull
  public final TextView weiboText;

  /**
   * A custom player view; the lookup casts whatever view carries that ID to this type, so a view
   * of another class there fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SharePrepareVideoPlayView videoPlayView;

  /**
   * Only stores the references and validates nothing, so callers that skip bind must pass views
   * that already belong to this layout.
   */
  public ActivitySharePrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout mediaContainer,
      @NonNull PartCommonTitleBackBinding titleBack, @NonNull ImageView petImage,
      @NonNull ImageView previewImage, @NonNull ImageView recommendImage,
      @NonNull ImageView saveToAlbumImage, @NonNull ImageView wechatMomentImage,
      @NonNull TextView moreText, @NonNull TextView petText, @NonNull TextView qqText,
      @NonNull TextView quitText, @NonNull TextView saveToAlbumText, @NonNull TextView wechatText,
      @NonNull TextView wechatMomentText, @NonNull TextView weiboText,
      @NonNull SharePrepareVideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mediaContainer = mediaContainer;
    this.titleBack = titleBack;
    this.petImage = petImage;
    this.previewImage = previewImage;
    this.recommendImage = recommendImage;
    this.saveToAlbumImage = saveToAlbumImage;
    this.wechatMomentImage = wechatMomentImage;
    this.moreText = moreText;
    this.petText = petText;
    this.qqText = qqText;
    this.quitText = quitText;
    this.saveToAlbumText = saveToAlbumText;
    this.wechatText = wechatText;
    this.wechatMomentText = wechatMomentText;
    this.weiboText = weiboText;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no parent from which to build layout
    // parameters, and the root's layout_ attributes are not applied until something such as
    // setContentView attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflated root (not the parent)
    // comes back in both cases. When attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_share_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws after the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySharePrepareBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup; a break leaves it on the ID that came back null, and the
    // error path names that ID.
    int id;
    // Every break in this labeled block jumps to the error path below. Reaching the return means
    // every required view was found.
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before the missing-view check runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.fl_media_container;
      // findChildViewById searches the views beneath rootView and returns the match typed to the
      // receiving variable. It returns null when nothing carries the ID.
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // The nested bind runs only after the include root is found. If the included layout lacks
      // its own required views, that binding raises its own missing-view error.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.iv_pet;
      ImageView petImage = ViewBindings.findChildViewById(rootView, id);
      if (petImage == null) {
        break missingId;
      }

      id = ViewIds.iv_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ViewIds.iv_recommend;
      ImageView recommendImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendImage == null) {
        break missingId;
      }

      id = ViewIds.iv_save_to_album;
      ImageView saveToAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (saveToAlbumImage == null) {
        break missingId;
      }

      id = ViewIds.iv_wechat_moment;
      ImageView wechatMomentImage = ViewBindings.findChildViewById(rootView, id);
      if (wechatMomentImage == null) {
        break missingId;
      }

      id = ViewIds.tv_more;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = ViewIds.tv_pet;
      TextView petText = ViewBindings.findChildViewById(rootView, id);
      if (petText == null) {
        break missingId;
      }

      id = ViewIds.tv_qq;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = ViewIds.tv_quit;
      TextView quitText = ViewBindings.findChildViewById(rootView, id);
      if (quitText == null) {
        break missingId;
      }

      id = ViewIds.tv_save_to_album;
      TextView saveToAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (saveToAlbumText == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat_moment;
      TextView wechatMomentText = ViewBindings.findChildViewById(rootView, id);
      if (wechatMomentText == null) {
        break missingId;
      }

      id = ViewIds.tv_weibo;
      TextView weiboText = ViewBindings.findChildViewById(rootView, id);
      if (weiboText == null) {
        break missingId;
      }

      id = ViewIds.video_play_view;
      SharePrepareVideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // The root is cast again here; contentLayout is passed as a separate argument but is the
      // same object.
      return new ActivitySharePrepareBinding((ConstraintLayout) rootView, contentLayout,
          mediaContainer, binding_titleBack, petImage, previewImage, recommendImage,
          saveToAlbumImage, wechatMomentImage, moreText, petText, qqText, quitText, saveToAlbumText,
          wechatText, wechatMomentText, weiboText, videoPlayView);
    }
    // Converts the numeric ID to its resource name for the message. Lookups run in a fixed order,
    // so if both iv_pet and tv_qq were absent, only iv_pet would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with NullPointerException, so callers that want to recover must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
