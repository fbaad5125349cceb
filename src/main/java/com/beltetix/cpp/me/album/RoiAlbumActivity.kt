/*
 * Hosts the motion-detection album fragment and connects the activity's edit bars to that
 * fragment's view model. The fragment is committed first, and its nullable view model is read only
 * once the fragment has resumed. If the view model is null at that point, nothing is wired up.
 * Otherwise the click handlers call the view model's toggles, and three LiveData observers keep
 * the title bar, select-all label, count text and bottom bar in step with edit mode and selection.
 * Sharing checks the size and type of the selection before it opens a video or image share target
 * by URL.
 */
package com.beltetix.cpp.me.album

import android.net.Uri
import android.view.View
import androidx.lifecycle.whenResumed
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityRoiAlbumBinding
import com.beltetix.cpp.me.album.viewmodel.AlbumViewModel
import i7.ActivityUtils
import kotlinx.coroutines.launch
import navigation.UrlHelper
import s1.ToastUtil
import app.drawable.StringResIds
import app.res.StringIds
import app.res.ViewIds

/**
 * 移动侦测相册
 */
class RoiAlbumActivity : BaseTitleBackActivity<ActivityRoiAlbumBinding>() {
    override fun getTitleText(): String = "移动侦测"

    override fun setupViews() {

        val fragment = RoiAlbumFragment()
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fl_fragment_container, fragment)
            .commit()


        // whenResumed suspends this coroutine until the fragment's lifecycle reaches at least
        // RESUMED, so the view model is only read after that point.
        launch {
            fragment.whenResumed {
                // When the view model is null, no listeners or observers are attached, and the
                // buttons do nothing.
                val viewModel = fragment.viewModel ?: kotlin.run {
                    return@whenResumed
                }
                initializeView(viewModel)
            }
        }

    }

    // Viewを初期化
    private fun initializeView(viewModel: AlbumViewModel) {
        with(binding) {

            // 右ボタン
            tvRightBtn.setOnClickListener {
                onRightBtnClick(viewModel, it)
            }

            // 下ボタン
            ivSelect.setOnClickListener {
                onBottomBtnClick(viewModel, it)
            }

            // 左ボタン：全選択/全選択取消
            tvLeftBtn.setOnClickListener {
                onLeftBtnClick(viewModel, it)
            }

            // 共有ボタン：選択項目を共有
            ivShare.setOnClickListener {
                onShareClick(viewModel, this@RoiAlbumActivity, it)
            }

            // 削除ボタン
            ivDelete.setOnClickListener {
                buildUriList(viewModel, it)
            }

            // 「全選択」ボタンの変化があったらUI更新
            viewModel.isAllSelected().observe(this@RoiAlbumActivity) { updateSelectAllText(this@RoiAlbumActivity, it) }
            // 選択個数変化があったらUI更新
            viewModel.selectedCount().observe(this@RoiAlbumActivity, { updateSelectedCount(this@RoiAlbumActivity, it) })
            // 編集モード変化があったらUI更新
            viewModel.isEditMode().observe(this@RoiAlbumActivity) { updateBarVisibility(this@RoiAlbumActivity, viewModel, it) }

            // The load starts only after all the listeners and observers above are registered.
            viewModel.loadData()
        }
    }

    // 右ボタンのクリック処理
    private fun onRightBtnClick(viewModel: AlbumViewModel, view: View) {
        // This button and the bottom select button both toggle edit mode, so either one enters or
        // leaves it.
        viewModel.toggleEditMode()
    }

    // 下ボタンのクリック処理
    private fun onBottomBtnClick(viewModel: AlbumViewModel, view: View) {
        viewModel.toggleEditMode()
    }

    // 「全選択/全選択取消」テキストを更新
    private fun updateSelectAllText(activity: RoiAlbumActivity, isAllSelected: Boolean?) {
        // A null value counts as false, so the label falls back to "select all".
        val isSelected = isAllSelected == true
        activity.binding.tvLeftBtn.text = if (isSelected) {
            activity.getString(StringResIds.common_cancel_select_all)
        } else {
            activity.getString(StringResIds.common_select_all)
        }
    }

    // 選択された項目数を更新
    private fun updateSelectedCount(activity: RoiAlbumActivity, count: Int?) {
        // A null count is shown as 0.
        activity.binding.tvTitle.text =
            activity.getString(StringIds.already_select_num_format, (count ?: 0).toString())
    }

    // 編集モードに応じて各バーの表示/非表示を変更
    private fun updateBarVisibility(
        activity: RoiAlbumActivity,
        viewModel: AlbumViewModel,
        isEditMode: Boolean?
    ) {
        val isEditing = isEditMode == true // 編集モードかどうか

        activity.binding.includeTitleBack.root.visibility =
            if (isEditing) View.GONE else View.VISIBLE // タイトルバー
        activity.binding.tvLeftBtn.visibility =
            if (isEditing) View.VISIBLE else View.GONE  // 左ボタン
        activity.binding.tvRightBtn.visibility =
            if (isEditing) View.VISIBLE else View.GONE // 右ボタン
        // The current count is read again here so the text is correct whenever edit mode switches,
        // not only when the count observer fires.
        activity.binding.tvTitle.text =
            activity.getString(
                StringIds.already_select_num_format,
                (viewModel.selectedCount().value ?: 0).toString()
            )
        // INVISIBLE rather than GONE keeps the title's space in the layout while not editing.
        activity.binding.tvTitle.visibility =
            if (isEditing) View.VISIBLE else View.INVISIBLE // 「○個選択中」テキスト
        activity.binding.llBottomBar.visibility =
            if (isEditing) View.VISIBLE else View.GONE // 下ボタン
    }

    // 左ボタンのクリック処理
    private fun onLeftBtnClick(viewModel: AlbumViewModel, view: View) {
        viewModel.toggleSelectAll()
    }

    // 選択項目を共有
    private fun onShareClick(viewModel: AlbumViewModel, activity: RoiAlbumActivity, view: View) {
        // Worked cases: 0 items shows a toast and stops; 10 items shows a toast; 3 images open the
        // image share; 1 video opens the video share; 2 items where one is a video show a toast.
        val list = viewModel.selectedFiles().value ?: emptyList()

        // 写真・ビデオが選択されていません
        if (list.isEmpty()) {
            ToastUtil.show("请先选择视频或图片")
            return

            // 最大9つ
        } else if (list.size > 9) {
            ToastUtil.show("选择内容过多")
            return
        }

        val hasVideo = list.any { it.isVideo() }
        val targetUrl = if (hasVideo) {
            // ビデオが含まれている場合、ビデオ共有に切り替え
            if (list.size != 1) {
                ToastUtil.show("选择内容过多")
                return
            }
            // If the single video has a null uri, the method returns without opening anything.
            list.firstOrNull()?.uri?.let {
                UrlHelper.videoUrl(it)
            } ?: return
        } else {
            // 全部画像＝＞写真共有に切り替え
            val uriList = list.map { it.uri ?: "" }
            UrlHelper.imagesUrl(uriList, false)
        }
        ActivityUtils.open(activity, targetUrl)
    }

    // 選択ファイルのUriリストを作成（結果は使われない）
    private fun buildUriList(viewModel: AlbumViewModel, view: View) {
        val list = viewModel.selectedFiles().value ?: emptyList()
        // Each selected item's uri is parsed, with a null uri treated as an empty string.
        val uriList = list.map { Uri.parse(it.uri ?: "") }
    }
}
