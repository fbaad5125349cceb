/*
 * Displays local music items as round disc cards, and tapping a card toggles the view model's
 * playingMusic between that item and null. Each bind reads playingMusic to style the card. The
 * selected card gets highlighted scrolling name text and the playing icon instead of the mask, and
 * its cover and playing icon spin; other cards have their animations cleared. Covers come from
 * coverUriStr when it is present. Otherwise they come from a drawable id, which is filled in from
 * the default music list, matched by localPath, when it is zero.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.bean.LocalMusicBean
import app.drawable.ColorRes
import app.enums.MusicType
import app.protocol.choose
import app.res.DrawableIds
import coil.load
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemLocalMusicDiscBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import pet.media.PetMediaUtils

/**
 * The layout id 0 is not used for inflation, because onCreateDefViewHolder builds every holder
 * from ItemLocalMusicDiscBinding.
 */
class LocalMusicDiscAdapter(
    val viewModel: VideoEditViewModel,
) : BaseQuickAdapter<LocalMusicBean, LocalMusicDiscAdapter.LocalMusicDiscHolder>(0) {
    /**
     * The list is loaded on the first cover-id lookup and reused for later binds; it needs the
     * adapter's context, so it is only touched while binding.
     */
    private val musicList by lazy { PetMediaUtils.getAllDefaultMusic(context) }
    /**
     * Shared Coil options for each cover load: a circular crop, with the default cover drawable
     * shown while loading and on error.
     */
    private val coverImageRequestBuilder: (ImageRequest.Builder.() -> Unit) = {
        transformations(CircleCropTransformation())
        placeholder(DrawableIds.ic_music_cover_default)
        error(DrawableIds.ic_music_cover_default)
    }

    override fun convert(holder: LocalMusicDiscHolder, item: LocalMusicBean) {
        holder.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): LocalMusicDiscHolder {
        return LocalMusicDiscHolder(ItemLocalMusicDiscBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * Spins the view a full turn around its own centre; the settings below make it repeat forever
     * at constant speed.
     */
    private fun startRotation(ivDisc: ImageView) {
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatCount = Animation.INFINITE // 无限循环
            duration = 7200L // 旋转一圈时间,7.2秒
            fillAfter = true // 动画结束后保持状态
            interpolator = LinearInterpolator() // 匀速旋转
        }
        ivDisc.animation = rotateAnimation
    }

    inner class LocalMusicDiscHolder(private val binding: ItemLocalMusicDiscBinding) : BaseViewHolder(binding.root) {
        fun bind(data: LocalMusicBean) {
            // Tapping the current selection clears playingMusic. Tapping any other item makes it
            // the selection, and for any type other than OFTEN it first calls selectMusic.
            binding.root.setOnClickListener {
                val selected = viewModel.playingMusic.value
                viewModel.playingMusic.value = if (selected == data) {
                    null
                } else {
                    if (data.musicType != MusicType.OFTEN) {
                        viewModel.selectMusic(context, data)
                    }
                    data
                }
            }
            // Selection is recomputed on every bind by comparing with playingMusic, so the view
            // holds no selection state of its own.
            val isSelect = viewModel.playingMusic.value == data
            binding.musicNameText.isSelected = isSelect
            binding.musicNameText.setScrollEnable(isSelect)
            binding.musicNameText.text = data.name ?: ""
            binding.musicNameText.setTextColor(
                ContextCompat.getColor(
                    context,
                    choose(isSelect, ColorRes.common_text_primary_light_color, ColorRes.common_text_secondary_color)
                )
            )
            binding.musicMaskIcon.isVisible = !isSelect
            binding.musicPlayingIcon.isVisible = isSelect
            // Clearing the animations matters because holders are recycled; a view reused from a
            // playing item would otherwise keep spinning.
            if (isSelect) {
                startRotation(binding.musicPlayingIcon)
                startRotation(binding.musicCoverIcon)
            } else {
                binding.musicPlayingIcon.clearAnimation()
                binding.musicCoverIcon.clearAnimation()
            }
            //加载封面
            data.coverUriStr?.let { coverUri ->
                binding.musicCoverIcon.load(coverUri, builder = coverImageRequestBuilder)
            } ?: if (data.imgSrcId == 0) {
                // The resolved id is written back into the item, so later binds skip the search;
                // it stays 0 when no default track shares the same localPath.
                data.imgSrcId = musicList.find { it.localPath == data.localPath }?.imgSrcId ?: 0
                if (data.imgSrcId == 0) {
                    binding.musicCoverIcon.load(data.imgSrcId, builder = coverImageRequestBuilder)
                } else {
                    binding.musicCoverIcon.load(data.imgSrcId, builder = coverImageRequestBuilder)
                }
            } else {
                binding.musicCoverIcon.load(data.imgSrcId, builder = coverImageRequestBuilder)
            }
            // The divider is shown only on items flagged isEnd.
            binding.dividerContainer.isVisible = data.isEnd
        }
    }
}
