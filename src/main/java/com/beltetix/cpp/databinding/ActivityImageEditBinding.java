/*
 * Binds the image-edit screen, whose root is a RelativeLayout. inflate builds the tree from
 * LayoutIds.activity_image_edit, and bind resolves twenty-three child views by id into public
 * final fields. Fields are typed to the concrete widgets the layout must supply, such as
 * CropImageView, GPUImageView, the Emojicon text views and a RecyclerView, so callers use them
 * without casts. No field but rootView holds the root; rlImageArea is a separate child found by
 * id. The first id that cannot be found ends binding with a NullPointerException that names it.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.emoji.EmojiconEditText;
import com.beltetix.common.widget.emoji.EmojiconTextView;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.beltetix.cpp.widget.imagecrop.CropImageView;

public final class ActivityImageEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to RelativeLayout only when building the
   * result, so this type must match the layout's top element.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SeekBar adjustSubtitleFontSeek;

  @NonNull
  public final TextView btnImageCrop;

  @NonNull
  public final TextView btnImageFilter;

  @NonNull
  public final TextView btnImageSubtitle;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final EmojiconEditText etInputSubtitleZh;

  @NonNull
  public final GPUImageView gpuImage;

  @NonNull
  public final ImageView ivAdjustFrame;

  @NonNull
  public final ImageView ivSubtitleLarge;

  @NonNull
  public final ImageView ivSubtitleSmall;

  @NonNull
  public final LinearLayout llAddSubtitleLayout;

  @NonNull
  public final LinearLayout llFilterMenuLayout;

  @NonNull
  public final LinearLayout llSubtitleEditLayout;

  @NonNull
  public final LinearLayout llSubtitleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlImageArea;

  @NonNull
  public final TextView tvChooseSubtitleFamous;

  @NonNull
  public final TextView tvInputSubtitleEn;

  @NonNull
  public final EmojiconTextView tvSubtitleEn;

  @NonNull
  public final TextView tvSubtitleLimit;

  @NonNull
  public final EmojiconTextView tvSubtitleZh;

  @NonNull
  public final View viewFrameBottom;

  @NonNull
  public final View viewFrameTop;

  public ActivityImageEditBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar adjustSubtitleFontSeek, @NonNull TextView btnImageCrop,
      @NonNull TextView btnImageFilter, @NonNull TextView btnImageSubtitle,
      @NonNull CropImageView cropView, @NonNull EmojiconEditText etInputSubtitleZh,
      @NonNull GPUImageView gpuImage, @NonNull ImageView ivAdjustFrame,
      @NonNull ImageView ivSubtitleLarge, @NonNull ImageView ivSubtitleSmall,
      @NonNull LinearLayout llAddSubtitleLayout, @NonNull LinearLayout llFilterMenuLayout,
      @NonNull LinearLayout llSubtitleEditLayout, @NonNull LinearLayout llSubtitleLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlImageArea,
      @NonNull TextView tvChooseSubtitleFamous, @NonNull TextView tvInputSubtitleEn,
      @NonNull EmojiconTextView tvSubtitleEn, @NonNull TextView tvSubtitleLimit,
      @NonNull EmojiconTextView tvSubtitleZh, @NonNull View viewFrameBottom,
      @NonNull View viewFrameTop) {
    this.rootView = rootView;
    this.adjustSubtitleFontSeek = adjustSubtitleFontSeek;
    this.btnImageCrop = btnImageCrop;
    this.btnImageFilter = btnImageFilter;
    this.btnImageSubtitle = btnImageSubtitle;
    this.cropView = cropView;
    this.etInputSubtitleZh = etInputSubtitleZh;
    this.gpuImage = gpuImage;
    this.ivAdjustFrame = ivAdjustFrame;
    this.ivSubtitleLarge = ivSubtitleLarge;
    this.ivSubtitleSmall = ivSubtitleSmall;
    this.llAddSubtitleLayout = llAddSubtitleLayout;
    this.llFilterMenuLayout = llFilterMenuLayout;
    this.llSubtitleEditLayout = llSubtitleEditLayout;
    this.llSubtitleLayout = llSubtitleLayout;
    this.recyclerView = recyclerView;
    this.rlImageArea = rlImageArea;
    this.tvChooseSubtitleFamous = tvChooseSubtitleFamous;
    this.tvInputSubtitleEn = tvInputSubtitleEn;
    this.tvSubtitleEn = tvSubtitleEn;
    this.tvSubtitleLimit = tvSubtitleLimit;
    this.tvSubtitleZh = tvSubtitleZh;
    this.viewFrameBottom = viewFrameBottom;
    this.viewFrameTop = viewFrameTop;
  }

  /**
   * Covariant return: callers get rootView as a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for parent's
    // type, while attachment is done by the addView below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.activity_image_edit, parent, false);
    if (attachToParent) {
      // Adding after inflating means bind always receives the layout's own root, not the parent,
      // which inflating with attach true would have returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.adjust_subtitle_font_seek;
      // findChildViewById returns null for an absent id, which breaks out with id still set; a
      // view that is present but of another class throws ClassCastException at this assignment
      // instead of the missing-view message.
      SeekBar adjustSubtitleFontSeek = ViewBindings.findChildViewById(rootView, id);
      if (adjustSubtitleFontSeek == null) {
        break missingId;
      }

      id = ViewIds.btn_image_crop;
      TextView btnImageCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnImageCrop == null) {
        break missingId;
      }

      id = ViewIds.btn_image_filter;
      TextView btnImageFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnImageFilter == null) {
        break missingId;
      }

      id = ViewIds.btn_image_subtitle;
      TextView btnImageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnImageSubtitle == null) {
        break missingId;
      }

      id = ViewIds.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = ViewIds.et_input_subtitle_zh;
      // The Zh input is an EmojiconEditText while tvInputSubtitleEn is a plain TextView, so a
      // plain TextView placed under et_input_subtitle_zh would fail the cast here.
      EmojiconEditText etInputSubtitleZh = ViewBindings.findChildViewById(rootView, id);
      if (etInputSubtitleZh == null) {
        break missingId;
      }

      id = ViewIds.gpu_image;
      GPUImageView gpuImage = ViewBindings.findChildViewById(rootView, id);
      if (gpuImage == null) {
        break missingId;
      }

      id = ViewIds.iv_adjust_frame;
      ImageView ivAdjustFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustFrame == null) {
        break missingId;
      }

      id = ViewIds.iv_subtitle_large;
      ImageView ivSubtitleLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleLarge == null) {
        break missingId;
      }

      id = ViewIds.iv_subtitle_small;
      ImageView ivSubtitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleSmall == null) {
        break missingId;
      }

      id = ViewIds.ll_add_subtitle_layout;
      LinearLayout llAddSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAddSubtitleLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_filter_menu_layout;
      LinearLayout llFilterMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMenuLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_subtitle_edit_layout;
      LinearLayout llSubtitleEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleEditLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_subtitle_layout;
      LinearLayout llSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      // Yields the RecyclerView only; no adapter or layout manager is set on it here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rl_image_area;
      // A child RelativeLayout looked up like any other, distinct from the root RelativeLayout
      // held in rootView.
      RelativeLayout rlImageArea = ViewBindings.findChildViewById(rootView, id);
      if (rlImageArea == null) {
        break missingId;
      }

      id = ViewIds.tv_choose_subtitle_famous;
      TextView tvChooseSubtitleFamous = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSubtitleFamous == null) {
        break missingId;
      }

      id = ViewIds.tv_input_subtitle_en;
      TextView tvInputSubtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSubtitleEn == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle_en;
      EmojiconTextView tvSubtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleEn == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle_limit;
      TextView tvSubtitleLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLimit == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle_zh;
      EmojiconTextView tvSubtitleZh = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleZh == null) {
        break missingId;
      }

      id = ViewIds.view_frame_bottom;
      // Both frame views are typed as plain View, so any widget class in the layout satisfies
      // them.
      View viewFrameBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewFrameBottom == null) {
        break missingId;
      }

      id = ViewIds.view_frame_top;
      View viewFrameTop = ViewBindings.findChildViewById(rootView, id);
      if (viewFrameTop == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed; the root cast to RelativeLayout
      // happens here, last, so a root of another type fails with ClassCastException after every
      // child was found.
      return new ActivityImageEditBinding((RelativeLayout) rootView, adjustSubtitleFontSeek,
          btnImageCrop, btnImageFilter, btnImageSubtitle, cropView, etInputSubtitleZh, gpuImage,
          ivAdjustFrame, ivSubtitleLarge, ivSubtitleSmall, llAddSubtitleLayout, llFilterMenuLayout,
          llSubtitleEditLayout, llSubtitleLayout, recyclerView, rlImageArea, tvChooseSubtitleFamous,
          tvInputSubtitleEn, tvSubtitleEn, tvSubtitleLimit, tvSubtitleZh, viewFrameBottom,
          viewFrameTop);
    }
    // Example: if only view_frame_top is missing, every earlier lookup succeeds, id ends as
    // ViewIds.view_frame_top, and the message ends with a resource name of the form
    // package:id/view_frame_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
