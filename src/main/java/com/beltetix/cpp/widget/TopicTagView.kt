/*
 * Fills a flow layout with one tappable chip per topic plus an optional same-city chip; a tap
 * opens a media route by topic id or by city. Each call to setTags first removes the earlier
 * chips, so it can be called again with new data. The whole view is hidden when both inputs are
 * null or empty.
 */
package com.beltetix.cpp.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter.MediaRoutes
import com.beltetix.cpp.databinding.ItemStoryTopicTagBinding
import com.beltetix.cpp.databinding.PartTopicTagViewBinding
import com.beltetix.cpp.pet.data.TopicSimpleBean

class TopicTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = PartTopicTagViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTags(
        tags: List<TopicSimpleBean>?,
        city: String? = null,
        background: Drawable? = ContextCompat.getDrawable(
            context,
            DrawableIds.selector_topic_tag_round_bg
        ),
        textColor: Int = Color.parseColor("#A7A7A7")
    ) {
        binding.flowLayout.removeAllViews()
        val noTopics = tags.isNullOrEmpty()
        val noCity = city.isNullOrEmpty()
        // Hidden only when there is neither a topic nor a city
        isVisible = !(noTopics && noCity)
        if (!noTopics) {
            tags?.forEach { bean ->
                val tagView =
                    ItemStoryTopicTagBinding.inflate(LayoutInflater.from(context)).root.apply {
                        // Chips are always drawn in the selected state of their selector
                        // drawables.
                        isSelected = true
                        text = bean.topicName
                        // Each topic chip gets its own mutated copy of the drawable, so a state
                        // change on one chip does not spread to the others; a drawable without a
                        // constant state is used as it is.
                        this.background = background?.constantState?.newDrawable()?.mutate() ?: background
                        setTextColor(textColor)
                        setCompoundDrawablesWithIntrinsicBounds(
                            DrawableIds.selector_ic_topic_tag,
                            0,
                            0,
                            0
                        )
                        setOnClickListener {
                            // bean is captured per chip, so each click opens the topic that chip
                            // shows.
                            context.startIntent(MediaRoutes.idIntent(bean.topicId))
                        }
                    }
                binding.flowLayout.addView(tagView)
            }
        }
        if (!noCity) {
            val tagView =
                ItemStoryTopicTagBinding.inflate(LayoutInflater.from(context)).root.apply {
                    isSelected = true
                    text = context.getString(StringIds.label_same_city)
                    this.background = background
                    setTextColor(textColor)
                    setCompoundDrawablesWithIntrinsicBounds(
                        DrawableIds.selector_ic_location_tag, 0, 0, 0
                    )
                    setOnClickListener {
                        // city is known to be non-empty here from the noCity check, and as a
                        // parameter it cannot change before the click.
                        context.startIntent(MediaRoutes.cityIntent(city!!)
                        )
                    }
                }
            binding.flowLayout.addView(tagView)
        }
    }
}
