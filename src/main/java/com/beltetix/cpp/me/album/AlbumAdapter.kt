/*
 * Shows media files in a grid split by day headers, and uses each entry's date to choose which of
 * two item providers draws it. File entries show a thumbnail, a video duration and a checkbox that
 * follow the view model's selectionMode and selectedFiles. A tap either toggles the file in the
 * view model or opens a viewer over all file entries. Partial refreshes carry a "select_mode" or
 * "select_item" payload, so only the checkbox is rebound and the image is not reloaded.
 */
package com.beltetix.cpp.me.album

import album.AlbumBean
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.TimeUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.VVideo
import com.beltetix.cpp.databinding.ItemLocalAlbumBinding
import com.beltetix.cpp.databinding.ItemLocalAlbumTitleBinding
import com.beltetix.cpp.me.album.viewmodel.AlbumViewModel
import app.res.DrawableIds

class AlbumAdapter(
    val viewModel: AlbumViewModel,
    private val selectMode: Boolean,
) :
    BaseProviderMultiAdapter<AlbumBean>() {
    init {
        addItemProvider(AlbumTitleProvider())
        addItemProvider(LocalAlbumProvider())
    }

    /**
     * Entries with date 0 are files and map to type 1, which is LocalAlbumProvider. Headers carry
     * a day-start date and map to type 0, and an out-of-range position also gives 0.
     */
    override fun getItemType(data: List<AlbumBean>, position: Int): Int {
        val item = data.getOrNull(position)
        return if (item?.date == 0L) 1 else 0
    }

    /**
     * When this is false, file entries get no long-press listener, so selection mode cannot be
     * entered from the grid.
     */
    fun isSelectMode() = selectMode

    // Position of the item among file entries only, date headers excluded
    private fun positionOf(item: AlbumBean): Int = data.filter { it.vFile != null }.indexOf(item)

    /**
     * Rebinds every row with the "select_mode" payload, which the file provider handles by only
     * showing or hiding the checkbox.
     */
    fun notifySelectModeChanged() = notifyItemRangeChanged(0, itemCount, "select_mode")

    inner class LocalAlbumProvider : BaseItemProvider<AlbumBean>() {
        override val itemViewType: Int = 1

        // The layout comes from the view binding inflated in onCreateViewHolder, so no resource id
        // is given.
        override val layoutId: Int = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LocalAlbumHolder {
            val binding = ItemLocalAlbumBinding.inflate(LayoutInflater.from(context), parent, false)
            return LocalAlbumHolder(binding)
        }

        override fun convert(helper: BaseViewHolder, item: AlbumBean) {
            val binding = (helper as? LocalAlbumHolder)?.binding ?: return
            val vFile = item.vFile ?: return
            binding.ivThumb.let {
                Glide.with(it.context)
                    .load(vFile.uri)
                    .apply(RequestOptions.placeholderOf(DrawableIds.ic_media_cover_default))
                    .into(it)
            }
            // Only videos show a duration. For other files the text is empty and the label is
            // hidden.
            val durationText = if (vFile is VVideo) TimeUtils.formatMillis(vFile.duration) else ""
            binding.tvDuration.isVisible = durationText.isNotEmpty()
            binding.tvDuration.text = durationText
            binding.cbSelected.isVisible = viewModel.selectionMode.value == true
            binding.cbSelected.isChecked = viewModel.selectedFiles.value?.contains(vFile) == true
            // This index counts file entries only, which matches the list passed to the viewer
            // below. For example, in [header, A, B, header, C], C is at adapter position 4 but
            // index 2.
            val position = positionOf(item)
            binding.root.setOnClickListener {
                if (viewModel.selectionMode.value == true) {
                    viewModel.toggleFile(vFile)
                } else {
                    context.startIntent(PageRouter.openImageVideoData(position, data.mapNotNull { it.vFile }))
                }
            }
            // Long-press is set up only when the adapter is selectable. Otherwise null clears any
            // listener left on a recycled view.
            binding.root.setOnLongClickListener(
                if (isSelectMode()) {
                    View.OnLongClickListener {
                        if (viewModel.selectionMode.value != true) {
                            // Turns on selection mode, then replays the tap. The click listener
                            // above selects this file if the mode is already on when it runs, and
                            // the long press is consumed either way.
                            viewModel.toggleSelectionMode()
                            binding.root.performClick()
                        }
                        true
                    }
                } else {
                    null
                }
            )
        }

        override fun convert(
            helper: BaseViewHolder,
            item: AlbumBean,
            payloads: List<Any>,
        ) {
            val binding = (helper as? LocalAlbumHolder)?.binding ?: return
            // Payloads are the two keys sent by notifySelectModeChanged and by the fragment's
            // selectedFiles observer. Other strings are ignored, and an empty payload list changes
            // nothing here.
            if (payloads.isNotEmpty()) {
                val file = item.vFile
                val selectionMode = viewModel.selectionMode.value ?: false
                payloads.forEach {
                    when (it as String) {
                        "select_mode" -> {
                            binding.cbSelected.isVisible = selectionMode
                        }

                        "select_item" -> {
                            binding.cbSelected.isChecked = viewModel.selectedFiles.value?.contains(file) == true
                        }
                    }
                }
            }
        }

        inner class LocalAlbumHolder(val binding: ItemLocalAlbumBinding) : BaseViewHolder(binding.root)
    }

    inner class AlbumTitleProvider : BaseItemProvider<AlbumBean>() {
        override val itemViewType: Int = 0

        override val layoutId: Int = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LocalAlbumTitleHolder {
            val binding =
                ItemLocalAlbumTitleBinding.inflate(LayoutInflater.from(context), parent, false)
            return LocalAlbumTitleHolder(binding)
        }

        /**
         * Header rows show their day-start date as year/month/day.
         */
        override fun convert(helper: BaseViewHolder, item: AlbumBean) {
            (helper as? LocalAlbumTitleHolder)?.binding?.tvTitle?.text = TimeUtils.formatDate(item.date, "yyyy/MM/dd")
        }

        inner class LocalAlbumTitleHolder(val binding: ItemLocalAlbumTitleBinding) : BaseViewHolder(binding.root)
    }
}
