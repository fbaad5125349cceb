/*
 * Lists video folders, showing each folder's name, its video count and a cover from its first
 * video. Tapping a row writes the folder's name into the view model's folderKey, so whatever
 * observes that value can switch folders. With no view model or no folderKey, taps change nothing.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bean.ExtractSelectVideoBean
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemExtractMusicSelectBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import common.ui.placeholder

/**
 * 提取视频选择列表adapter
 */
class ExtractSelectVideoAdapter(
    private val viewModel: VideoEditViewModel?
) :
    BaseQuickAdapter<ExtractSelectVideoBean, ExtractSelectVideoAdapter.ExtractSelectVideoHolder>(0) {


    override fun convert(holder: ExtractSelectVideoHolder, item: ExtractSelectVideoBean) {
        // The position comes from a lookup of the item in the adapter's data.
        holder.bind(item, getItemPosition(item))
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ExtractSelectVideoHolder {
        val binding =
            ItemExtractMusicSelectBinding.inflate(LayoutInflater.from(context), parent, false)

        return ExtractSelectVideoHolder(binding)
    }

    inner class ExtractSelectVideoHolder(
        private val binding: ItemExtractMusicSelectBinding
    ) :
        BaseViewHolder(binding.root) {

        fun bind(item: ExtractSelectVideoBean, pos: Int) {
            val list = item.videoList
            binding.nameText.text = item.name
            // The count is the size of the folder's videoList.
            binding.numText.text = list.size.toString()
            // 加载封面
            binding.coverImage.run {
                // Expects a non-empty videoList, because first() throws NoSuchElementException on
                // an empty one. The placeholder shows until the first video's URI loads.
                Glide.with(context)
                    .load(list.first().uriStr)
                    .apply(placeholder(DrawableIds.ic_media_cover_default))
                    .into(this)
            }

            binding.root.setOnClickListener {
                // Safe calls make this a no-op when either the view model or folderKey is null.
                viewModel?.folderKey?.value = item.name
            }
        }
    }
}
