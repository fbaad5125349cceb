package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.drawable.DrawableIds
import app.util.TimeUtils
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.res.StringIds
import app.util2.PopupHelper
import com.beltetix.cpp.widget.popup.MoreCommentPopup
import com.lxj.xpopup.XPopup
import com.beltetix.common.widget.emoji.EmojiconTextView
import com.beltetix.cpp.databinding.ItemStoryDetailCommentBinding
import com.beltetix.cpp.databinding.ItemStoryDetailSubCommentBinding
import com.beltetix.cpp.pet.data.CommentBean
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.widget.TextView
import common.ui.applyPlaceholder
import common.ui.loadCDN

/**
 * The comments of a story with their loaded replies. A tap on a comment or reply starts a reply
 * to it (through the reply listener), a long press offers deleting it, and its like count
 * toggles the like. The story author's comments carry the floor-host mark.
 */
class StoryDetailCommentAdapter(private val viewModel: StoryDetailViewModel) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(0) {

    /** (storyId, parentId, commentId, nickname); parentId is 0 for a first-level comment. */
    private var replyListener: ((Long, Long, Long, String) -> Unit)? = null
    private var authorId = ""

    init {
        // The comment sheet hands new lists through setDiffNewData. The view model changes the
        // comments in place, so rows are matched by id and each is bound again.
        setDiffCallback(object : DiffUtil.ItemCallback<CommentBean>() {
            override fun areItemsTheSame(oldItem: CommentBean, newItem: CommentBean) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CommentBean, newItem: CommentBean) = false
        })
    }

    fun setReplyListener(listener: (Long, Long, Long, String) -> Unit) {
        replyListener = listener
    }

    fun setAuthorId(username: String) {
        authorId = username
        notifyDataSetChanged()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
        ItemStoryDetailCommentBinding.inflate(LayoutInflater.from(context), parent, false).root
    )

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        val binding = ItemStoryDetailCommentBinding.bind(holder.itemView)
        binding.avatar.loadCDN(item.user?.avatar) { applyPlaceholder(DrawableIds.ic_avatar_default) }
        bindRow(binding, item, 0L, binding.tvNickname, binding.tvContent, binding.tvTime, binding.tvLike)
        binding.floorHost.isVisible = item.user?.username == authorId
        val subAdapter = SubCommentAdapter(item.id)
        binding.rvCommentChild.layoutManager = LinearLayoutManager(context)
        binding.rvCommentChild.adapter = subAdapter
        subAdapter.setList(item.subComment)
        // Replies beyond those loaded here are read in the more-replies popup.
        if (item.replyNum > (item.subComment?.size ?: 0)) {
            subAdapter.addFooterView(TextView(context).apply {
                text = context.getString(StringIds.story_comment_reply_num_format, item.replyNum.toString())
                setOnClickListener {
                    XPopup.Builder(context).isDestroyOnDismiss(true).isViewMode(true)
                        .asCustom(MoreCommentPopup(context).bindData(viewModel, item)).show()
                }
            })
        }
    }

    private fun bindRow(
        binding: ViewBinding, item: CommentBean, parentId: Long,
        nickname: EmojiconTextView, content: EmojiconTextView, time: TextView, like: TextView
    ) {
        val storyId = viewModel.storyId
        nickname.setEmojiStr(item.displayName)
        content.setEmojiStr(item.comment.orEmpty())
        time.text = TimeUtils.formatRelativeTime(context, item.commitDate)
        like.text = item.likeNum.takeIf { it > 0 }?.toString().orEmpty()
        like.isSelected = item.favByMe == true
        like.setOnClickListener {
            val liked = item.favByMe == true
            when {
                parentId == 0L && liked -> viewModel.unlikeComment(storyId, item.id)
                parentId == 0L -> viewModel.likeComment(storyId, item.id)
                liked -> viewModel.unlikeSubComment(storyId, parentId, item.id)
                else -> viewModel.likeSubComment(storyId, parentId, item.id)
            }
        }
        binding.root.setOnClickListener { replyListener?.invoke(storyId, parentId, item.id, item.displayName) }
        // A long press on my own comment offers deleting it; on another's, copying or reporting it.
        binding.root.setOnLongClickListener {
            if (AccountPrefs.instance.matchesLastUsername(item.user?.username)) {
                PopupDialogs.showConfirmView(context, context.getString(StringIds.tips_confirm_delete), positiveAction = {
                    if (parentId == 0L) viewModel.deleteComment(storyId, item.id)
                    else viewModel.deleteSubComment(storyId, parentId, item.id)
                })
            } else {
                PopupHelper.showCommentOperate(context, item) {
                    PopupHelper.showReportDialog(context) { reason -> viewModel.reportComment(item.id, reason) }
                }
            }
            true
        }
    }

    /** The replies under the first-level comment parentId. */
    private inner class SubCommentAdapter(private val parentId: Long) :
        BaseQuickAdapter<CommentBean, BaseViewHolder>(0) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
            ItemStoryDetailSubCommentBinding.inflate(LayoutInflater.from(context), parent, false).root
        )

        override fun convert(holder: BaseViewHolder, item: CommentBean) {
            val binding = ItemStoryDetailSubCommentBinding.bind(holder.itemView)
            bindRow(binding, item, parentId, binding.tvNickname, binding.tvContent, binding.tvTime, binding.tvLike)
            binding.floorHost.isVisible = item.user?.username == authorId
        }
    }
}
