/*
 * Feeds a story's resources into a banner view and picks an image page or a video page for each
 * entry by its type field. Image pages load a mapped remote URL. Video pages hand the whole story,
 * the activity lifecycle and the detail view model to the video view, and playback starts on every
 * bind.
 */
package com.beltetix.cpp.pet.adapter

import androidx.activity.ComponentActivity
import app.res.DrawableIds
import app.res.LayoutIds
import app.util.CDNMapMgr
import com.beltetix.cpp.databinding.ItemStoryDetailImageBinding
import com.beltetix.cpp.databinding.ItemStoryDetailVideoBinding
import com.beltetix.cpp.pet.data.ResObj
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import common.ui.loadInto

class StoryDetailBannerAdapter(
    private val storyBean: StoryBean,
    private val activity: ComponentActivity,
    private val viewModel: StoryDetailViewModel,
) : BaseBannerAdapter<ResObj>() {

    // view type 1: image, 2: video
    override fun getLayoutId(viewType: Int): Int {
        // Any type other than 1 or 2 still gets the image layout, but bindData binds nothing for
        // it, so that page stays as inflated.
        return when (viewType) {
            1 -> LayoutIds.item_story_detail_image
            2 -> LayoutIds.item_story_detail_video
            else -> LayoutIds.item_story_detail_image
        }
    }

    override fun getViewType(position: Int): Int {
        return mList[position].type
    }

    override fun bindData(holder: BaseViewHolder<ResObj>, resObj: ResObj?, position: Int, pageSize: Int) {
        // A null entry leaves the page unbound.
        resObj ?: return
        when (getViewType(position)) {
            1 -> bindImage(holder, resObj)
            2 -> bindVideo(holder)
        }
    }

    private fun bindImage(holder: BaseViewHolder<ResObj>, resObj: ResObj) {
        val binding = ItemStoryDetailImageBinding.bind(holder.itemView)
        // The remote path goes through CDNMapMgr before loading, and averageColor and
        // bg_load_story_empty are passed to loadInto with it.
        binding.image.loadInto(
            CDNMapMgr.instance.mapUrl(resObj.remotePath),
            resObj.averageColor,
            DrawableIds.bg_load_story_empty
        )
    }

    /**
     * The ResObj is not used here: the video view gets storyBean, so every video page is bound to
     * the same story.
     */
    private fun bindVideo(holder: BaseViewHolder<ResObj>) {
        val binding = ItemStoryDetailVideoBinding.bind(holder.itemView)
        binding.video.bindStory(storyBean, activity.lifecycle, viewModel)
        binding.video.startVideo()
    }
}
