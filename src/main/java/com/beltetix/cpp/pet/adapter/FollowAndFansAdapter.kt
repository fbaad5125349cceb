/*
 * Binds a list of users, either someone's fans or the accounts they follow depending on fansList,
 * and gives each row a follow or unfollow button. convert reads attentionType together with the
 * adapter-wide followBack flag to pick the button text, the click action and the selected state.
 * Follow actions go straight to the UserDataViewModel, while unfollow actions first pass through a
 * confirm popup. setFollowBack changes that flag for every row and rebinds the whole list.
 */
package com.beltetix.cpp.pet.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.protocol.choose
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemFollowAndFansBinding
import com.beltetix.cpp.pet.data.FollowAndFansBean
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import common.ui.loadCDN
import common.ui.showRes

/**
 * The layout id passed to the base class is 0 because onCreateDefViewHolder inflates the row
 * binding itself.
 */
class FollowAndFansAdapter(
    private val viewModel: UserDataViewModel,
    private val fansList: Boolean
) : BaseQuickAdapter<FollowAndFansBean, FollowAndFansAdapter.FollowAndFansHolder>(0) {

    /**
     * Lazy, so the stored account's username is read once, on the first bind, and later account
     * changes are not seen.
     */
    private val currentUsername by lazy {
        AccountPrefs.instance.user?.username
    }

    /**
     * Shared by all rows; when set, rows the current user follows offer a follow-back action
     * instead of an unfollow.
     */
    private var followBack = false

    /** Takes the row's view, the constructor BRVAH also calls for the empty view. */
    class FollowAndFansHolder(view: View) : BaseViewHolder(view) {
        /**
         * The row view is bound on first access and then reused for every later convert on this
         * holder.
         */
        val binding by lazy { ItemFollowAndFansBinding.bind(view) }
    }


    /**
     * The followBack parameter shadows the field; the fans-list path and the mutual-follow path
     * use the default true.
     */
    fun showUnfollowConfirm(uName: String,followBack:Boolean = true) {
        PopupDialogs.showConfirmView(
            context,
            context.getString(StringIds.title_no_follow_this_person),
            positiveAction = {
                viewModel.unfollow(uName, fansList, followBack)
            }
        )
    }

    override fun convert(holder: FollowAndFansHolder, item: FollowAndFansBean) {
        val binding = holder.binding
        val userInfo = item.userInfo
        val uName = userInfo?.username ?: ""
        // If the row has no userInfo and no account user is stored, both sides are null and the
        // row is treated as the current user.
        val isMe = userInfo?.username == currentUsername
        binding.run {
            // A tap anywhere on the row runs the avatar's listener, so navigation is handled in
            // one place.
            root.setOnClickListener {
                avatar.performClick()
            }
            avatar.setOnClickListener {
                // An empty name, including a missing userInfo, shows the error resource instead of
                // opening the profile page.
                if (uName.isNotEmpty()) {
                    context.startIntent(PageRouter.MediaRoutes.usernameIntent(uName))
                } else {
                    StringIds.tips_use_info_error.showRes()
                }
            }
            // A missing avatar loads an empty string, and the default avatar covers both the
            // placeholder and the error case.
            avatar.loadCDN(userInfo?.avatar ?: "") {
                placeholder(DrawableIds.ic_avatar_default)
                error(DrawableIds.ic_avatar_default)
            }

            nicknameText.setEmojiStr(userInfo?.nickname ?: "")
            val desc = userInfo?.whatsUp ?: ""
            // The description is hidden rather than left blank when whatsUp is null or empty.
            descriptionText.visibility = if (desc.isNotEmpty()) View.VISIBLE else View.GONE
            descriptionText.setEmojiStr(desc)
            actionButton.run {
                // 1:是关注的，2互相关注，0没关注
                val attentionType = item.attentionType
                val isFans = fansList

                // Only used in the follow-list branches and in the unfollowed fans-list case.
                val followLabel =
                    followBack.choose(
                        this@FollowAndFansAdapter.context.getString(StringIds.label_back_follow),
                        this@FollowAndFansAdapter.context.getString(StringResIds.common_follow)
                    )
                // Example: follow list, followBack on, type 1 gives followLabel, the back-follow label. The
                // same row in the fans list shows "has follow".
                text = when (attentionType) {
                    1 ->
                        if(followBack)
                            isFans.choose(this@FollowAndFansAdapter.context.getString(StringIds.common_has_follow), followLabel)
                        else
                            this@FollowAndFansAdapter.context.getString(StringIds.common_has_follow)

                    2 -> this@FollowAndFansAdapter.context.getString(StringIds.label_each_follow)
                    else -> isFans.choose(this@FollowAndFansAdapter.context.getString(StringResIds.common_follow),followLabel)
                }
                // In the fans list any type other than 0 asks to unfollow; in the follow list type
                // 1 follows back only when followBack is on.
                setOnClickListener {
                    if (fansList) {
                        if (attentionType == 0) {
                            viewModel.follow(uName, true)
                        } else {
                            showUnfollowConfirm(uName)
                        }
                    } else {
                        when (attentionType) {
                            1 -> {
                                if(followBack){
                                    viewModel.follow(uName, false)
                                }else{
                                    showUnfollowConfirm(uName,followBack)
                                }
                            }

                            2 -> {
                                showUnfollowConfirm(uName)
                            }

                            else -> {
                                viewModel.follow(uName, false,followBack)
                            }

                        }

                    }
                }
                // The selected state marks an existing follow: type 1 is always selected except in
                // the follow list with followBack on, and type 2 is always selected.
                isSelected = when (attentionType) {
                    1 -> {
                        if(followBack){
                          isFans
                        }else{
                            true
                        }
                    }
                    2 -> true
                    else -> false
                }
            }
            // The user's own row has no follow button and shows the arrow in its place.
            actionButton.visibility = if (isMe) View.GONE else View.VISIBLE
            arrow.visibility = if (isMe) View.VISIBLE else View.GONE
        }

    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): FollowAndFansHolder {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it.
        return FollowAndFansHolder(ItemFollowAndFansBinding.inflate(LayoutInflater.from(context), parent, false).root)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFollowBack(followBack: Boolean) {
        this.followBack = followBack
        // Every row's label and click action depend on this flag, so all rows are rebound.
        this@FollowAndFansAdapter.notifyDataSetChanged()
    }

}
