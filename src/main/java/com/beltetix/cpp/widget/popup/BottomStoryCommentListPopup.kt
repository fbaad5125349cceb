/*
 * Shows a story's comments in a bottom popup sheet, with paging, plus an input bar for commenting
 * on the story or replying to a comment. onCreate wires the views, then registers observers on the
 * view model's LiveData once a view-tree lifecycle owner exists. Each emitted comment list
 * refreshes the adapter and moves the commentId cursor that loadComments pages from. The send
 * button's click listener is shared state: a reply tap points it at reply calls, and bindInputView
 * points it back at story comments.
 */
package com.beltetix.cpp.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.res.LayoutIds
import app.res.StringIds
import app.util.ScreenUtils
import com.beltetix.common.databinding.CommonEmptyPageBinding
import com.beltetix.cpp.databinding.PopupStoryCommentListBinding
import com.beltetix.cpp.pet.adapter.StoryDetailCommentAdapter
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.lxj.xpopup.core.BottomPopupView
import common.ui.showRes
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * The popup is built in code with a view model, so it lacks the constructor signatures that view
 * inflation expects; the annotation silences that lint check.
 */
@SuppressLint("ViewConstructor")
class BottomStoryCommentListPopup(
    context: Context,
    val viewModel: StoryDetailViewModel
) : BottomPopupView(context) {

    /**
     * Page size for every query made here: loadComments, inputCleared and commentIdObserver.
     */
    private val pageSize = 10
    private val adapter: StoryDetailCommentAdapter by lazy {
        StoryDetailCommentAdapter(viewModel = viewModel)
    }
    /**
     * Being lazy, this binds on first use in onCreate, after the base popup has inflated
     * getImplLayoutId into popupImplView.
     */
    private val binding: PopupStoryCommentListBinding by lazy {
        PopupStoryCommentListBinding.bind(popupImplView)
    }

    /**
     * Paging cursor passed to queryStoryComment; 0 asks for the first page.
     */
    private var commentId = 0L

    override fun onCreate() {
        super.onCreate()
        binding.ivClose.setOnClickListener { dismiss() }
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Each load-more gesture asks for the page after the current cursor.
        binding.refreshLayout.setOnLoadMoreListener { loadComments() }
        binding.rvComments.layoutManager = LinearLayoutManager(context)
        binding.rvComments.adapter = adapter
        // The adapter shows this view while its list is empty.
        val emptyBinding = CommonEmptyPageBinding.inflate(LayoutInflater.from(context))
        emptyBinding.ivBg.scaleType = ImageView.ScaleType.CENTER_CROP
        emptyBinding.tvTips.text = context.getString(StringIds.tips_no_comments)
        adapter.setEmptyView(emptyBinding.root)
        // bindReplyListener only registers the adapter callback, so bindInputView decides the
        // starting send-button behaviour: commenting on the story.
        bindReplyListener()
        bindInputView()
        //监听viewmodel
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.let { owner ->
                viewModel.run {
                    storyMediator.observe(owner) {
                        updateHeader(it)
                    }
                    replyResultLiveData.observe(owner) {
                        inputCleared(it)
                    }
                    // One observer instance serves both sources, so onDestroy can remove it from
                    // each.
                    commentCountLiveData.observe(owner, commentIdObserver)
                    replyCountLiveData.observe(owner, commentIdObserver)
                    commentListMediator.observe(owner) {
                        val list = it?.toMutableList() ?: mutableListOf()
                        // The last item's id becomes the cursor for loadComments, and an empty
                        // list resets it to 0.
                        commentId = list.lastOrNull()?.id ?: 0
                        // The count comes from the story's current value, not from the list size;
                        // with no story yet it shows 0.
                        val storyInfo = viewModel.storyMediator.value
                        val commentNum = storyInfo?.commentCount ?: 0
                        binding.tvCommentNum.text =
                            context.getString(StringIds.story_detail_common_num_format, commentNum.toString())
                        adapter.setDiffNewData(list)
                        // Stops the load-more footer once new data arrives.
                        binding.refreshLayout.finishLoadMore()
                    }

                    noMoreCommentsLiveData.observe(owner) {
                        // Only true locks the footer into its no-more-data state; false or null
                        // leave it alone.
                        if (it == true) binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // First load with commentId still 0, so the first page is fetched.
                    loadComments()
                }
            }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removed first, so a later re-attach cannot register the observers a second
                    // time.
                    removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.let { owner ->
                        viewModel.run {
                            storyMediator.observe(owner) {
                                updateHeader(it)
                            }

                            replyResultLiveData.observe(owner) {
                                inputCleared(it)
                            }
                            commentCountLiveData.observe(owner, commentIdObserver)
                            replyCountLiveData.observe(owner, commentIdObserver)
                            commentListMediator.observe(owner) {
                                val list = it?.toMutableList() ?: mutableListOf()
                                commentId = list.lastOrNull()?.id ?: 0
                                val storyInfo = viewModel.storyMediator.value
                                val commentNum = storyInfo?.commentCount?:0
                                binding.tvCommentNum.text =
                                    context.getString(StringIds.story_detail_common_num_format, commentNum.toString())
                                adapter.setDiffNewData(list)
                                binding.refreshLayout.finishLoadMore()
                            }

                            noMoreCommentsLiveData.observe(owner) {
                                if (it == true) binding.refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            loadComments()
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    private fun bindReplyListener() {
        // Each reply tap swaps in a send listener that targets this comment; the swap lasts until
        // bindInputView runs again.
        adapter.setReplyListener { storyId, pId, replyId, replyNick ->
            //发送回复
            binding.includeInputComment.send.setOnClickListener {
                val content = binding.includeInputComment.etInput.text?.toString() ?: ""
                if (content.isEmpty()) {
                    StringResIds.tips_comment_no_empty.showRes()
                } else {
                    // A pId of 0L takes the replyComment path, and any other pId is passed on through replySubComment.
                    if (pId == 0L) {
                        viewModel.replyComment(storyId, replyId, content)
                    } else {
                        viewModel.replySubComment(storyId, pId, replyId, content)
                    }
                }
            }
            // Formatted with the reply target's nickname and shown as the dialog hint.
            val replyStr = context.getString(StringIds.story_reply_format, replyNick)
            binding.includeInputComment.etInput.setOnClickListener { showCommentDialog(replyStr) }
            showCommentDialog(replyStr)
        }
    }

    private fun bindInputView() {
        // Story-comment mode: non-empty text is posted to the story itself.
        binding.includeInputComment.send.setOnClickListener {
            val content = binding.includeInputComment.etInput.text?.toString() ?: ""
            if (content.isEmpty()) {
                StringResIds.tips_comment_no_empty.showRes()
            } else {
                viewModel.replyStory(viewModel.storyId, content)
            }
        }
        val str = context.getString(StringIds.tips_publish_new_comment)
        binding.includeInputComment.etInput.setHint(str)
        binding.includeInputComment.etInput.setOnClickListener { showCommentDialog(str) }
    }

    /**
     * Opens a full input dialog prefilled with the bar's text, mirrors each edit back into
     * etInput, and on submit clicks send, so whichever listener send holds at that moment runs. If
     * the bar is empty on dismiss, reply mode is dropped for story-comment mode.
     */
    private fun showCommentDialog(str: String) {
        val content = binding.includeInputComment.etInput.text?.toString() ?: ""
        PopupDialogs.showCommentInput(
            context,
            str,
            content,
            onDismiss = {
                val inputContent = binding.includeInputComment.etInput.text?.toString()
                if (inputContent.isNullOrEmpty()) {
                    bindInputView()
                }
            },
            afterTextChangedAction = {
                binding.includeInputComment.etInput.setText(it)
            },
            resultAction = {
                binding.includeInputComment.send.performClick()
            }
        )
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_story_comment_list
    }

    override fun getPopupHeight(): Int {
        // Integer division runs before the multiply: a height of 2400 gives 480 * 3 = 1440, and
        // 2404 also gives 1440.
        return ScreenUtils.getScreenHeight(context) / 5 * 3
    }

    private fun updateHeader(storyBean: StoryBean?) {
        // Gives the adapter the story author's username, or an empty string when there is no story
        // or user.
        adapter.setAuthorId(storyBean?.user?.username ?: "")
        val commentNum = storyBean?.commentCount ?: 0
        binding.tvCommentNum.text = context.getString(StringIds.story_detail_common_num_format, commentNum.toString())
    }

    /**
     * The input is cleared only for true, but the first-page reload below runs for any emitted
     * value, including false and null.
     */
    private fun inputCleared(clearIt: Boolean?) {
        if (clearIt == true) {
            binding.includeInputComment.etInput.setText("")
        }
        viewModel.queryStoryComment(viewModel.storyId, pageSize, 0L)
    }

    /**
     * This is held in a field so the same instance can be removed from both sources in onDestroy(); the
     * other observers are tied only to the owner.
     */
    private val commentIdObserver = Observer<Long?> {
        // Null is ignored. A non-null value clears the input, returns to story-comment mode, and
        // is passed as the first argument of querySubComment to reload from cursor 0.
        it?.let {
            binding.includeInputComment.etInput.setText("")
            bindInputView()
            viewModel.querySubComment(it, pageSize, 0L)
        }
    }

    private fun loadComments() {
        // Sends the current cursor, which the comment-list observer sets from the last item's id.
        viewModel.queryStoryComment(viewModel.storyId, pageSize, commentId)
    }

    override fun onDestroy() {
        // Both removals run before super.onDestroy(), while this popup still holds the observer instance.
        viewModel.commentCountLiveData.removeObserver(commentIdObserver)
        viewModel.replyCountLiveData.removeObserver(commentIdObserver)
        super.onDestroy()
    }
}
