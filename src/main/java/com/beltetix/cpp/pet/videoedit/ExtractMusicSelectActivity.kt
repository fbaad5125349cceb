/*
 * Shows the device's videos in a four-column grid, filtered by folder, and extracts the music from
 * the one the user picks. The shared VideoEditViewModel drives everything: initData starts the
 * scan, and the observers set in setupViews push its results into the title, the grid and the
 * enabled state of the extract button. Tapping the title opens a folder popup that gets the same
 * view model. Whenever folderKey changes, the title is updated and any open popup is dismissed.
 * Extraction runs in lifecycleScope and closes the screen only when it succeeds.
 */
package com.beltetix.cpp.pet.videoedit

import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import annotations.ImmersiveAnnotation
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.common.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.beltetix.cpp.databinding.ActivityExtractMusicSelectBinding
import com.beltetix.cpp.pet.adapter.LocalVideoAdapter
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.beltetix.cpp.widget.popup.ExtractSelectVideoPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import app.protocol.applyStatusPadding
import app.protocol.dpToPx
import extensions.rotateArrow
import pet.media.PetMediaUtils
import app.popup.PopupDialogs
import app.res.StringIds
import common.ui.showText

@ImmersiveAnnotation
class ExtractMusicSelectActivity : BaseActivity<ActivityExtractMusicSelectBinding>() {

    /**
     * Holds the folder popup that is currently shown, so the folderKey observer can dismiss it.
     * Each tap on the title replaces it.
     */
    var  popupView: BasePopupView? = null

    private val viewModel: VideoEditViewModel by viewModels()
    val adapter by lazy { LocalVideoAdapter(this) }

    override fun setupViews() {
        binding.rootLayout.applyStatusPadding()

        // 仅订阅，不处理数据
        viewModel.videoList.observe(this) {
        }
        // 仅订阅，不处理数据
        viewModel.folderMap.observe(this) {
        }
        // A new folder key becomes the title text and closes the folder popup if one is open.
        viewModel.folderKey.observe(this) { selectedFolder ->
            binding.tvTitle.text = selectedFolder
            popupView?.dismiss()
        }
        viewModel.folderVideos.observe(this) {
            adapter.setList(it)
        }
        viewModel.selectedVideo.observe(this) {
            binding.tvExtract.isEnabled = it != null
        }
        // Clears any earlier selection, so the extract button starts disabled until a grid item is
        // chosen.
        viewModel.selectedVideo.value = null

        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvTitle.setOnClickListener {
            // The popup gets the folder map as it is at tap time. While the scan has not filled it
            // yet (null or empty), only a loading tip is shown.
            val  folderMap = viewModel.folderMap.value ?: emptyMap()
            if (folderMap.isEmpty()) {
                showText(getString(StringIds.tips_file_path_loading))
                return@setOnClickListener
            }
            // The arrow is turned back by the onDismiss callback below, so each open is paired
            // with a close.
            binding.ivArrow.rotateArrow(true)

            // 构造 popupView
            val builder = XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .isViewMode(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .atView(binding.tvTitle)
                .popupPosition(PopupPosition.Bottom)
                .isCenterHorizontal(true)

            // Because the builder uses isDestroyOnDismiss, the popup is not reused, and every tap
            // builds a new one.
            popupView =PopupDialogs.attachCallbacks(
                builder,
                onDismiss = {
                    binding.ivArrow.rotateArrow(false)
                }
            )
                .asCustom(
                    ExtractSelectVideoPopup(this)
                        .setFolderMap(folderMap)
                        .setViewModel(viewModel)
                )
                .show()
        }


        // The span count of 4 matches the 4 passed to the spacing decoration below.
        binding.rvVideo.layoutManager = GridLayoutManager(this, 4)
        // The value returned by setSelectAction is assigned as the adapter. A tapped video goes
        // into selectedVideo, and the observer above then enables the extract button.
        binding.rvVideo.adapter = adapter.setSelectAction {
            viewModel.selectedVideo.value = it
        }
        binding.rvVideo.addItemDecoration(GridSpacingItemDecoration(4, 1.dpToPx()))

        binding.tvExtract.setOnClickListener {
            // Does nothing when no video is selected. A null uriStr is passed on as a null Uri.
            viewModel.selectedVideo.value?.let {
                PetMediaUtils.extractMusicFromVideo(
                    this,
                    it.uriStr?.toUri(),
                    lifecycleScope,
                    successCallback = {
                        finish()
                    }

                )

            }
        }

    }

    /**
     * Starts the video scan that fills the LiveData observed in setupViews.
     */
    override fun initData() {
        viewModel.scanAllVideo(this)
    }

}
