/*
 * Shows a list of date parts as a RecyclerView adapter with two item kinds: date items showing
 * "today", "yesterday" or an MM/dd label, and empty placeholder items. getItemType sends each item
 * to one of the two providers registered in init. Both inner view holders read the adapter's
 * darkMode flag when they bind, and setDarkMode rebinds every item after changing it. A click
 * callback stored through setOnItemClick runs when a date item is tapped.
 */
package com.beltetix.cpp.device.preview.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.calendar.DatePart
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.choose
import app.drawable.DimenRes
import app.drawable.ColorRes as RuleColorRes
import app.util.ScreenUtils
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemEmptyPlaceholderBinding
import com.beltetix.cpp.databinding.ItemPlaybackDatePartBinding
import feed.mapping.DatePartAdapterListener
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class PlaybackLocalDatePartAdapter: BaseProviderMultiAdapter<DatePart>(),DatePartAdapterListener{
    private var darkMode:Boolean = false
    /**
     * Placeholder width is based on this value. It is read from the dimension resource on first
     * use and cut to whole pixels.
     */
    private val dateWidth by  lazy {
        context.resources.getDimension(DimenRes.playback_date_width).toInt()
    }

    /**
     * 列表item点击监听器
     */
    private var clickAction: ((DatePart) -> Unit)? = null
    /**
     * 日期显示格式 MM/dd
     */
    private val  dateFormat: SimpleDateFormat by lazy {
        TimeUtils.createFormatter("MM/dd")
    }

    /**
     * The view types here must match getItemType: 1 is a date item, 0 is a placeholder.
     */
    init {
        addItemProvider(DatePartProvider())
        addItemProvider(EmptyProvider())
    }

    /**
     * 空占位项为0，其余为日期项1
     */
    override fun getItemType(
        data: List<DatePart>,
        position: Int
    ): Int {
        // getOrNull keeps an out-of-range position from throwing. A missing item, or any item that
        // is not an empty part, becomes a date item (type 1).
        return  if(data.getOrNull(position)?.isEmptyDatePart == true ){
            0
        }else{
            1
        }
    }


    /**
     * 设置深色模式
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setDarkMode(mode: Boolean) {
        this.darkMode = mode
        // A full refresh is needed because every bound item's text color or background depends on
        // darkMode.
        notifyDataSetChanged()
    }

    /**
     * 设置item点击事件
     */
    override fun setOnItemClick(action: (DatePart) -> Unit) {
        this.clickAction = action
    }


    inner class DatePartProvider : BaseItemProvider<DatePart>() {
        override val itemViewType = 1
        /**
         * Zero is used because onCreateViewHolder inflates the view binding directly and does not
         * use a layout id.
         */
        override val layoutId = 0


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatePartViewHolder {
            val binding  = ItemPlaybackDatePartBinding.inflate(LayoutInflater.from(context),parent,false)
            // Every date holder gets the same lazily built MM/dd formatter.
            return DatePartViewHolder(this@PlaybackLocalDatePartAdapter,binding,dateFormat)
        }

        override fun convert(
            holder: BaseViewHolder,
            item: DatePart
        ) {
            (holder as? DatePartViewHolder)?.bind(item)
        }

        inner class DatePartViewHolder(
            val adapter: PlaybackLocalDatePartAdapter,
            private val binding: ItemPlaybackDatePartBinding,
            val sdf:SimpleDateFormat
        ): BaseViewHolder(binding.root){
            fun bind(data: DatePart) {
                binding.apply {
                    val context: Context = root.context
                    root.setOnClickListener {
                        // clickAction is read at tap time, so a callback set after binding still
                        // fires. If it is null, a tap does nothing.
                        adapter.clickAction?.invoke(data)
                    }
                    /*only show today,Yesterday and month day*/
                    val curTime = System.currentTimeMillis()
                    val startDateTime = data.getStartTimestamp()
                    // The label comes from time elapsed since the part's start, not from calendar
                    // days. A start 20 hours ago shows today, 30 hours ago shows yesterday, and 50
                    // hours ago shows MM/dd. A start in the future gives a negative difference and
                    // also shows today.
                    val showDate = if((curTime - startDateTime) <= TimeUnit.DAYS.toMillis(1)){
                        context.getString(StringResIds.common_today)
                    }else if((curTime - startDateTime) <= TimeUnit.DAYS.toMillis(2)){
                       context.getString(StringResIds.common_yesterday_short)
                    }else{
                        sdf.format(startDateTime)
                    }
                    playBackDate.apply {
                        this.text = showDate
                        val selected = data.isSelected
                        // The text color depends on both darkMode and the item's selected flag,
                        // giving four possible colors.
                        val colorRes  = choose(darkMode ,choose(selected,ColorRes.common_text_primary_light_color,ColorRes.common_text_tertiary_color) ,choose(selected,ColorRes.common_black_color, ColorRes.common_text_secondary_color))
                        this.setTextColor(ContextCompat.getColor(this.context,colorRes))
                    }
                    root.setBackgroundResource(choose(darkMode, RuleColorRes.rule_bg_hor_color,ColorRes.common_white_color))
                }
            }
        }
    }


    inner class EmptyProvider : BaseItemProvider<DatePart>() {
        override val itemViewType = 0
        override val layoutId = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
            val binding  = ItemEmptyPlaceholderBinding.inflate(LayoutInflater.from(context),parent,false)
            return EmptyViewHolder(binding)
        }

        override fun convert(
            holder: BaseViewHolder,
            item: DatePart
        ) {
            (holder as? EmptyViewHolder)?.updateLayout()
        }

        inner class EmptyViewHolder(val binding:ItemEmptyPlaceholderBinding):BaseViewHolder(binding.root){
            /**
             * 更新占位宽度（屏幕宽度一半减去日期宽度一半）和背景
             */
            fun updateLayout() {
                binding.apply {
                    // Integer math: with a 1080 px screen and a 200 px date width, the width is
                    // 540 - 100 = 440 px.
                    placeholderLayout.layoutParams.width = ScreenUtils.getScreenWidth(root.context)/2-dateWidth/2
                    root.setBackgroundResource(choose(darkMode, RuleColorRes.rule_bg_hor_color,ColorRes.common_white_color))
                }

            }

        }

    }

}
