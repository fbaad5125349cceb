/*
 * Drives an editable grid of picked media for a story, where each bean's type selects an image
 * tile (0), a video tile (1) or the add button (2). Image tiles load their uri and send delete
 * taps to deleteAction. The add button collects every non-add uri as a string and passes the list
 * to updateAction. onItemMove serves a drag helper: it swaps entries but never lets one land on
 * the add button. getSelectedUris returns the current order without the add entry.
 */
package com.beltetix.cpp.pet.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.bean.StoryEditMediaBean
import app.drawable.DrawableIds
import app.protocol.normalizeUri
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemStoryEditAddBinding
import com.beltetix.cpp.databinding.ItemStoryEditImageBinding
import com.beltetix.cpp.databinding.ItemStoryEditVideoBinding
import common.ui.placeholder
import drag.DragAdapterCallback
import java.util.Collections

class StoryEditMediaAdapter : BaseDelegateMultiAdapter<StoryEditMediaBean, BaseViewHolder>(),
    DragAdapterCallback {
    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<StoryEditMediaBean>() {
            override fun getItemType(data: List<StoryEditMediaBean>, position: Int): Int {
                // Out-of-range positions and null entries fall back to 0, the image type.
                return data.getOrNull(position)?.type ?: 0
            }
        })

        // item types: 0 image, 1 video, 2 add button
        getMultiTypeDelegate()?.apply {
            // The layout ids are 0 because onCreateDefViewHolder inflates each type through its
            // binding, not from a layout resource.
            addItemType(0, 0)
            addItemType(1, 0)
            addItemType(2, 0)
        }
    }

    class ImageHolder(val binding: ItemStoryEditImageBinding) : BaseViewHolder(binding.root)
    class VideoHolder(val binding: ItemStoryEditVideoBinding) : BaseViewHolder(binding.root)
    class AddHolder(val binding: ItemStoryEditAddBinding) : BaseViewHolder(binding.root)


    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        /**
         * Types 0 and 1 get their own holders, while 2 and any unknown type get the add button.
         */
        return when (viewType) {
            0 -> ImageHolder(
                ItemStoryEditImageBinding.inflate(
                    inflater,
                    parent, false
                )
            )

            1 -> VideoHolder(
                ItemStoryEditVideoBinding.inflate(
                    inflater,
                    parent, false
                )
            )

            else -> AddHolder(ItemStoryEditAddBinding.inflate(inflater, parent, false))
        }
    }

    override fun convert(holder: BaseViewHolder, item: StoryEditMediaBean) {
        when (holder) {
            is ImageHolder -> {
                val binding = holder.binding
                val uri = item.uri
                // A uri that already has a scheme is loaded as it is. Otherwise it goes through
                // normalizeUri first.
                Glide.with(binding.img.context).load(
                    uri?.scheme?.let { uri } ?: uri.normalizeUri())
                    .apply(placeholder(DrawableIds.ic_avatar_default))
                    .into(binding.img)
                binding.delete.setOnClickListener {
                    // The position is looked up when the tap happens, so it reflects any drags or
                    // deletions made since binding.
                    deleteAction(getItemPosition(item))
                }
            }

            is VideoHolder -> {
            }

            is AddHolder -> {
                holder.binding.add.setOnClickListener {
                    val uris = data.filter { it.type != 2 }.map {
                        it.uri.toString()
                    }
                    updateAction(uris)
                }
            }
        }
    }

    var deleteAction: (position: Int) -> Unit = {}
    var updateAction: (List<String>) -> Unit = {}

    override fun onItemMove(from: Int, to: Int) {
        val toBean = data.getOrNull(to)
        // A drop onto the add tile is refused, so a drag never displaces the add button.
        if (toBean?.type == 2) {
            return
        }
        // data is reordered before notifyItemMoved, so the list and the views agree on the new
        // order.
        Collections.swap(data, from, to)
        notifyItemMoved(from, to)
    }

    fun getSelectedUris() : List<Uri> {
        return data.filter {
            it.type != 2
        }.map {
            it.uri ?: Uri.parse("")
        }
    }

    fun setOnDeleteAction(deleteAction: (Int) -> Unit) {
        this.deleteAction = deleteAction
    }

    fun setOnUpdateAction(updateAction: (List<String>) -> Unit) {
        this.updateAction = updateAction
    }
}
