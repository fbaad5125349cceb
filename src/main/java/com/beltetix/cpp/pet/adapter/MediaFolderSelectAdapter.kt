/*
 * Binds media folders into picker rows that show a name, an item count and a cover thumbnail, and
 * reports a tapped folder back through the shared view model. The holder does all the binding, and
 * convert only forwards each item to it. A click writes the folder's raw name into folderKey, so
 * whatever observes that value drives the folder switch.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bean.MediaFolderSelectBean
import app.drawable.StringResIds
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemExtractMusicSelectBinding
import com.beltetix.cpp.pet.viewmodel.MediaSelectViewModel
import common.ui.placeholder

class MediaFolderSelectAdapter(
    val viewModel: MediaSelectViewModel?,
    val isVideoMode: Boolean,
) : BaseQuickAdapter<MediaFolderSelectBean, MediaFolderSelectAdapter.ExtractSelectVideoHolder>(0) {

    inner class ExtractSelectVideoHolder(val binding: ItemExtractMusicSelectBinding) : BaseViewHolder(binding.root) {
        fun bind(data: MediaFolderSelectBean, position: Int) {
            val list = data.mediaList
            val name = data.name
            // The name "all_media_placeholder" is shown as the localized all-videos or all-images
            // label, chosen by isVideoMode; any other name, such as "Camera", is shown unchanged.
            binding.nameText.text =
                (name.takeIf { name == "all_media_placeholder" }
                    ?.let {
                        this@MediaFolderSelectAdapter.context.getString(
                            StringResIds.common_all_video.takeIf { isVideoMode }
                                ?: StringResIds.common_all_image
                        )
                    }
                    ?: name)
            binding.numText.text = list.size.toString()
            // The cover is the last entry of mediaList, so each folder needs at least one item,
            // because last() throws on an empty list.
            list.last().let { coverBean ->
                Glide.with(binding.coverImage.context).load(coverBean.uri)
                    .apply(placeholder(DrawableIds.ic_media_cover_default))
                    .into(binding.coverImage)
            }
            binding.root.setOnClickListener {
                // The raw name is sent, including "all_media_placeholder", not the label that is
                // displayed.
                viewModel?.folderKey?.value = data.name
            }
        }
    }

    override fun convert(holder: ExtractSelectVideoHolder, item: MediaFolderSelectBean) {
        holder.bind(item, getItemPosition(item))
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ExtractSelectVideoHolder {
        return ExtractSelectVideoHolder(
            ItemExtractMusicSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
