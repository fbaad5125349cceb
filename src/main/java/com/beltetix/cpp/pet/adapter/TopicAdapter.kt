/*
 * Shows topic cards in a list. For same-city topics the title, icon and click target switch to the
 * device's current city. The city name is read lazily from LocationHolder and shared by every row.
 * Each card shows story and view counts, a background image from the CDN and an activity time
 * range.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.protocol.choose
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.CountFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemTopicBinding
import com.beltetix.cpp.pet.data.TopicBean
import common.ui.loadCDN
import app.cache.LocationHolder
import pet.media.TimeRangeFormatter
import coil.request.CachePolicy

class TopicAdapter : BaseQuickAdapter<TopicBean, TopicAdapter.TopicHolder>(0) {
    /**
     * Read once on first use. If no city is known then, it stays "" for the adapter's lifetime.
     */
    private val cityName by lazy {
        LocationHolder.getInstance().getLocationInfo()?.city ?: ""
    }

    override fun convert(holder: TopicHolder, item: TopicBean) {
        holder.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
        return TopicHolder(ItemTopicBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class TopicHolder(private val binding: ItemTopicBinding) : BaseViewHolder(binding.root) {
        fun bind(item: TopicBean) {
            val isSameCity = item.isSameCity()

            binding.apply {
                tvTitle.text = (if (isSameCity) {
                    // A same-city topic with no known city keeps item.title instead of the
                    // formatted city title.
                    if(cityName.isEmpty())item.title else context.getString(StringIds.same_city_format, cityName)
                } else item.title)


                 //title文字左侧的图标切换
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(if(isSameCity){
                    // The icon goes in the left slot, and the zeros leave the top, right and
                    // bottom slots empty.
                    DrawableIds.ic_location_big
                } else DrawableIds.ic_topic_big,0,0,0)

                //内容数与浏览数 content and scan num
                tvDesc.text = context.getString(StringIds.content_and_scan_num, CountFormatter.formatCount(context, item.storyCount.toInt()),
                    CountFormatter.formatCount(context, item.viewCount.toInt()))
                //背景
                ivBg.loadCDN(item.thumbCoverPath){
                    // The memory cache is enabled so scrolled-back cards can reuse the decoded
                    // image.
                    memoryCachePolicy(CachePolicy.ENABLED)
                }

                // Both intents are built on every tap. choose returns the city intent for
                // same-city topics and the id intent otherwise.
                root.setOnClickListener{
                    context.startIntent(choose(isSameCity,
                        PageRouter.MediaRoutes.cityIntent(cityName),
                        PageRouter.MediaRoutes.idIntent(item.id)))
                }

                // 话题状态
                tvStatus.text = TimeRangeFormatter.format(item.activityStartTime,item.activityEndTime)
            }
        }
    }
}
