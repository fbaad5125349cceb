/*
 * Binds feed-plan entries to rows built through view binding, so each row shows the entry's
 * formatted time and its copies amount. The base adapter gets 0 as its layout id because
 * onCreateDefViewHolder inflates the row binding itself and wraps it in the holder.
 */
package com.beltetix.cpp.device.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemCameraLiveFeedPlanBinding
import com.beltetix.cpp.device.data.FeedPlanWrapper

/**
 * 直播
 * 方案列表适配器
 */
class CameraLiveFeedPlanAdapter : BaseQuickAdapter<FeedPlanWrapper.FeedPlanData,
        CameraLiveFeedPlanAdapter.CameraLiveFeedPlanHolder>(0) {

    /**
     * The holder keeps the binding, so convert reaches the row views directly without looking them
     * up by id.
     */
    class CameraLiveFeedPlanHolder(val binding: ItemCameraLiveFeedPlanBinding) :
        BaseViewHolder(binding.root)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CameraLiveFeedPlanHolder {
        /**
         * The parent supplies layout params, and attachToRoot is false because the list attaches
         * the row itself.
         */
        val itemBinding =
            ItemCameraLiveFeedPlanBinding.inflate(LayoutInflater.from(context), parent, false)
        return CameraLiveFeedPlanHolder(itemBinding)
    }

    override fun convert(holder: CameraLiveFeedPlanHolder, item: FeedPlanWrapper.FeedPlanData) {
        holder.binding.apply {
            tvTime.text = item.getTimeFormatted()
            // For example, copies of 3 shows as "3g".
            tvContent.text = "${item.copies}g"
        }
    }


}
