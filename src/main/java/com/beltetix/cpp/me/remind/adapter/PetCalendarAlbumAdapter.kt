/*
 * Shows a grid of pet-calendar media thumbnails, where each item is local or remote and a photo or
 * a video. convert picks the image source from those two flags. It then sets the urgent, cloud and
 * duration overlays on every bind, so recycled holders carry no state from a previous item.
 */
package com.beltetix.cpp.me.remind.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import app.res.DrawableIds
import app.util.MediaUtils
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemPetCalendarMediaBinding
import common.ui.applyPlaceholder
import common.ui.loadCDN

/**
 * Layout id 0 is never inflated, because onCreateDefViewHolder builds each holder from its view
 * binding.
 */
class PetCalendarAlbumAdapter: BaseQuickAdapter<PetCalendarAlbumAdapter.PetCalendarMedia, PetCalendarAlbumAdapter.PetCalendarAlbumHolder>(0) {
    data class PetCalendarMedia(
        val duration: Long? = null,
        val uriStr: String? = null,
        val remotePath: String? = null,
        val isUrgent: Boolean = false
    )

    class PetCalendarAlbumHolder(val binding: ItemPetCalendarMediaBinding) : BaseViewHolder(binding.root)

    override fun convert(holder: PetCalendarAlbumHolder, item: PetCalendarMedia) {
        /**
         * Anything but exactly 0 counts as video, a null duration included: 5000 gives a video
         * labelled formatMillis(5000), while null shows formatMillis(0).
         */
        val isVideo = item.duration != 0L
        /**
         * A non-null remotePath wins over uriStr, so an item that carries both is treated as
         * remote.
         */
        val isRemote = item.remotePath != null
        val binding = holder.binding
        if (isRemote) {
            if (isVideo) {
                // Remote videos show the default device icon, not a frame from the video.
                binding.ivThumb.load(DrawableIds.ic_device_default) {
                    applyPlaceholder(DrawableIds.ic_device_default)
                }
                binding.tvDuration.text = TimeUtils.formatMillis(item.duration ?: 0)
            } else {
                binding.ivThumb.loadCDN(item.remotePath) {
                    applyPlaceholder(DrawableIds.ic_device_default)
                }
            }
        } else {
            if (isVideo) {
                // local video: show a frame decoded from the file
                binding.ivThumb.load(MediaUtils.createVideoThumbnail(Uri.parse(item.uriStr ?: ""))) {
                    applyPlaceholder(DrawableIds.ic_device_default)
                }
                binding.tvDuration.text = TimeUtils.formatMillis(item.duration ?: 0)
            } else {
                binding.ivThumb.load(item.uriStr) {
                    applyPlaceholder(DrawableIds.ic_device_default)
                }
            }
        }
        binding.ivUrgent.isVisible = item.isUrgent
        binding.ivCloud.isVisible = item.remotePath != null
        binding.tvDuration.isVisible = isVideo
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetCalendarAlbumHolder {
        val binding = ItemPetCalendarMediaBinding.inflate(LayoutInflater.from(context), parent, false)
        return PetCalendarAlbumHolder(binding)
    }
}
