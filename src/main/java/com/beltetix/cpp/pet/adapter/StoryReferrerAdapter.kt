/*
 * Shows a list of referrer users, each row with a nickname, an optional status line, an avatar and
 * a follow toggle. convert passes each item to the holder's bind, which fills the row through a
 * lazily created ItemStoryReferrerBinding. Tapping the avatar opens the user's page by username.
 * Tapping the button calls follow or unfollow on the shared UserDataViewModel, picked by the
 * follow flag read when the row was bound.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drawable.DrawableIds
import app.protocol.choose
import app.protocol.startIntent
import app.route.intents.PageRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemStoryReferrerBinding
import com.beltetix.cpp.pet.data.ReferrerBean
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import common.ui.loadCDN
import common.ui.showText

/**
 * Layout id 0 is passed because each row is inflated from ItemStoryReferrerBinding in onCreateDefViewHolder instead
 * of from a layout resource.
 */
class StoryReferrerAdapter(private val viewModel: UserDataViewModel) : BaseQuickAdapter<ReferrerBean?, StoryReferrerAdapter.StoryReferrerHolder>(0) {

    override fun convert(holder: StoryReferrerHolder, item: ReferrerBean?) {
        holder.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): StoryReferrerHolder {
        // Only the inflated root is passed on, and the holder binds the same view again lazily.
        return StoryReferrerHolder(ItemStoryReferrerBinding.inflate(LayoutInflater.from(context), parent, false).root)
    }

    /** Takes the row's view, the constructor BRVAH also calls for the header and footer views. */
    inner class StoryReferrerHolder(view: View) : BaseViewHolder(view) {
        /**
         * Lazy, so the binding is made once per holder on first bind and then reused as the holder
         * is recycled across items.
         */
        private val binding by lazy { ItemStoryReferrerBinding.bind(view) }

        fun bind(item: ReferrerBean?) {
            // A null item returns early, so a recycled row keeps whatever the previous item put in
            // it.
            if (item == null) return
            binding.run {
                name.setEmojiStr(item.nickname)
                description.setEmojiStr(item.whatsUp)
                // A null or empty whatsUp hides the line with GONE, so the row takes no space for
                // it.
                description.visibility = if(item.whatsUp.isNullOrEmpty()) View.GONE else View.VISIBLE
                avatar.apply {
                    setOnClickListener {
                        val username = item.username
                        if (!username.isNullOrEmpty()) {
                            // A null or empty username shows a toast instead of navigating.
                            this@StoryReferrerAdapter.context.startIntent(PageRouter.MediaRoutes.usernameIntent(username))
                        }else showText("用户信息异常")
                    }
                }.loadCDN(item.avatar) {
                    placeholder(DrawableIds.ic_avatar_default)
                    error(DrawableIds.ic_avatar_default)
                }
                //关注按钮
                val isFollow = item.isFollow == true
                button.apply {
                    setOnClickListener {
                        // isFollow is captured at bind time, so a tap acts on the state shown
                        // until the row is bound again.
                        if(isFollow){
                            viewModel.unfollow(item.username)
                        }else{
                            viewModel.follow(item.username)
                        }
                    }
                }.run{
                    // A null isFollow counts as not followed. The selected state is set here and
                    // the matching label on the next statement.
                    isSelected = isFollow
                }
                button.text = choose(isFollow, "已关注", "关注")
            }
        }

    }
}
