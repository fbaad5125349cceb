/*
 * Lets the user pick local images or videos from a four-column grid, filtered by folder, and
 * returns the chosen URIs as strings to the caller. handleIntent reads the mode and any
 * preselected URIs first. setupViews then wires the view model observers and click handlers, and
 * initData asks the view model to scan media. Selection changes in the adapter flow into
 * viewModel.uriList, which drives the next-step button counter and, on confirm, the result Intent.
 * Changes to folderKey retitle the header and dismiss the open folder popup.
 */
package com.beltetix.cpp.pet.videoedit

import app.drawable.StringResIds
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.common.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.beltetix.cpp.R
import com.beltetix.cpp.databinding.ActivityMediaSelectBinding
import com.beltetix.cpp.pet.adapter.LocalMediaAdapter
import com.beltetix.cpp.pet.viewmodel.MediaSelectViewModel
import com.beltetix.cpp.widget.popup.MediaFolderSelectPopup
import com.lxj.xpopup.core.BasePopupView
import app.protocol.applyStatusPadding
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.flipView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import app.popup.PopupDialogs
import common.ui.showRes
import common.ui.showText

class MediaSelectActivity : BaseActivity<ActivityMediaSelectBinding>() {

    private val viewModel by viewModels<MediaSelectViewModel>()
    /**
     * Lazy, so maxSelectCount is read at first use rather than at construction, when it still
     * holds its default of 1.
     */
    private val adapter by lazy { LocalMediaAdapter(maxSelectCount) }
    private var isVideo = false
    /**
     * Kept only so the folderKey observer can close the folder popup, which is destroyed on
     * dismiss.
     */
    private var popup: BasePopupView? = null

    private var maxSelectCount: Int = 1
    /**
     * URIs handed in by the caller, reapplied to the adapter every time filteredItems emits.
     */
    private val selectedUriStrings = mutableListOf<String>()

    private val onBackClick: (View) -> Unit = {
        finish()
    }

    // The arrow forwards its click to the folder title
    private val onArrowClick: (View) -> Unit = {
        binding.titleText.performClick()
    }

    /**
     * Opens the folder popup under the title only once the folder map has loaded; until then it
     * shows a loading tip. The arrow is flipped while the popup is open and flipped back in the
     * dismiss callback.
     */
    private val onFolderClick: (View) -> Unit = {
        val folderMap = viewModel.folderMap.value.orEmpty()
        if (folderMap.isEmpty()) {
            showText(getString(R.string.tips_file_path_loading))
        } else {
            binding.arrowImage.flipView(true)
            val selectFolderPopup = MediaFolderSelectPopup(this@MediaSelectActivity)
                .setFolderMap(folderMap)
                .setViewModel(viewModel)
                .setMultiSelect(isVideo)

            popup = XPopup.Builder(this@MediaSelectActivity)
                .isViewMode(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .atView(binding.titleText)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .popupPosition(PopupPosition.Bottom)
                .isCenterHorizontal(true)
                .let { builder ->
                    PopupDialogs.attachCallbacks(builder, onDismiss = {
                        binding.arrowImage.flipView(false)
                    }).asCustom(selectFolderPopup)
                }.show()
        }
    }

    /**
     * With nothing selected it shows a tip and stays open. Otherwise it returns RESULT_OK with the
     * URIs under "media_uri_str_list", the same key handleIntent reads, so a caller can pass the
     * result back in to preselect.
     */
    private val onConfirmClick: (View) -> Unit = {

        val uri = viewModel.uriList.value

        if (uri.isNullOrEmpty()) {
            R.string.tips_please_select_video_or_pic.showRes()
        } else {
            val resultIntent = Intent(); // 携带结果的 Intent
            val selectedUris = uri.map { it.toString() };

            resultIntent.putStringArrayListExtra(
                "media_uri_str_list",
                ArrayList(selectedUris)
            )
            setResult(RESULT_OK, resultIntent)
            finish()
        }

    }

    override fun handleIntent(intent: Intent) {
        isVideo = intent.getBooleanExtra("is_video", false)
        // Videos allow a single pick and images up to 9. This value sets the adapter limit and the
        // button counter.
        maxSelectCount = if (isVideo) 1 else 9
        intent.getStringArrayListExtra("media_uri_str_list")?.let {
            if (it.isNotEmpty()) {
                selectedUriStrings.addAll(it)
            }
        }
    }

    override fun setupViews() {

        binding.container.applyStatusPadding()

        viewModel.mediaItems.observe(this) {

        }

        viewModel.folderMap.observe(this) {

        }

        viewModel.folderKey.observe(this) {

            // The view model's sentinel key for the combined folder is shown as a localized "all
            // videos" or "all images" label; any other key is shown as it is.
            val isAll = "all_media_placeholder" == it

            binding.titleText.setText(
                if (isAll)
                    getString(
                        isVideo.choose(
                            StringResIds.common_all_video,
                            StringResIds.common_all_image
                        )
                    )
                else it
            )

            popup?.dismiss()
        }

        viewModel.filteredItems.observe(this) {
            adapter.setList(it)
            // Reapplied after each list swap so caller-preselected items stay marked when the
            // folder changes.
            adapter.selectByUris(selectedUriStrings)
        }

        viewModel.uriList.observe(this) {
            // The button is marked selected only when something is picked. For example, two images
            // give the next-step label followed by "(2/9)".
            binding.nextStepButton.isSelected = !(it.isNullOrEmpty())
            binding.nextStepButton.text =
                getString(StringResIds.common_next_step) + "(" + it.size + "/" + maxSelectCount + ")"
        }

        adapter.setSelectionListener {
            // Items without a URI are dropped from the shared list.
            viewModel.uriList.value = it.mapNotNull { it.uri }
        }

        // Seeds an empty list so the button shows "(0/max)" before any pick.
        viewModel.uriList.value = emptyList()

        binding.titleText.text = getString(
            isVideo.choose(
                StringResIds.common_all_video,
                StringResIds.common_all_image
            ),
        )

        binding.closeImage.setOnClickListener(onBackClick)
        binding.arrowImage.setOnClickListener(onArrowClick)
        binding.titleText.setOnClickListener(onFolderClick)

        // The 4-column span must match the span given to the spacing decoration below.
        binding.mediaList.layoutManager = GridLayoutManager(this, 4)
        binding.mediaList.adapter = adapter
        binding.mediaList.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                1.dpToPx()
            )
        )
        binding.mediaList.setHasFixedSize(true)

        binding.nextStepButton.setOnClickListener(onConfirmClick)

    }

    override fun initData() {
        // Scans only the media type chosen in handleIntent; results arrive through the LiveData
        // observed in setupViews.
        viewModel.scanAllMedia(this, isVideo)
    }

}
