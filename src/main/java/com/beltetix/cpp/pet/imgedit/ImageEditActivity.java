/*
 * Runs a photo editing screen: it copies the incoming image into the temp directory, previews
 * filters on a GPUImageView, crops with a CropImageView and overlays a Chinese and an English
 * subtitle line with an optional top and bottom frame. Each confirmed edit is written to a new
 * temp jpg and stored as a SaveImageInfo in mHistories under consecutive keys from 0 to
 * mHistoryTop - 1. mHistoryPosition counts how many of those records are applied, so undo and
 * forward only move that pointer and re-apply one record. Every switch between normal, filter,
 * crop and subtitle mode goes through setMode, which rebuilds the toolbar, layout rules, bottom
 * menu and overlays in a fixed order. Done in normal mode composes the filtered bitmap with
 * subtitle and frame through TaskExecutor and hands the result path to the next page.
 */
package com.beltetix.cpp.pet.imgedit;

import annotations.ImmersiveAnnotation;

import imagefilter.CropFilterInfo;
import imagefilter.FilterInfo;
import imagefilter.ImageFilterInfo;
import model.SubtitleFamousItem;

import filter.BihailantianFilter;
import filter.ChuanyueweilaiFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import filter.DandanxinqingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import filter.OriginFilter;
import filter.PingfanshijieFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import filter.ShenmouFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import filter.WangxishiguangFilter;
import filter.WeiweidenghuoFilter;
import filter.WuhouyangguangFilter;

import app.drawable.ArrayRes2;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import app.drawable.StringResIds;

import app.util.SystemUtils;
import app.util.TimeUtils;

import app.common.VLog;

import app.file.StoragePaths2;
import app.file.StoragePaths;

import app.protocol.IntentUtilsKt;

import app.route.intents.PageRouter;

import app.popup.LoadingDialogHelper;
import app.popup.PopupDialogs;

import app.util2.BitmapUtils;
import app.util2.StringUtils;
import app.util2.TaskExecutor;

import common.ui.DebounceKt;
import common.ui.ToastKt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.common.base.ui.BaseActivity;
import com.beltetix.common.widget.emoji.EmojiconEditText;
import com.beltetix.common.widget.emoji.EmojiconTextView;
import com.beltetix.cpp.databinding.ActivityImageEditBinding;
import com.beltetix.cpp.me.viewmodel.ImageEditViewModel;
import com.beltetix.cpp.pet.imgedit.adapter.FilterInfoRecyclerAdapter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.beltetix.cpp.widget.imagecrop.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片编辑页。
 * <p>
 * 支持滤镜、裁剪、字幕（可加边框）三种编辑模式。
 * 每次确认一次编辑都会把当前画面导出到临时目录，
 * 并把这次编辑记入 {@link #mHistories}，用于撤销/前进；
 * 完成时合成最终图片并跳转到下一页。
 * <p>
 * 启动参数 {@link #uri}：外部传入的原图 uri，会先复制到临时目录得到 {@link #sourceFile}。
 */
@ImmersiveAnnotation
public class ImageEditActivity extends BaseActivity<ActivityImageEditBinding> {

    /** 外部传入的原图 uri 字符串。 */
    public String uri;
    /** 底部菜单列表（滤镜或裁剪比例），随模式切换清空重填。 */
    public List<FilterInfo> mMenuItems;
    /** 当前编辑模式；取值见 {@code EDIT_MODE_NORMAL} / {@code EDIT_MODE_FILTER} / {@code EDIT_MODE_CROP} / {@code EDIT_MODE_SUBTITLE}。 */
    public int mEditMode = EDIT_MODE_NORMAL;
    /** 编辑操作历史（序号 → 操作记录），用于撤销/前进。 */
    public final Map<Integer, SaveImageInfo> mHistories = new ArrayMap<>();
    /** 底部滤镜菜单 RecyclerView。 */
    public RecyclerView mRecyclerView;
    /** 当前字幕字号；SeekBar 拖动会改写。 */
    public float mSubtitleFontSizeSP = 12f;

    //ToolBar
    /** 顶栏「取消」按钮。 */
    public TextView mCancelBtn;
    /** 顶栏「完成」按钮。 */
    public TextView mDoneBtn;
    /** 普通模式下「撤销/前进」两按钮所在容器，其它模式隐藏。 */
    public ViewGroup mControlFilterStepLayout;
    /** 撤销按钮。 */
    public ImageView mBackBtn;
    /** 前进按钮。 */
    public ImageView mForwardButton;
    /** 非普通模式下顶栏中央的标题文字。 */
    public TextView mTitleTxt;

    //Image
    /** 图片区域容器。 */
    public ViewGroup mRlImageArea;
    /** GPU 滤镜渲染视图（裁剪模式以外使用）。 */
    public GPUImageView mGPUImageView;
    /** 裁剪视图（仅裁剪模式显示）。 */
    public CropImageView cropImageView;

    //Subtitle
    /** 加框时的上边框。 */
    public View mViewFrameTop;
    /** 加框时的下边框。 */
    public View mViewFrameBottom;
    /** 图片上的字幕容器。 */
    public View mLlAddSubtitle;
    /** 图片上的中文字幕。 */
    public EmojiconTextView mTvSubTitleZH;
    /** 图片上的英文字幕。 */
    public EmojiconTextView mTvSubTitleEN;
    /** 字幕模式下的编辑面板。 */
    public ViewGroup mLlSubtitleLayout;
    /** 加框开关按钮。 */
    public ImageView mIvAddFrame;
    /** 名言字幕选择按钮。 */
    public TextView mChooseSubtitleFamous;
    /** 中文字幕输入框。 */
    public EmojiconEditText mEtInputSubtitleZH;
    /** 中文字数统计文本。 */
    public TextView tvSubtitleLimit;
    /** 英文字幕文本（为空时用提示文字作为英文字幕）。 */
    public TextView mTvSubtitleEN;
    /** 字号调节 SeekBar。 */
    public SeekBar mSubtitleFrontSize;
    /** 名言字幕对话框。 */
    public Dialog dialog;
    /** 名言字幕列表（dialog 内容）。 */
    public ListView subtitlecpt_f;
    /** 名言字幕适配器。 */
    public SubtitleFamousAdapter subtitleFamousAdapter;

    //Menu
    /** 底部「滤镜/裁剪/字幕」按钮栏。 */
    public ViewGroup mFilterBtnLayout;
    /** 「滤镜」按钮。 */
    public TextView mBtnFilter;
    /** 「裁剪」按钮。 */
    public TextView mBtnCrop;
    /** 「字幕」按钮。 */
    public TextView mBtnSubtitle;

    //Utils
    /** 保存时的加载框。 */
    public LoadingDialogHelper loadingDialog;
    /** ImageEditViewModel，提供英文字幕。 */
    public ImageEditViewModel mViewModel;

    /** 所有可用滤镜列表。 */
    public List<GPUImageFilter> mFilterList;
    /** 底部菜单的 RV Adapter（随模式切换创建/销毁）。 */
    public FilterInfoRecyclerAdapter mFilterInfoRecyclerAdapter;

    /** 当前编辑的原图文件（复制到临时目录后的文件）。 */
    public File sourceFile;
    /** 最终输出路径。 */
    public String outputPath;
    /** 历史栈顶（下一条记录的序号）。 */
    public int mHistoryTop;
    /** 当前历史操作指针；{@code mHistories.get(position - 1)} 即当前画面对应的操作记录。 */
    public int mHistoryPosition;
    /** 历史中是否有裁剪记录；有则撤销/前进时重新加载记录的图片。 */
    public boolean hasCrop;

    /** 当前已确认的滤镜。 */
    public GPUImageFilter mCurrentFilter = new OriginFilter();
    /** 是否真的应用过编辑操作；没有编辑时「完成」直接使用源文件。 */
    public boolean isEffective = false;

    @Override
    public void handleIntent(@NonNull Intent intent) {
        // Read once before any view exists; initData later passes this string to Uri.parse to
        // locate the image to copy.
        uri = intent.getStringExtra("uri");
    }

    @Override
    public void setupViews() {
        // The action bar shows only the custom view inflated from the filter toolbar layout; the
        // -1, -1 layout params are MATCH_PARENT in both directions so that view can fill the bar.
        ActionBar supportActionBar = getSupportActionBar();
        View contentView = View.inflate(this, LayoutIds.action_bar_image_filter, null);
        if (supportActionBar != null) {
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            supportActionBar.setCustomView(contentView , new ActionBar.LayoutParams(-1, -1));
        }
        // The parent exists only after setCustomView has attached the view; when it is a Toolbar,
        // its padding and content insets are zeroed so the cancel and done buttons reach the bar's
        // edges.
        ViewParent parent = contentView.getParent();
        if(parent instanceof Toolbar) {
            Toolbar toolbar = (Toolbar)parent;
            toolbar.setPadding(0,0,0,0);
            toolbar.setContentInsetsAbsolute(0, 0);
        }

        // NewInstanceFactory builds the view model with its no-argument constructor; the
        // translated-text LiveData is observed with this activity as owner, so
        // updateEnglishSubtitle runs only while the screen is active.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ImageEditViewModel.class);
        mViewModel.getTranslatedText().observe(this, this::updateEnglishSubtitle);

        // These toolbar controls are looked up in the inflated custom view rather than the
        // activity layout, because that is where they live.
        mCancelBtn = contentView.findViewById(ViewIds.btn_cancel);
        mDoneBtn = contentView.findViewById(ViewIds.btn_done);
        mControlFilterStepLayout = contentView.findViewById(ViewIds.ll_control_filter_step);
        mBackBtn = contentView.findViewById(ViewIds.btn_filter_back);
        mForwardButton = contentView.findViewById(ViewIds.btn_filter_forward);
        mTitleTxt = contentView.findViewById(ViewIds.tv_image_filter_title);

        mRlImageArea =  findViewById(ViewIds.rl_image_area);
        mGPUImageView = findViewById(ViewIds.gpu_image);
        cropImageView = findViewById(ViewIds.crop_view);

        mViewFrameTop = findViewById(ViewIds.view_frame_top);
        mViewFrameBottom = findViewById(ViewIds.view_frame_bottom);
        mLlAddSubtitle = findViewById(ViewIds.ll_add_subtitle_layout);
        mTvSubTitleZH = findViewById(ViewIds.tv_subtitle_zh);
        mTvSubTitleEN = findViewById(ViewIds.tv_subtitle_en);
        mLlSubtitleLayout = findViewById(ViewIds.ll_subtitle_layout);
        mIvAddFrame = findViewById(ViewIds.iv_adjust_frame);
        mChooseSubtitleFamous = findViewById(ViewIds.tv_choose_subtitle_famous);
        mEtInputSubtitleZH = findViewById(ViewIds.et_input_subtitle_zh);
        tvSubtitleLimit = findViewById(ViewIds.tv_subtitle_limit);
        mTvSubtitleEN = findViewById(ViewIds.tv_input_subtitle_en);
        mSubtitleFrontSize = findViewById(ViewIds.adjust_subtitle_font_seek);

        mFilterBtnLayout = findViewById(ViewIds.ll_filter_menu_layout);
        mBtnFilter = findViewById(ViewIds.btn_image_filter);
        mBtnCrop = findViewById(ViewIds.btn_image_crop);
        mBtnSubtitle = findViewById(ViewIds.btn_image_subtitle);
        mRecyclerView = findViewById(ViewIds.recycler_view);

        // One horizontal list serves both the filter menu and the crop-ratio menu; its adapter is
        // only set later by showFilterMenu.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The character counter starts at zero before any input arrives.
        tvSubtitleLimit.setText(getString(StringIds.subtitle_input_limit_txt, "0"));
        // CENTER_INSIDE keeps the whole image visible inside the view without cutting off any
        // edge.
        mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // Only Cancel is bound here; Done, undo, forward and the mode buttons are bound in
        // bindListeners, which runs only after the source copy succeeds.
        mCancelBtn.setOnClickListener(this::onCancelClick);
        loadingDialog = LoadingDialogHelper.of(this);
    }

    @Override
    public void initData() {
        // The copy is named from the current time in the pattern yyyyMMdd_HHmmss_temp.jpg, and
        // outputPath reuses that name without _temp, so the final image lands beside the copy in
        // the temp directory.
        String fileName = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + "_temp.jpg";
        // Everything else waits for the copy callback because filters, the first image load, the
        // listeners and the initial layout all need sourceFile. A null file leaves the screen with
        // no image and the edit buttons unbound.
        StoragePaths.downloadFile(Uri.parse(uri), StoragePaths2.tempDir(), fileName, file->{
            if(file != null) {
                sourceFile = file;
                outputPath = StoragePaths2.tempDir() + fileName.replace("_temp","");
                initFilters();
                reloadImage(file.getPath());
                bindListeners();
                updateImageAreaLayout(EDIT_MODE_NORMAL);
            }
            return null;
        });
    }

    /** 初始化「可用滤镜」项；Huawei P6 机型会跳过 colorbalance。 */
    public final void initFilters() {
        // The device model is compared case-insensitively. On the matching model,
        // GPUImageColorBalanceFilter is left out of the list.
        boolean isHuaWei = SystemUtils.getDeviceModel().toLowerCase().contains("HUAWEI P6-T00".toLowerCase());

        // The order must match FILTER_ICON_ID and the filter_names array, because a menu position
        // is used directly as an index here through getFilterAt. On the excluded model both this
        // list and initFilterList drop index 12, so positions stay aligned with 14 entries instead
        // of 15.
        mFilterList = new ArrayList<>();
        mFilterList.add(new OriginFilter());
        mFilterList.add(new WangxishiguangFilter());
        mFilterList.add(new DandanxinqingFilter());
        mFilterList.add(new WuhouyangguangFilter());
        mFilterList.add(new GPUImageDilationFilter());
        mFilterList.add(new GPUImageSepiaToneFilter());
        mFilterList.add(new ShenmouFilter());
        mFilterList.add(new PingfanshijieFilter());
        mFilterList.add(new BihailantianFilter());
        mFilterList.add(new WeiweidenghuoFilter());
        mFilterList.add(new ChuanyueweilaiFilter());
        mFilterList.add(new GPUImageSmoothToonFilter());
        if(!isHuaWei)
            mFilterList.add(new GPUImageColorBalanceFilter());
        mFilterList.add(new GPUImageEmbossFilter());
        mFilterList.add(new GPUImageColorInvertFilter());

        // The preview starts with the first entry, which has the same class as the initial
        // mCurrentFilter, so isSameFilterType treats the two as equal.
        mGPUImageView.setFilter(mFilterList.get(0));
    }

    /** 绑定主界面按钮点击；字幕输入框用防抖监听。 */
    public final void bindListeners() {
        // Each control routes to one handler; Done and Cancel both branch on mEditMode inside
        // their handlers rather than being rebound per mode.
        mDoneBtn.setOnClickListener(this::onDoneClick);
        mBackBtn.setOnClickListener(this::onBackStepClick);
        mForwardButton.setOnClickListener(this::onForwardStepClick);
        mIvAddFrame.setOnClickListener(this::onFrameToggleClick);
        mChooseSubtitleFamous.setOnClickListener(this::onFamousSubtitleClick);
        mBtnFilter.setOnClickListener(this::onFilterModeClick);
        mBtnCrop.setOnClickListener(this::onCropModeClick);
        mBtnSubtitle.setOnClickListener(this::onSubtitleModeClick);
        // Text changes reach onSubtitleTextChanged only after 300 ms without further typing, so a
        // translation request is not sent for every keystroke.
        DebounceKt.textChangeDebounce(mEtInputSubtitleZH, 300L, sequence -> {
            onSubtitleTextChanged(sequence);
            return null;
        });
        mSubtitleFrontSize.setOnSeekBarChangeListener(mFontListener);
    }

    /** 点击切换是否加边框。 */
    public final void onFrameToggleClick(View v) {
        // The tag holds the frame state as a Boolean. setFrameSelected writes it each time
        // subtitle mode opens, and in this class only subtitle mode makes the panel with this
        // button visible. Passing the inverse makes each click flip the frame.
        boolean isVisible = (boolean) v.getTag();
        setFrameSelected(!isVisible);
    }

    /** 点击展开名言字幕对话框。 */
    public final void onFamousSubtitleClick(View v) {
        // A new dialog and adapter are built on every click; their fields are cleared again when
        // the dialog is dismissed.
        showSubtitleDialog();
    }

    /** 底栏「滤镜」按钮 → 切到 EDIT_MODE_FILTER。 */
    public final void onFilterModeClick(View v) {
        setMode(EDIT_MODE_FILTER);
    }

    /** 底栏「裁剪」按钮 → 切到 EDIT_MODE_CROP。 */
    public final void onCropModeClick(View v) {
        setMode(EDIT_MODE_CROP);
    }

    /**
     * 中文字幕输入变化（防抖后）：更新字数、预览字幕，并请求英文字幕。
     * 输入为空时显示默认提示文字。
     */
    public final void onSubtitleTextChanged(CharSequence ss) {

        // Length counts UTF-16 chars, so a character outside the basic plane counts as 2. Example:
        // five Han characters set the counter to 5.
        final String chineseText = ss.toString();
        int length = chineseText.length();
        boolean isInputEmpty = length == 0;
        tvSubtitleLimit.setText(getString(StringIds.subtitle_input_limit_txt, String.valueOf(length)));
        // Empty input shows the placeholder strings in the preview; saveFilteredImage and
        // commitEdits compare against these same strings so a placeholder is never stored as a
        // subtitle.
        mTvSubTitleZH.setText(isInputEmpty ? getString(StringIds.please_input_subtitle_zh) : chineseText);
        // Non-empty input blanks the English preview until the translation arrives through
        // updateEnglishSubtitle.
        mTvSubTitleEN.setText(isInputEmpty ? getString(StringIds.please_input_subtitle_en) : "");
        // Called for empty text too; any value the view model posts to getTranslatedText then
        // replaces the English preview.
        mViewModel.translateZhToEn(chineseText);
    }

    /**
     * 英文字幕 LiveData 回调：更新图片上的英文字幕。
     */
    public final void updateEnglishSubtitle(String en) {
        // Both the overlay on the image and the English text in the edit panel are written, so the
        // empty-or-hint check in updateModeViews sees the translation.
        mTvSubTitleEN.setText(en);
        mTvSubtitleEN.setText(en);
    }

    /**
     * 拖动字号 SeekBar → 实时改写 {@link #mSubtitleFontSizeSP} 和中英文字幕字号。
     */
    public final SeekBar.OnSeekBarChangeListener mFontListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
            // Size grows linearly from 12 by 0.15 per step, and progress 0 yields 12 either way.
            // Example: progress 40 gives 12 + 6 = 18, progress 100 gives 27. The value is kept in
            // mSubtitleFontSizeSP so saveFilteredImage can store it in the record.
            if (0 == progress) {
                mSubtitleFontSizeSP = 12;
                mTvSubTitleZH.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTvSubTitleEN.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                mSubtitleFontSizeSP = 12f + (progress * 0.15f);
                mTvSubTitleZH.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSubtitleFontSizeSP);
                mTvSubTitleEN.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSubtitleFontSizeSP);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /** 响应标题栏「取消」：普通模式下退出；其它模式放弃改动回到普通模式。 */
    public final void onCancelClick(View v) {
        // In normal mode with any record the user must confirm before leaving; with no history it
        // finishes at once. In an edit mode, applyFilter drops the unconfirmed preview filter and
        // returns to normal, so an unconfirmed crop or subtitle change creates no record.
        if (mEditMode == EDIT_MODE_NORMAL) {
            if (mHistories.size() > 0) {
                confirmQuit();
            } else {
                finish();
            }
        } else {
            applyFilter();
        }
    }

    /**
     * 响应标题栏「完成」。普通模式下合成最终图片；其它模式把当前画面
     * 作为一次编辑记入历史。
     */
    public final void onDoneClick(View v) {
        if (mEditMode == EDIT_MODE_NORMAL) {
            commitEdits();
        } else {
            onConfirm();
        }
    }

    /** 把裁剪后的画面作为一次编辑记入历史。 */
    @SuppressLint("StaticFieldLeak")
    public final void saveCrop() {
        // Filter and cropped bitmap are read from the views before the task is queued, so
        // saveBitmapToInfo works only on these captured values, and onCropSaved receives the
        // record object created here.
        SaveImageInfo saveImageInfo = new SaveImageInfo();
        GPUImageFilter filter = mGPUImageView.getFilter();
        Bitmap cropped = cropImageView.getCroppedImage();
        TaskExecutor.executeWithCallback(() -> saveBitmapToInfo(saveImageInfo, filter, cropped), info -> onCropSaved(saveImageInfo, info));
    }

    /**
     * 把裁剪结果保存到临时文件并填入记录；内存不足时回收后重试一次。
     */
    public final SaveImageInfo saveBitmapToInfo(SaveImageInfo saveImageInfo, GPUImageFilter filter, Bitmap cropped) {
        // mEditMode is EDIT_MODE_CROP on this path, since onConfirm only calls saveCrop in crop
        // mode; hasCropInHistory looks for exactly this value.
        saveImageInfo.imageType = mEditMode;
        saveImageInfo.filter = filter;
        try {
            // The path is assigned before writing. It is cleared again if both write attempts
            // fail.
            StoragePaths.saveBitmap(cropped, saveImageInfo.imagePath = createOutputPath());
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError a garbage collection is requested and the write is retried
            // once. A second failure is logged and clears the path, and the record is still returned.
            System.gc();
            try {
                StoragePaths.saveBitmap(cropped, saveImageInfo.imagePath = createOutputPath());
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                saveImageInfo.imagePath = null;
            }
        }
        return saveImageInfo;
    }

    /** 裁剪保存完成：加载裁剪后的图片并记入历史。 */
    public final void onCropSaved(SaveImageInfo saveImageInfo, SaveImageInfo info) {
        // A null path means both writes ran out of memory; nothing is pushed, no image is reloaded
        // and crop mode stays open.
        if (saveImageInfo.imagePath == null) {
            ToastKt.showShortRes(StringResIds.common_save_fail);
            return;
        }
        // The cropped image already contains the filter, so the record and the view use the
        // first filter from here on.
        saveImageInfo.filter = getFilterAt(0);
        mCurrentFilter = saveImageInfo.filter;
        mGPUImageView.setFilter(mCurrentFilter);
        // The view now shows the cropped file, and pushHistory then sets hasCrop so undo and
        // forward reload each record's own file.
        reloadImage(saveImageInfo.imagePath);
        pushHistory(saveImageInfo);
    }

    /**
     * 重新加载图片并刷新显示。
     *
     * @param path 要加载的图片文件路径。
     */
    private void reloadImage(@NonNull String path) {
        mGPUImageView.setImage(new File(""));
        mGPUImageView.setImage(new File(path));
    }

    /** 确认当前模式下的编辑并记入历史。 */
    public final void onConfirm() {
        // Crop mode saves the crop view's bitmap; filter and subtitle mode both save the GPU
        // view's filtered bitmap together with the overlay state.
        if (mEditMode == EDIT_MODE_CROP) {
            saveCrop();
        } else {
            saveWithSubtitle();
        }
    }

    /** 把当前滤镜与字幕状态作为一次编辑记入历史。 */
    @SuppressLint("StaticFieldLeak")
    public final void saveWithSubtitle() {

        SaveImageInfo saveImageInfo = new SaveImageInfo();
        GPUImageFilter filter = mGPUImageView.getFilter();
        GPUImage gpuImage = mGPUImageView.getGPUImage();
        String zh = mTvSubTitleZH.getText().toString();
        String en = mTvSubTitleEN.getText().toString();
        // Visibility is captured too, because saveFilteredImage stores a subtitle line only if its
        // view was shown.
        boolean isVisibleZh = mTvSubTitleZH.getVisibility() == View.VISIBLE;
        boolean isVisibleEn = mTvSubTitleEN.getVisibility() == View.VISIBLE;
        // The frame state comes from the toggle's tag; a null tag, as left by updateModeViews with
        // an empty history, counts as no frame.
        boolean isVisibleFrame = mIvAddFrame.getTag() != null && (boolean) mIvAddFrame.getTag();

        TaskExecutor.executeWithCallback(() -> saveFilteredImage(saveImageInfo, filter, zh, isVisibleZh, en, isVisibleEn, isVisibleFrame, gpuImage), info -> pushHistory(info));
    }

    /** 填写滤镜与字幕记录，并把滤镜后的画面保存到临时文件。 */
    public final SaveImageInfo saveFilteredImage(SaveImageInfo saveImageInfo, GPUImageFilter filter, String zh, boolean isVisibleZh, String en, boolean isVisibleEn, boolean isVisibleFrame, GPUImage gpuImage) {
        // mEditMode is FILTER or SUBTITLE here, so this record never counts as a crop in
        // hasCropInHistory.
        saveImageInfo.imageType = mEditMode;
        // The confirmed filter becomes mCurrentFilter, which applyFilter restores on the next
        // cancel and updateFilterSelection uses to highlight the menu.
        mCurrentFilter = filter;
        saveImageInfo.filter = filter;
        // A line is stored only when it is non-empty, differs from its placeholder and its view is
        // visible; otherwise subtitleZh stays null and isSubtitleZhVisible false. Example:
        // untouched input still shows the placeholder, so nothing is stored for it.
        if(!StringUtils.isEmpty(zh) && !TextUtils.equals(zh, getString(StringIds.please_input_subtitle_zh)) && isVisibleZh) {
            saveImageInfo.subtitleZh = zh;
            saveImageInfo.isSubtitleZhVisible = true;
        }
        if (!StringUtils.isEmpty(en) && !TextUtils.equals(en, getString(StringIds.please_input_subtitle_en)) && isVisibleEn) {
            saveImageInfo.subtitleEn = en;
            saveImageInfo.isSubtitleEnVisible = true;
        }
        // Font size and frame state are stored even when neither subtitle line is kept.
        saveImageInfo.subtitleFontSize = mSubtitleFontSizeSP;
        saveImageInfo.isAddFrame = isVisibleFrame;
        // The file holds only the filtered image; subtitles and frame remain in the record fields
        // and are drawn as views over it.
        saveImageInfo.imagePath = createOutputPath();
        try {
            // On OutOfMemoryError a garbage collection is requested and the export retried once; a
            // second failure is only logged, and the record is still returned with this path set.
            StoragePaths.saveBitmap(gpuImage.getBitmapWithFilterApplied(), saveImageInfo.imagePath);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                StoragePaths.saveBitmap(gpuImage.getBitmapWithFilterApplied(), saveImageInfo.imagePath);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
        return saveImageInfo;
    }

    /**
     * 普通模式「完成」：合成最终图片（含字幕与边框）并保存。
     */
    @SuppressLint("StaticFieldLeak")
    public final void commitEdits() {
        // The tag is read here so the log calls inside saveEditedImage use this captured value.
        final String tag = getTag();
        String zh = mTvSubTitleZH.getText().toString();
        String en = mTvSubTitleEN.getText().toString();
        // True when either line has text, placeholders included.
        boolean isSubtitle = !StringUtils.isEmpty(zh) || !StringUtils.isEmpty(en);
        // True when at least one line differs from its placeholder, so a placeholder in one line
        // with real text in the other still counts.
        boolean isNotDefaultSubtitle = !TextUtils.equals(zh, getString(StringIds.please_input_subtitle_zh))
                || !TextUtils.equals(en, getString(StringIds.please_input_subtitle_en));
        boolean isSubtitleVisible = mTvSubTitleZH.getVisibility() == View.VISIBLE || mTvSubTitleEN.getVisibility() == View.VISIBLE;
        // The subtitle container is passed for composing only when all three checks hold;
        // otherwise null is passed and only the filtered image and frame are composed. Example:
        // both lines visible but still showing placeholders makes isNotDefaultSubtitle false, so
        // no subtitle is drawn.
        boolean isSaveSubtitle = isSubtitle && isNotDefaultSubtitle && isSubtitleVisible;
        View subtitleView = isSaveSubtitle ? mLlAddSubtitle : null;
        boolean isAddFrame = mIvAddFrame.getTag() != null && (boolean) mIvAddFrame.getTag();
        // The filtered bitmap and the view's size are taken from the views before the task is
        // queued.
        Bitmap bitmap = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();
        int width = mGPUImageView == null ? 1080 : mGPUImageView.getWidth();
        int height = mGPUImageView == null ? 607 : mGPUImageView.getHeight();

        // The loading dialog stays up until onSaveFinished dismisses it, on success and on
        // failure.
        loadingDialog.show();
        TaskExecutor.executeWithCallback(() -> saveEditedImage(tag, isSubtitle, isNotDefaultSubtitle, isSubtitleVisible, isSaveSubtitle, subtitleView, isAddFrame, bitmap, width, height), this::onSaveFinished);

    }

    /** 合成并保存最终图片；返回 0 表示成功，-1 表示失败。没有编辑时直接使用源文件。 */
    public final Integer saveEditedImage(String tag, boolean isSubtitle, boolean isNotDefaultSubtitle, boolean isSubtitleVisible, boolean isSaveSubtitle, View subtitleView, boolean isAddFrame, Bitmap bitmap, int width, int height) {
        VLog.verbose(tag, "isSubtitleNotEmpty = " + isSubtitle);
        VLog.verbose(tag, "isSubtitleNotDefault = " + isNotDefaultSubtitle);
        VLog.verbose(tag, "isSubtitleVisible = " + isSubtitleVisible);
        VLog.verbose(tag, "isSaveSubtitle = " + isSaveSubtitle);
        VLog.verbose(tag, "subtitleView = " + subtitleView);
        VLog.verbose(tag, "isAddFrame = " + isAddFrame);

        // With no records, or with every record undone so the position is 0, the untouched source
        // copy is passed on, nothing is composed and isEffective stays false.
        if((mHistories != null && mHistories.isEmpty()) || mHistoryPosition == 0) {
            outputPath = sourceFile.getPath();
            isEffective = false;
            return 0;
        }
        // isEffective is read by onSaveFinished and passed with the path to the next page.
        isEffective = true;
        try {
            // The composed image is written to outputPath, the name derived from the source copy
            // in initData. A null result returns -1, which onSaveFinished reports as a save
            // failure.
            Bitmap resultBitmap = BitmapUtils.composeScreenshot(this,
                    subtitleView,
                    bitmap,
                    width, height, isAddFrame);
            if (resultBitmap != null) {
                StoragePaths.saveBitmap(resultBitmap, outputPath);
                return 0;
            }
            return -1;
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError one collection is requested and the whole compose-and-save
            // runs once more; a second error returns -1.
            System.gc();
            try {
                Bitmap resultBitmap = BitmapUtils.composeScreenshot(this,
                        subtitleView,
                        bitmap,
                        width, height, isAddFrame);
                if (resultBitmap != null) {
                    StoragePaths.saveBitmap(resultBitmap, outputPath);
                    return 0;
                }
                return -1;
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                return -1;
            }
        }
    }

    /** 保存结束：成功则跳转并关闭本页，失败提示。 */
    public final void onSaveFinished(Integer status) {
        // Status 0 covers both a composed file at outputPath and the unchanged source path.
        loadingDialog.dismiss();
        if (status == 0) {
            IntentUtilsKt.startIntent(this, PageRouter.MediaRoutes.imageIntent(outputPath, isEffective));
            finish();
        } else {
            ToastKt.showShortRes(StringResIds.common_save_fail);
        }
    }

    /**
     * 按滤镜类名比对找出滤镜在列表中的序号，找不到时返回 0。
     */
    public final int findFilterIndex(@NonNull GPUImageFilter filter) {
        // The result is the first list entry of the same class; a class missing from the list maps
        // to 0, the first filter. Example: a record holding another instance of the class at
        // position 5 still yields 5.
        int index = 0;
        for (int i = 0; i < mFilterList.size(); i++) {
            if (isSameFilterType(filter, mFilterList.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 把一次编辑记入历史。若当前处于撤销后的位置，先删除其后的记录及其临时文件，
     * 然后回到普通模式。
     */
    public final void pushHistory(SaveImageInfo info) {

        // mHistoryTop above mHistoryPosition means records were undone; those keys, from
        // mHistoryPosition to the end, are removed with their temp files before the new one is
        // added, so forward can no longer reach them. Example: keys 0, 1, 2 with position 1 lose
        // keys 2 and 1, top becomes 1, the new record goes in at key 1, then top and position
        // become 2.
        if (mHistoryTop > mHistoryPosition) {
            // Keys are consecutive from 0, so size - 1 is the highest key and the loop deletes
            // from the end downward.
            for (int i = mHistories.size() - 1; i >= mHistoryPosition; i--) {
                SaveImageInfo saveImageInfo = mHistories.get(i);
                if(saveImageInfo != null) {
                    if(saveImageInfo.imagePath != null) {
                        VLog.verbose(getTag(), "delete temp image path = " + saveImageInfo.imagePath + ", result = " + new File(saveImageInfo.imagePath).delete());
                    }
                }
                mHistories.remove(i);
            }
            mHistoryTop = mHistoryPosition;
        }
        // The new record always becomes the current one: it sits at key mHistoryTop and the
        // position then moves just past it.
        mHistories.put(mHistoryTop, info);
        // hasCrop is recomputed after the put, so a crop record pushed now is already counted.
        hasCrop = hasCropInHistory();
        mHistoryTop++;
        mHistoryPosition = mHistoryTop;
        // Returning to normal mode refreshes the undo and forward icons from the new position and
        // restores the overlays from this record.
        setMode(EDIT_MODE_NORMAL);
    }

    /** 底栏「字幕」按钮 → 切到 EDIT_MODE_SUBTITLE。 */
    public final void onSubtitleModeClick(View v) {
        setMode(EDIT_MODE_SUBTITLE);
    }

    /** 顶栏「撤销」按钮：回到上一步并刷新按钮图标。 */
    public final void onBackStepClick(View v) {

        // Nothing to undo with no records or when already back at the source image.
        if (mHistories.size() == 0)
            return;
        if(mHistoryPosition == 0)
            return;
        // Position counts applied records, so after the decrement the record on screen is key
        // position - 1. Example: going from 3 to 2 applies key 1.
        mHistoryPosition--;

        if (mHistoryPosition < 0)
            mHistoryPosition = 0;
        SaveImageInfo saveImageInfo = null;
        // At 0 the back icon switches to its unselected form; the record at key 0 is fetched, but
        // applyHistoryItem sees position 0 and restores the source image instead of applying it.
        if (mHistoryPosition == 0) {
            mBackBtn.setBackgroundResource(DrawableIds.ic_img_filter_back);
            mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward_selected);
            saveImageInfo = mHistories.get(0);

        } else {
            mBackBtn.setBackgroundResource(DrawableIds.ic_img_filter_back_selected);
            mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward_selected);
            saveImageInfo = mHistories.get(mHistoryPosition - 1);

        }

        if (saveImageInfo != null) {
            applyHistoryItem(saveImageInfo);
        }
    }

    /** 顶栏「前进」按钮：前往下一步并刷新按钮图标。 */
    public final void onForwardStepClick(View v) {
        // Forward is possible only while fewer records are applied than are stored.
        if (mHistories.size() == 0)
            return;
        if (mHistoryPosition >= mHistories.size())
            return;
        // After the increment the record to apply is key position - 1, the one just re-reached.
        // Example: going from 1 to 2 applies key 1.
        mHistoryPosition++;

        // Reaching the last stored record switches the forward icon to its unselected form.
        if (mHistoryPosition >= mHistories.size()) {
            mBackBtn.setBackgroundResource(DrawableIds.ic_img_filter_back_selected);
            mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward);
        } else {
            mBackBtn.setBackgroundResource(DrawableIds.ic_img_filter_back_selected);
            mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward_selected);
        }

        SaveImageInfo saveImageInfo = mHistories.get(mHistoryPosition - 1);
        if (saveImageInfo != null) {
            applyHistoryItem(saveImageInfo);
        }
    }

    /**
     * 把某条历史记录应用回当前画面。
     * 指针回到起点时恢复原图和默认字幕状态。
     */
    public final void applyHistoryItem(@NonNull SaveImageInfo saveImageInfo) {

        // Position 0 means no record applies: the first filter, the source copy and empty, hidden,
        // 12-unit subtitles are restored and both frame bars are hidden. The subtitle container's
        // own visibility is left untouched.
        if (mHistoryPosition <= 0) {
            mCurrentFilter = getFilterAt(0);
            mGPUImageView.setFilter(mCurrentFilter);
            reloadImage(sourceFile.getPath());
            mTvSubTitleZH.setText("");
            mTvSubTitleEN.setText("");
            mTvSubTitleZH.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mTvSubTitleEN.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mTvSubTitleZH.setVisibility(View.GONE);
            mTvSubTitleEN.setVisibility(View.GONE);
            mViewFrameTop.setVisibility(View.GONE);
            mViewFrameBottom.setVisibility(View.GONE);
            return;
        }

        // With a crop anywhere in the history, the record's own saved file is loaded; without one,
        // the image already shown is kept and only the filter and overlays change.
        if(hasCrop) {
            reloadImage(saveImageInfo.imagePath);
        }

        // The filter is replaced only when its class differs from the one on the view.
        if(!isSameFilterType(mGPUImageView.getFilter(), saveImageInfo.filter)) {
            mCurrentFilter = saveImageInfo.filter;
            mGPUImageView.setFilter(saveImageInfo.filter);
        }

        restoreSubtitleViews(saveImageInfo);
    }

    /**
     * 将历史记录中的字幕、边框信息恢复到UI中。
     */
    public final void restoreSubtitleViews(SaveImageInfo saveImageInfo) {
        // Null and empty subtitles both restore as empty text.
        mTvSubTitleZH.setText(saveImageInfo.subtitleZh == null || StringUtils.isEmpty(saveImageInfo.subtitleZh) ? "" : saveImageInfo.subtitleZh);
        mTvSubTitleEN.setText(saveImageInfo.subtitleEn == null || StringUtils.isEmpty(saveImageInfo.subtitleEn) ? "" : saveImageInfo.subtitleEn);
        mTvSubTitleZH.setTextSize(saveImageInfo.subtitleFontSize);
        mTvSubTitleEN.setTextSize(saveImageInfo.subtitleFontSize);
        mTvSubTitleZH.setVisibility(saveImageInfo.isSubtitleZhVisible ? View.VISIBLE : View.GONE);
        mTvSubTitleEN.setVisibility(saveImageInfo.isSubtitleEnVisible ? View.VISIBLE : View.GONE);
        // The container is hidden only when neither line was visible in the record.
        mLlAddSubtitle.setVisibility(!saveImageInfo.isSubtitleZhVisible && !saveImageInfo.isSubtitleEnVisible ? View.GONE : View.VISIBLE);
        mViewFrameTop.setVisibility(saveImageInfo.isAddFrame ? View.VISIBLE : View.GONE);
        mViewFrameBottom.setVisibility(saveImageInfo.isAddFrame ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams;
        // With a frame, the container's bottom alignment is cleared (anchor 0 removes the rule);
        // without one, it is pinned to the GPU view's bottom edge.
        if(saveImageInfo.isAddFrame) {
            layoutParams = (RelativeLayout.LayoutParams) mLlAddSubtitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            mLlAddSubtitle.setLayoutParams(layoutParams);
        }
        else {
            layoutParams = (RelativeLayout.LayoutParams) mLlAddSubtitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.gpu_image);
            mLlAddSubtitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * 历史记录中是否有裁剪操作。
     */
    public final boolean hasCropInHistory() {
        // Every stored record is scanned, including ones ahead of mHistoryPosition that were
        // undone but not yet overwritten; reading keys 0 to size - 1 works because keys are
        // consecutive.
        boolean isCrop = false;
        for (int i = 0; i < mHistories.size(); i++) {
            SaveImageInfo saveImageInfo = mHistories.get(i);
            if (saveImageInfo != null) {
                if (saveImageInfo.imageType == EDIT_MODE_CROP) {
                    isCrop = true;
                    break;
                }
            }
        }
        return isCrop;
    }

    /** 比较两个滤镜是否同一类型（只比类名）。 */
    public final boolean isSameFilterType(GPUImageFilter f1, GPUImageFilter f2) {
        // Either filter being null gives false. Only simple class names are compared, so two
        // instances of one class with different settings count as the same type.
        return f1 != null && f2 != null
                && f1.getClass().getSimpleName().equals(f2.getClass().getSimpleName());
    }

    /**
     * Menu positions are used here directly, so they must stay within the list, which holds 14 or
     * 15 entries depending on the device check.
     */
    public final GPUImageFilter getFilterAt(int index) {
        return mFilterList.get(index);
    }

    @Override
    public void onBackPressed() {
        // Like onCancelClick, leaving an edit mode here calls applyFilter. With no
        // history, this finishes even from an edit mode.
        if (mHistories.size() > 0) {
            if (mEditMode != EDIT_MODE_NORMAL) {
                applyFilter();
            } else {
                confirmQuit();
            }
        } else {
            finish();
        }
    }

    /** 弹出确认退出对话框。 */
    public final void confirmQuit() {
        // finish() is called only from the callback passed here, so this class leaves the screen
        // open when the user chooses not to quit.
        PopupDialogs.showConfirm(
                this,
                getString(StringResIds.common_quit_page_tips),
                getString(StringResIds.common_quit),
                getString(StringResIds.common_do_not_quit),
                () -> {
                    finish();
                    return null;
                }
        );
    }

    //region Mode Operations

    /**
     * 切换当前编辑模式，并更新各子视图的可见性和交互控件。
     *
     * @param mode 目标模式，可取 {@code EDIT_MODE_NORMAL}、{@code EDIT_MODE_FILTER}、{@code EDIT_MODE_CROP}、{@code EDIT_MODE_SUBTITLE}。
     */
    public final void setMode(int mode) {
        // mEditMode is stored first because showFilterMenu builds its adapter from mEditMode; an
        // unknown value becomes EDIT_MODE_NORMAL in the field, while the raw mode is still passed
        // to the update calls below.
        if (mode == EDIT_MODE_FILTER) {
            mEditMode = EDIT_MODE_FILTER;
        } else if (mode == EDIT_MODE_CROP) {
            mEditMode = EDIT_MODE_CROP;
        } else if (mode == EDIT_MODE_SUBTITLE) {
            mEditMode = EDIT_MODE_SUBTITLE;
        } else {
            mEditMode = EDIT_MODE_NORMAL;
        }
        // Order matters: switchMode fills mMenuItems before showFilterMenu reads it, and
        // updateModeViews comes last because it checks whether switchMode left the GPU view
        // visible.
        updateToolbar(mode);
        updateImageAreaLayout(mode);
        setFilterMenuVisible(mode);
        switchMode(mode);
        updateModeViews(mode);
    }

    /**
     * 更新标题栏：普通模式显示「取消」「完成」文字与「撤销」「前进」按钮，
     * 其它模式显示图标按钮与模式名称标题。
     */
    public final void updateToolbar(int mode) {
        // Back is shown selected whenever any record exists; forward is selected only while undone
        // records remain ahead, that is, while the position is below the size.
        if (mode == EDIT_MODE_NORMAL) {
            mCancelBtn.setText(getString(StringResIds.common_cancel));
            mDoneBtn.setText(getString(StringResIds.common_complete));
            mControlFilterStepLayout.setVisibility(View.VISIBLE);
            mTitleTxt.setVisibility(View.GONE);
            mTitleTxt.setText("");
            mCancelBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDoneBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (mHistories.size() == 0) {
                mBackBtn.setBackgroundResource(DrawableIds.ic_img_filter_back);
                mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward);
            } else {
                mBackBtn.setBackgroundResource(DrawableIds.ic_img_filter_back_selected);
                if (mHistoryPosition >= mHistories.size()) {
                    mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward);
                } else {
                    mForwardButton.setBackgroundResource(DrawableIds.ic_img_filter_forward_selected);
                }
            }
        } else {
            // Edit modes swap the text for cancel and confirm icons and show the mode's name; a
            // mode matching none of the three gets an empty title.
            String title = "";
            if (mode == EDIT_MODE_FILTER) {
                title = getString(StringIds.img_filter_menu);
            } else if (mode == EDIT_MODE_CROP) {
                title = getString(StringIds.img_film_zoom);
            } else if (mode == EDIT_MODE_SUBTITLE) {
                title = getString(StringIds.img_filter_subtitles);
            }
            mCancelBtn.setText("");
            mDoneBtn.setText("");
            mControlFilterStepLayout.setVisibility(View.GONE);
            mTitleTxt.setVisibility(View.VISIBLE);
            mCancelBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_music_crop_cancel, 0, 0, 0);
            mDoneBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_music_crop_confirm, 0);
            mTitleTxt.setText(title);
        }
    }

    /**
     * 根据模式调整图片区域位置：普通模式位于底部按钮栏之上，
     * 其它模式位于 recycler_view 之上。
     */
    public final void updateImageAreaLayout(int mode) {
        // Edit modes, including subtitle mode where the list is hidden, anchor the image area
        // above the menu list instead of the button bar.
        RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) mRlImageArea.getLayoutParams();
        imgLp.addRule(RelativeLayout.ABOVE, mode == EDIT_MODE_NORMAL ? ViewIds.ll_filter_menu_layout : ViewIds.recycler_view);
    }

    /**
     * 控制底部按钮栏的显示（仅普通模式显示）。
     */
    public final void setFilterMenuVisible(int mode) {
        if (mode == EDIT_MODE_NORMAL) {
            mFilterBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mFilterBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据模式准备菜单与视图；其它模式下隐藏菜单和裁剪视图并释放菜单数据。
     */
    public final void switchMode(int mode) {
        // Filter and crop modes fill mMenuItems and show the list; crop mode also swaps the GPU
        // view for the crop view in free-ratio mode with guideline setting 2. Normal and subtitle
        // mode both go through the else branch.
        if (mode == EDIT_MODE_FILTER) {
            initFilterList();
            showFilterMenu(mode);
        } else if (mode == EDIT_MODE_CROP) {
            mGPUImageView.setVisibility(View.GONE);
            cropImageView.setVisibility(View.VISIBLE);
            cropImageView.setGuidelines(2);
            cropImageView.setFixedAspectRatio(false);
            initCropFrames();
            showFilterMenu(mode);
        } else {
            // Leaving filter or crop mode restores the GPU view and hides the list; the crop
            // view's ABOVE and BELOW rules are cleared with anchor 0 before it is hidden.
            if (mGPUImageView.getVisibility() == View.GONE) {
                mGPUImageView.setVisibility(View.VISIBLE);
            }
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
            }
            if (cropImageView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams)cropImageView.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE,0);
                params.addRule(RelativeLayout.BELOW,0);
                cropImageView.setLayoutParams(params);
                cropImageView.setVisibility(View.GONE);
            }
            // The menu list and adapter are dropped so the next showFilterMenu builds a new
            // adapter around a freshly filled list instead of keeping the previous mode's items
            // and selection.
            if (mMenuItems != null && !mMenuItems.isEmpty()) {
                mMenuItems.clear();
                mMenuItems = null;
            }
            if (mFilterInfoRecyclerAdapter != null && mFilterInfoRecyclerAdapter.selectedMap != null && mFilterInfoRecyclerAdapter.selectedMap.size() != 0) {
                mFilterInfoRecyclerAdapter.selectedMap.clear();
                mFilterInfoRecyclerAdapter.selectedMap = null;
            }
            mFilterInfoRecyclerAdapter = null;
        }
    }

    /**
     * 显示底部菜单；首次显示时创建适配器并设置点击事件。
     */
    public final void showFilterMenu(int mode) {
        // The adapter is created only when none exists; setMode(EDIT_MODE_NORMAL) clears it, so
        // entering filter or crop from normal mode builds a new one. The click listener and
        // initial selection are set before setAdapter binds the rows.
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mFilterInfoRecyclerAdapter == null) {
            mFilterInfoRecyclerAdapter = new FilterInfoRecyclerAdapter(this, mMenuItems, mEditMode);
            mFilterInfoRecyclerAdapter.setOnItemClickListener((view, position) -> onFilterItemClick(view, position));
            updateFilterSelection(mode);
            mRecyclerView.setAdapter(mFilterInfoRecyclerAdapter);
        }
    }

    /**
     * 根据模式设置菜单的初始选中项。
     */
    public final void updateFilterSelection(int mode) {
        // The menu highlights the confirmed filter, not the preview one. Example: after confirming
        // the filter at position 3, reopening filter mode selects item 3. With no filter on the
        // view, only item 0 is marked. Crop mode always starts on item 0, the free ratio that
        // switchMode set.
        if (mode == EDIT_MODE_FILTER) {
            if (mGPUImageView.getFilter() == null) {
                mFilterInfoRecyclerAdapter.selectedMap.put(0, true);
            } else {
                int selected = findFilterIndex(mCurrentFilter);
                mFilterInfoRecyclerAdapter.selectedMap.put(selected, true);
                mFilterInfoRecyclerAdapter.selectedPosition = selected;
            }
        } else if (mode == EDIT_MODE_CROP) {
            mFilterInfoRecyclerAdapter.selectedMap.put(0, true);
        }
    }

    /**
     * 菜单项点击：滤镜模式下切换滤镜，裁剪模式下切换裁剪比例。
     *
     * @param view     被点击的 View，此处未直接使用。
     * @param position 被点击项的索引。
     */
    public final void onFilterItemClick(View view, int position) {
        // A tap on the item that is already selected returns early.
        if (mFilterInfoRecyclerAdapter.selectedMap.get(position))
            return;
        if (mEditMode == EDIT_MODE_FILTER) {
            // Only the preview filter changes; mCurrentFilter is updated when the mode is
            // confirmed, so cancel can restore it.
            mGPUImageView.setFilter(getFilterAt(position));
        }
        if (mEditMode == EDIT_MODE_CROP) {
            String[] cropFramesName = getResources().getStringArray(ArrayRes2.crop_frame_name);
            // Item 0 is free-form with guideline setting 2. Other items read their label as
            // width:height, so a label 4:3 gives x 4 and y 3, and lock the crop box to that ratio
            // with guideline setting 0.
            if (position == 0) {
                cropImageView.setGuidelines(2);
                cropImageView.setFixedAspectRatio(false);
            } else {
                String[] value = cropFramesName[position].split(":");
                int x = Integer.parseInt(value[0]);
                int y = Integer.parseInt(value[1]);
                cropImageView.setGuidelines(0);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(x, y);
            }
        }
        // The adapter updates its selection state after the view change has been applied.
        mFilterInfoRecyclerAdapter.selectItem(position);
    }

    /**
     * 放弃未确认的滤镜，恢复当前已确认的滤镜并回到普通模式。
     */
    public final void applyFilter() {
        // Only the filter is reverted here; unconfirmed subtitle and frame changes are undone when
        // setMode runs updateModeViews, which restores overlays from the current record or hides
        // them when there is none.
        if (!isSameFilterType(mGPUImageView.getFilter(), mCurrentFilter)) {
            mGPUImageView.setFilter(mCurrentFilter);
        }
        setMode(EDIT_MODE_NORMAL);
    }

    /**
     * 创建裁剪比例菜单项，并把当前画面加载到裁剪视图。
     */
    public final void initCropFrames() {
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<>();
        } else {
            mMenuItems.clear();
        }

        // The name and size arrays are paired by index, and each size entry is a width and height
        // separated by a comma. The first item gets its own icon pair, the rest share another.
        String[] nameThumbnails = getResources().getStringArray(ArrayRes2.crop_frame_name);
        String[] cropFramesSize = getResources().getStringArray(ArrayRes2.crop_frame_size);
        for (int i = 0; i < nameThumbnails.length; i++) {
            String[] cropFrameSize = cropFramesSize[i].split(",");
            String title = nameThumbnails[i];
            int width = Integer.parseInt(cropFrameSize[0]);
            int height = Integer.parseInt(cropFrameSize[1]);
            if (i == 0) {
                mMenuItems.add(new CropFilterInfo(width,height,title,DrawableIds.ic_image_crop_frame, DrawableIds.ic_image_crop_selected));
            } else {
                mMenuItems.add(new CropFilterInfo(width,height,title,DrawableIds.image_filter_crop_frame_nor, DrawableIds.image_filter_crop_frame_sel));
            }
        }

        // The crop view starts from the image currently shown: the source copy when nothing is
        // applied, otherwise the file of the current record.
        if (mHistories.size() == 0 || mHistoryPosition <= 0) {
            Bitmap bitMap = decodeBitmap(sourceFile.getPath());
            if (bitMap != null) {
                cropImageView.setImageBitmap(bitMap);
            }
        } else {
            SaveImageInfo saveImageInfo = currentHistoryItem();
            if (saveImageInfo != null) {
                // A record with a frame or a visible subtitle is composed first so the crop
                // includes them, and applyEditsAsync sets the crop bitmap when its task finishes.
                // Otherwise the record's saved file, which already carries its filter or earlier
                // crop, is decoded directly.
                if(saveImageInfo.isAddFrame || saveImageInfo.isSubtitleZhVisible || saveImageInfo.isSubtitleEnVisible) {
                    applyEditsAsync(saveImageInfo);
                }
                else {
                    if(saveImageInfo.imagePath != null) {
                        Bitmap bitMap = decodeBitmap(saveImageInfo.imagePath);
                        if (bitMap != null) {
                            cropImageView.setImageBitmap(bitMap);
                        }
                    }
                }
            }
        }

    }

    /**
     * 创建滤镜菜单项；HUAWEI P6-T00 机型跳过 colorbalance 项。
     */
    public final void initFilterList() {
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<>();
        } else {
            mMenuItems.clear();
        }

        // Same device check as initFilters, so the skipped menu entry and the skipped filter are
        // both at index 12.
        String processName = SystemUtils.getDeviceModel();
        boolean isHuaWei = processName.toLowerCase().contains("HUAWEI P6-T00".toLowerCase());

        String[] nameThumbnails = getResources().getStringArray(ArrayRes2.filter_names);
        // The loop runs over FILTER_ICON_ID, so filter_names must have at least as many entries;
        // on the matching model 14 items are created, otherwise 15.
        for (int i = 0; i < FILTER_ICON_ID.length; i++) {
            if(i == 12 && isHuaWei) {
                continue;
            }
            String title = nameThumbnails[i];
            mMenuItems.add(new ImageFilterInfo(FILTER_ICON_ID[i], title));
        }
    }

    /**
     * 把当前画面连同字幕、边框合成为一张图，异步保存后显示到裁剪视图。
     *
     * @param saveImageInfo 当前画面对应的历史记录。
     */
    @SuppressLint("StaticFieldLeak")
    public final void applyEditsAsync(@NonNull SaveImageInfo saveImageInfo) {

        // subtitleView is null when both texts are empty or neither line was visible, so only the
        // filtered image and frame are composed.
        String zh = saveImageInfo.subtitleZh;
        String en = saveImageInfo.subtitleEn;

        boolean isEmpty = StringUtils.isEmpty(zh) && StringUtils.isEmpty(en);
        boolean isDefault = !saveImageInfo.isSubtitleZhVisible && !saveImageInfo.isSubtitleEnVisible;
        View subtitleView = isEmpty || isDefault ? null : mLlAddSubtitle;
        boolean isAddFrame = saveImageInfo.isAddFrame;
        // The bitmap comes from the GPU view with its current filter, and its own width and height
        // set the composed size.
        Bitmap filtered = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();

        int width = filtered.getWidth();
        int height = filtered.getHeight();

        TaskExecutor.executeWithCallback(() -> cropBitmapFromView(subtitleView, filtered, width, height, isAddFrame), this::showEditedBitmap);
    }

    /** 合成图片并保存到临时文件，再从文件解码返回；失败返回 null。 */
    public final Bitmap cropBitmapFromView(View subtitleView, Bitmap filtered, int width, int height, boolean isAddFrame) {
        // The composed image goes through a temp file; null is returned when composing gave null
        // or both attempts ran out of memory.
        Bitmap result = null;
        String path = null;
        try {
            result = BitmapUtils.composeScreenshot(this,
                    subtitleView,
                    filtered,
                    width, height, isAddFrame);
            if (result != null) {
                path = createOutputPath();
                StoragePaths.saveBitmap(result, path);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                result = BitmapUtils.composeScreenshot(this,
                        subtitleView,
                        filtered,
                        width, height, isAddFrame);
                if (result != null) {
                    path = createOutputPath();
                    StoragePaths.saveBitmap(result, path);
                }
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
        // result is cleared so the caller gets the bitmap decoded back from the written file
        // rather than the composed one.
        result = null;
        if(path != null) {
            result = decodeBitmap(path);
        }
        return result;
    }


    /** 显示合成后的图片，并隐藏图片上的字幕与边框。 */
    public final void showEditedBitmap(Bitmap resultBitmap) {
        // The composed bitmap already contains the frame and subtitles, so the live overlays are
        // hidden while the crop view shows it; a null result leaves every view unchanged.
        if (resultBitmap != null) {
            mViewFrameTop.setVisibility(View.GONE);
            mViewFrameBottom.setVisibility(View.GONE);
            mLlAddSubtitle.setVisibility(View.GONE);
            cropImageView.setImageBitmap(resultBitmap);
        }
    }

    public final Bitmap decodeBitmap(@NonNull String path) {
        // BitmapFactory returns null when the file cannot be decoded, and each caller checks for
        // that.
        return BitmapFactory.decodeFile(path);
    }

    /** 当前画面对应的历史记录；没有记录时返回 null。 */
    public final SaveImageInfo currentHistoryItem() {
        // Clamps mHistoryPosition to a key: 0 or below reads key 0, at or past the size reads the
        // last key, otherwise position - 1. Example: three records at position 3 read key 2;
        // position 0 still reads key 0 although the source is on screen.
        int position;
        if (mHistoryPosition <= 0) {
            position = 0;
        } else if (mHistoryPosition >= mHistories.size()) {
            position = mHistories.size() - 1;
        } else {
            position = mHistoryPosition - 1;
        }
        return mHistories.isEmpty() ? null : mHistories.get(position);
    }

    /**
     * 更新字幕与边框相关视图。
     * <p>字幕模式：显示字幕编辑面板和预览字幕，按当前记录设置加框状态。</p>
     * <p>其它模式：隐藏字幕编辑面板，按当前历史记录恢复字幕与边框显示。</p>
     *
     * @param editMode 当前编辑模式。
     */
    public final void updateModeViews(int editMode) {
        if (editMode == EDIT_MODE_SUBTITLE) {
            // Subtitle mode shows both preview lines at the slider's size; the input text replaces
            // the Chinese preview only when non-empty, and an empty English panel text falls back
            // to its hint.
            mTvSubTitleZH.setVisibility(View.VISIBLE);
            mTvSubTitleZH.setTextSize(mSubtitleFontSizeSP);
            Editable text = mEtInputSubtitleZH.getText();
            if (text != null) {
                String cnSubtitle = text.toString();
                if (!StringUtils.isEmpty(cnSubtitle)) {
                    mTvSubTitleZH.setText(cnSubtitle);
                }
            }
            mTvSubTitleEN.setVisibility(View.VISIBLE);
            mTvSubtitleEN.setVisibility(View.VISIBLE);
            mTvSubTitleEN.setTextSize(mSubtitleFontSizeSP);
            mTvSubTitleEN.setText(StringUtils.isEmpty(mTvSubtitleEN.getText().toString()) ? (CharSequence) mTvSubtitleEN.getHint() : mTvSubtitleEN.getText());

            mLlAddSubtitle.setVisibility(View.VISIBLE);
            mLlSubtitleLayout.setVisibility(View.VISIBLE);

            // Unlike currentHistoryItem, position 0 gives key -1 here, as an empty history does,
            // and get returns null for a missing key, so the frame starts off. Example: position 2
            // reads key 1.
            int position;
            if (mHistoryPosition < 0) {
                position = 0;
            } else if (mHistoryPosition >= mHistories.size()) {
                position = mHistories.size() - 1;
            } else {
                position = mHistoryPosition - 1;
            }
            SaveImageInfo record = mHistories.get(position);
            boolean isVisible = record != null && record.isAddFrame;
            setFrameSelected(isVisible);
        } else {
            // When the GPU view is shown, the overlays are re-anchored from the current record:
            // with a frame both bars are tied to the GPU view's top and bottom and the container
            // is freed from the bottom edge; without one the container sits on that edge.
            if(mGPUImageView.getVisibility() == View.VISIBLE) {
                SaveImageInfo record = currentHistoryItem();
                RelativeLayout.LayoutParams layoutParams;
                if(record != null && record.isAddFrame) {
                    layoutParams = (RelativeLayout.LayoutParams) mLlAddSubtitle.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    mLlAddSubtitle.setLayoutParams(layoutParams);
                    layoutParams = (RelativeLayout.LayoutParams) mViewFrameTop.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.gpu_image);
                    mViewFrameTop.setLayoutParams(layoutParams);
                    layoutParams = (RelativeLayout.LayoutParams) mViewFrameBottom.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.gpu_image);
                    mViewFrameBottom.setLayoutParams(layoutParams);
                }
                else {
                    layoutParams = (RelativeLayout.LayoutParams) mLlAddSubtitle.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.gpu_image);
                    mLlAddSubtitle.setLayoutParams(layoutParams);
                }
            }
            // With no history the preview lines are hidden and the frame tag is cleared, so later
            // saves read no frame.
            if(mHistories.size() == 0) {
                mTvSubTitleZH.setVisibility(View.GONE);
                mTvSubTitleEN.setVisibility(View.GONE);
                mIvAddFrame.setTag(null);
            } else {
                // Otherwise the current record's text, size, visibility and frame are put back,
                // which also discards unconfirmed subtitle edits.
                SaveImageInfo record = currentHistoryItem();
                if (record != null) {
                    mTvSubTitleZH.setText(record.subtitleZh == null || StringUtils.isEmpty(record.subtitleZh) ? "" : record.subtitleZh);
                    mTvSubTitleEN.setText(record.subtitleEn == null || StringUtils.isEmpty(record.subtitleEn) ? "" : record.subtitleEn);
                    mTvSubTitleZH.setTextSize(record.subtitleFontSize);
                    mTvSubTitleEN.setTextSize(record.subtitleFontSize);
                    mTvSubTitleZH.setVisibility(record.isSubtitleZhVisible ? View.VISIBLE : View.GONE);
                    mTvSubTitleEN.setVisibility(record.isSubtitleEnVisible ? View.VISIBLE : View.GONE);
                    mViewFrameTop.setVisibility(record.isAddFrame ? View.VISIBLE : View.GONE);
                    mViewFrameBottom.setVisibility(record.isAddFrame ? View.VISIBLE : View.GONE);
                }
            }
            // The container itself is made visible here; its child lines and the frame bars decide
            // what actually shows.
            mLlAddSubtitle.setVisibility(View.VISIBLE);
            mLlSubtitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否加边框：切换按钮图标、上下边框的显示及字幕容器的对齐方式。
     * @param selected true 显示边框；false 隐藏边框。
     */
    public final void setFrameSelected(boolean selected) {
        if (selected) {
            mIvAddFrame.setBackgroundResource(DrawableIds.ic_film_frame_selected);
            mViewFrameTop.setVisibility(View.VISIBLE);
            mViewFrameBottom.setVisibility(View.VISIBLE);
        } else {
            mIvAddFrame.setBackgroundResource(DrawableIds.ic_film_frame);
            mViewFrameTop.setVisibility(View.GONE);
            mViewFrameBottom.setVisibility(View.GONE);
        }
        // Anchor 0 removes the bottom rule when framed; unframed, the container is aligned to the
        // GPU view's bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlAddSubtitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, selected ? 0 : ViewIds.gpu_image);
        mLlAddSubtitle.setLayoutParams(layoutParams);
        // The tag stores the state for onFrameToggleClick, saveWithSubtitle and commitEdits.
        mIvAddFrame.setTag(selected);
    }


    /** 在临时目录下按当前时间生成 jpg 文件路径。 */
    public final String createOutputPath() {
        // Names have one-second resolution in the pattern yyyyMMdd_HHmmss plus .jpg, and the
        // directory string is joined to the name without adding a separator.
        String name = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
        String directory = StoragePaths2.tempDir();
        return directory + name + ".jpg";
    }
    //endregion

    private static final int EDIT_MODE_NORMAL = 0x02;
    /**
     * Mode values are compared only with ==; setMode turns any value other than these into
     * EDIT_MODE_NORMAL.
     */
    private static final int EDIT_MODE_FILTER = 0x04;
    private static final int EDIT_MODE_CROP = 0x08;
    private static final int EDIT_MODE_SUBTITLE = 0x10;

    /**
     * Icon order matches mFilterList in initFilters and the filter_names array; index 12 is the
     * entry both lists skip on the excluded device model.
     */
    public static final int[] FILTER_ICON_ID = new int[]{
            DrawableIds.pic_img_filter_origin,
            DrawableIds.pic_img_filter_wangxishiguang,
            DrawableIds.pic_img_filter_dandanxinqing,
            DrawableIds.pic_img_filter_wuhouyangguang,
            DrawableIds.pic_img_filter_dilation,
            DrawableIds.pic_img_filter_sepia,
            DrawableIds.pic_img_filter_shenmou,
            DrawableIds.pic_img_filter_pingfanshijie,
            DrawableIds.pic_img_filter_bihailantian,
            DrawableIds.pic_img_filter_weiweidenghuo,
            DrawableIds.pic_img_filter_chuanyueweilai,
            DrawableIds.pic_img_filter_smoothtoon,
            DrawableIds.pic_img_filter_colorbalance,
            DrawableIds.pic_img_filter_embossfilter,
            DrawableIds.pic_img_filter_invertfilter
    };

    //region SaveImageInfo
    public static final class SaveImageInfo {

        /**
         * Holds EDIT_MODE_CROP for crop records, otherwise the mode active when the record was
         * saved; only the crop value is tested, by hasCropInHistory.
         */
        public int imageType;
        /**
         * Filter applied on undo and forward; crop records get the first list filter, because
         * their saved pixels already include the earlier filter.
         */
        public GPUImageFilter filter;
        /**
         * Temp jpg for this step; null only after a crop save failed, and pushHistory deletes the
         * file when the record is discarded.
         */
        public String imagePath;
        /**
         * Set only when the line was visible and not the placeholder, otherwise left null.
         */
        public String subtitleZh;
        public String subtitleEn;
        /**
         * Slider size at save time, restored with setTextSize(float).
         */
        public float subtitleFontSize;
        public boolean isSubtitleZhVisible;
        public boolean isSubtitleEnVisible;
        /**
         * Copied from the frame toggle's tag, with a null tag read as false.
         */
        public boolean isAddFrame;

        @Override
        public String toString() {
            return "SaveImageInfo{" +
                    "imageType=" + imageType +
                    ", filter=" + filter +
                    ", imagePath='" + imagePath + '\'' +
                    ", subtitleZh='" + subtitleZh + '\'' +
                    ", subtitleEn='" + subtitleEn + '\'' +
                    ", subtitleFontSize=" + subtitleFontSize +
                    ", isSubtitleZhVisible=" + isSubtitleZhVisible +
                    ", isSubtitleEnVisible=" + isSubtitleEnVisible +
                    ", isAddFrame=" + isAddFrame +
                    '}';
        }
    }
    //endregion

    //region Dialog
    public final void showSubtitleDialog() {
        // The dialog sits at the bottom, spans the full width and is 420 dp high, converted to
        // pixels with the screen density.
        dialog = new Dialog(this, StyleIds.transparentFrameWindowStyle);
        DisplayMetrics display = getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(StyleIds.dialogBottomAnimStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 420,display);
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
            // On dismiss the list, adapter and dialog fields are cleared, so they hold values only
            // while the dialog is shown.
            dialog.setOnDismissListener(dialog1 -> {
                dialog1.dismiss();
                subtitlecpt_f = null;
                subtitleFamousAdapter = null;
                dialog = null;
            });
        }

        View content_dialog = LayoutInflater.from(this).inflate(LayoutIds.dialog_subtitle_famous_content, null);
        subtitlecpt_f = content_dialog.findViewById(ViewIds.lv_subtitle_famous);

        dialog.setContentView(content_dialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        dialog.show();

        // Chinese and English arrays are paired by index, so subtitleEn needs at least as many
        // entries as subtitleZh.
        String[] subtitleszh_a = getResources().getStringArray(ArrayRes2.subtitleZh);
        String[] subtitlesen_a = getResources().getStringArray(ArrayRes2.subtitleEn);
        List<SubtitleFamousItem> subtitleFamousItems = new ArrayList<>();
        for (int i = 0; i < subtitleszh_a.length; i++) {
            SubtitleFamousItem subtitleFamousItem = new SubtitleFamousItem();
            subtitleFamousItem.zhText = subtitleszh_a[i];
            subtitleFamousItem.enText = subtitlesen_a[i];
            subtitleFamousItems.add(subtitleFamousItem);
        }
        subtitleFamousAdapter = new SubtitleFamousAdapter(this
                , subtitleFamousItems
        );
        subtitlecpt_f.setAdapter(subtitleFamousAdapter);
        // A pick fills both preview lines, the Chinese input and the English panel text, then
        // closes the dialog.
        subtitlecpt_f.setOnItemClickListener((parent, view, position, id) -> {
            List<SubtitleFamousItem> dataset = subtitleFamousAdapter.getItems();
            if (null != dataset && !dataset.isEmpty()) {
                SubtitleFamousItem subtitleFamousItem = dataset.get(position);
                mTvSubTitleZH.setText(subtitleFamousItem.zhText);
                mTvSubTitleEN.setText(subtitleFamousItem.enText);
                mEtInputSubtitleZH.setText(subtitleFamousItem.zhText);
                mTvSubtitleEN.setText(subtitleFamousItem.enText);
            }
            dialog.dismiss();
        });
    }

    /**
     * Backs the famous-subtitle ListView with the list it is given, showing each item's Chinese
     * and English text in one row.
     */
    public static final class SubtitleFamousAdapter extends BaseAdapter {
        public final LayoutInflater mInflater;
        public final List<SubtitleFamousItem> mDataset;

        public SubtitleFamousAdapter(Context context, List<SubtitleFamousItem> dataset) {
            mDataset = dataset;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDataset.size();
        }

        @Override
        public SubtitleFamousItem getItem(int position) {
            return mDataset.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        public List<SubtitleFamousItem> getItems() {
            return mDataset;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubtitleFamousItem subtitleFamousItem = getItem(position);
            SubtitleFamousViewHolder subtitleFamousViewHolder;
            // A row is inflated only when the ListView offers no view to reuse; the holder kept in
            // the tag spares the findViewById calls on reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(LayoutIds.item_subtitle_famous, parent, false);
                subtitleFamousViewHolder = new SubtitleFamousViewHolder();
                subtitleFamousViewHolder.enText = convertView.findViewById(ViewIds.tv_subtitle_famous_en);
                subtitleFamousViewHolder.zhText = convertView.findViewById(ViewIds.tv_subtitle_famous_zh);
                convertView.setTag(subtitleFamousViewHolder);
            } else {
                subtitleFamousViewHolder = (SubtitleFamousViewHolder) convertView.getTag();
            }
            subtitleFamousViewHolder.zhText.setText(subtitleFamousItem.zhText);
            subtitleFamousViewHolder.enText.setText(subtitleFamousItem.enText);
            return convertView;
        }

        public static final class SubtitleFamousViewHolder {
            public TextView zhText;
            public TextView enText;
        }
    }
    //endregion

}
