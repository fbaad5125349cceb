/*
 * Shows topics as tags that can be toggled and keeps the chosen ones in selectedTopics. A tap
 * toggles that topic, redraws its row and hands the selection to selectAction. convert reads the
 * same list to set each tag's selected state.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemStoryTopicTagBinding
import com.beltetix.cpp.pet.data.TopicSimpleBean

class StoryEditTopicAdapter : BaseQuickAdapter<TopicSimpleBean, StoryEditTopicAdapter.StoryEditTopicHolder>(0) {
    val selectedTopics = mutableListOf<TopicSimpleBean>()

    var selectAction: ((List<TopicSimpleBean>) -> Unit)? = null

    fun toggleSelection(item: TopicSimpleBean) {
        val position = getItemPosition(item)
        // Membership uses equals, so a topic equal to one already chosen is removed rather than
        // added a second time.
        if (selectedTopics.contains(item)) {
            selectedTopics.remove(item)
        } else {
            selectedTopics.add(item)
        }
        notifyItemChanged(position)
        // The listener gets selectedTopics itself, not a copy, so it also sees later toggles.
        selectAction?.invoke(selectedTopics)
    }

    fun setOnSelectAction(selectAction: (List<TopicSimpleBean>) -> Unit) {
        this.selectAction = selectAction
    }

    class StoryEditTopicHolder(val binding: ItemStoryTopicTagBinding) : BaseViewHolder(binding.root)

    override fun convert(holder: StoryEditTopicHolder, item: TopicSimpleBean) {
        holder.binding.text.text = item.topicName
        holder.binding.text.isSelected = selectedTopics.contains(item)
        holder.binding.text.setOnClickListener {
            toggleSelection(item)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): StoryEditTopicHolder {
        return StoryEditTopicHolder(
            ItemStoryTopicTagBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
