/*
 * Shows activity banners as image cells sized from the screen width. Tapping a banner opens its
 * adLink in a web page. onCreateDefViewHolder picks the cell width and bind picks the big or small
 * image, and both use the same test on the current itemCount (at most 2), so the chosen image
 * matches the cell width.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.setSize
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemActivityBinding
import com.beltetix.cpp.pet.data.ActivityBean
import common.ui.loadCDN

class ActivityAdapter : BaseQuickAdapter<ActivityBean, ActivityAdapter.ActivityHolder>(0) {
    override fun convert(holder: ActivityHolder, item: ActivityBean) {
        holder.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ActivityHolder {
        val binding = ItemActivityBinding.inflate(LayoutInflater.from(context), parent, false)

        // Example at density 3 on a 1080 px screen: 30dp is 90 px. With two items each cell is
        // (1080-90)/2 = 495 px. With three it is 990/2.2 = 450 px, so part of a third cell shows.
        // itemCount is read when a holder is created, not when it is rebound.
        val isOnlyOneline = itemCount <= 2
        // 两项以内平分屏宽，否则按 2.2 项分屏宽
        val itemWidth: Int = isOnlyOneline.choose(
            (ScreenUtils.getScreenWidth(context) - 30.dpToPx()) / 2,
            ((ScreenUtils.getScreenWidth(context) - (30.dpToPx())) / 2.2).toInt()
        )

        binding.root.setSize(itemWidth)
        return ActivityHolder(binding)
    }

    inner class ActivityHolder(private val binding: ItemActivityBinding) :
        BaseViewHolder(binding.root) {

        fun bind(item: ActivityBean) {

            // The same itemCount test as the width: wide cells get bigImgPath and narrower ones
            // get smallImgPath.
            binding.image.loadCDN((itemCount <= 2).choose(item.bigImgPath, item.smallImgPath))

            binding.image.setOnClickListener {
                // Uses the adapter's context to start the route for this item's adLink.
                this@ActivityAdapter.context.startIntent(PageRouter.openWebPage(item.adLink))
            }
        }
    }
}
