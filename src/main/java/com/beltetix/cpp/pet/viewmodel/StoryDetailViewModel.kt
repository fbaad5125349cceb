/*
 * Backs a story detail screen by loading one story and its comments through PetDataRepo on
 * coroutines and turning each network result into a LiveData event. Actions post an id, or a
 * parent and reply id pair, as the event value. Two MediatorLiveData objects react to those
 * events: storyMediator adjusts the story's like, favorite and comment counters, and
 * commentListMediator edits the loaded comment list. Both mediators edit the same bean objects in
 * place and then reassign their value, so observers are notified. The replies shown in a popup are
 * kept apart in replyList, tied to the last comment whose replies were loaded.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.data.CommonDataRepo
import com.beltetix.cpp.pet.data.CommentBean
import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.data.StoryCommentBody
import com.beltetix.cpp.pet.data.SubCommentBody
import app.protocol.choose
import kotlinx.coroutines.Dispatchers

class StoryDetailViewModel : StoryCommonViewModel() {
    /**
     * Set from each story that storyLiveData delivers to storyMediator. The lambda parameters
     * named storyId in the like sources shadow this field.
     */
    var storyId: Long = 0

    /**
     * Receives each successfully loaded story from loadStory and queryStoryById; storyMediator
     * takes it as its new base value.
     */
    val storyLiveData: MutableLiveData<StoryBean> by lazy { MutableLiveData<StoryBean>() }

    // Merges the loaded story with like, favorite, comment and reply results.
    val storyMediator: MediatorLiveData<StoryBean> by lazy {
        MediatorLiveData<StoryBean>().apply {
            addSource(storyLiveData) {
                storyId = it.id
                // A fresh story replaces the mediator's value, so counter changes made to the
                // previous bean are dropped.
                value = it
            }
            // The event value is a story id, and the counters change only when it matches the
            // shown story. Example: favCount 4 with a matching id becomes 5 and favByMe becomes
            // true.
            addSource(likeLiveData) { storyId ->
                val storyRef = value
                if (storyRef != null && storyId != null && storyId == storyRef.id) {
                    storyRef.favCount += 1
                    storyRef.favByMe = true
                    value = storyRef
                }
            }
            addSource(unlikeLiveData) { storyId ->
                val storyRef = value
                if (storyRef != null && storyId != null && storyId == storyRef.id) {
                    storyRef.favCount -= 1
                    storyRef.favByMe = false
                    value = storyRef
                }
            }
            // Unlike the like sources, any non-null event counts here; no story id is compared.
            addSource(favoriteLiveData) {
                val storyRef = value
                if (storyRef != null && it != null) {
                    storyRef.enshrineCount += 1
                    storyRef.enshrineByMe = true
                    value = storyRef
                }
            }
            addSource(unFavoriteLiveData) {
                val storyRef = value
                if (storyRef != null && it != null) {
                    storyRef.enshrineCount -= 1
                    storyRef.enshrineByMe = false
                    value = storyRef
                }
            }
            // A top-level comment deleted through deleteComment lowers commentCount by one here
            // while commentListMediator removes the comment from the list; a null event changes
            // nothing.
            addSource(commentIdLiveData) { parentId ->
                if (parentId != null) {
                    decrementCommentCount()
                }
            }
            // Deleting a reply also lowers the story's commentCount by one.
            addSource(deleteSubCommentLiveData) { parentAndSubIds ->
                if (parentAndSubIds != null) {
                    decrementCommentCount()
                }
            }
            // A new comment on the story raises the count like a reply does.
            addSource(replyResultLiveData) {
                if (it == true) {
                    incrementCommentCount()
                }
            }
            // replyComment posts the parent comment id here; the value itself is not read, and
            // each non-null event adds one to commentCount.
            addSource(commentCountLiveData) {
                if (it != null) {
                    incrementCommentCount()
                }
            }
            // replySubComment posts here in the same way, so a reply to a reply also adds one to
            // commentCount.
            addSource(replyCountLiveData) {
                if (it != null) {
                    incrementCommentCount()
                }
            }
        }
    }

    /** A code other than "story gone" that loading the story met (403: the video is offline). */
    val missingStoryLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /** Each story loaded for the screen; null when the story is gone. */
    val storyUpdateLiveData: MutableLiveData<StoryBean?> by lazy { MutableLiveData<StoryBean?>() }

    /** Whether the screen hides its header (while the media is shown alone). */
    val hiddenLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The story is read from the result's errorInfo field. A success with no story falls through
     * to the code checks: 196609 posts null to storyUpdateLiveData, and any other code goes to
     * missingStoryLiveData.
     */
    fun loadStory(id: Long) {
        // postValue is needed because the body runs on Dispatchers.IO, off the main thread.
        launch(Dispatchers.IO) {
            val result = PetDataRepo.queryStoryById(id)
            val story = result.errorInfo
            when {
                result.isSuccess && story != null -> {
                    storyLiveData.postValue(story)
                    storyUpdateLiveData.postValue(story)
                }
                result.errorCode == 196609 -> storyUpdateLiveData.postValue(null)
                else -> missingStoryLiveData.postValue(result.errorCode)
            }
        }
    }

    /** True once a comment page came back short, so there are no more comments to load. */
    val noMoreCommentsLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The list itself is posted by queryStoryComment and querySubComment, and these sources apply
     * like, unlike and delete results to it. Each handler copies the list with toMutableList
     * before assigning it, so observers get a new list, while the CommentBean objects inside are
     * shared and edited in place.
     */
    val commentListMediator: MediatorLiveData<List<CommentBean>> by lazy {
        MediatorLiveData<List<CommentBean>>().apply {
            addSource(likeCommentLiveData) { updateCommentLike(it, true) }
            addSource(unlikeCommentLiveData) { updateCommentLike(it, false) }
            addSource(commentIdLiveData) { removeComment(it) }
            addSource(likeSubCommentLiveData) { updateSubCommentLike(it, true) }
            addSource(unlikeSubCommentLiveData) { updateSubCommentLike(it, false) }
            addSource(deleteSubCommentLiveData) { removeSubComment(it) }
        }
    }

    private val booleanFlagLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }
    private val commentListLiveData: MutableLiveData<MutableList<CommentBean>> by lazy { MutableLiveData<MutableList<CommentBean>>() }
    val commentCountLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val replyCountLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    /**
     * Holds the id of a deleted top-level comment; both mediators read it.
     */
    private val commentIdLiveData: MutableLiveData<Long?> by lazy { MutableLiveData<Long?>() }
    /**
     * Holds the (parent comment id, reply id) pair of a deleted reply.
     */
    private val deleteSubCommentLiveData: MutableLiveData<Pair<Long, Long>?> by lazy { MutableLiveData<Pair<Long, Long>?>() }
    private val likeCommentLiveData: MutableLiveData<Long?> by lazy { MutableLiveData<Long?>() }
    private val unlikeCommentLiveData: MutableLiveData<Long?> by lazy { MutableLiveData<Long?>() }
    private val likeSubCommentLiveData: MutableLiveData<Pair<Long, Long>?> by lazy { MutableLiveData<Pair<Long, Long>?>() }
    private val unlikeSubCommentLiveData: MutableLiveData<Pair<Long, Long>?> by lazy { MutableLiveData<Pair<Long, Long>?>() }
    val commentReportedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val remoteCodeLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Removes each comment whose id matches. Nothing happens for a null id or before any list is
     * loaded. Example: ids [3, 7, 9] with commentId 7 become [3, 9].
     */
    private fun removeComment(commentId: Long?) {
        when (commentId) {
            null -> null
            else -> commentListMediator.value?.toMutableList()?.apply {
                removeAll { it.id == commentId }
                this@StoryDetailViewModel.commentListMediator.value = this
            }
        }
    }

    /**
     * Finds the first comment with the id, adds likeUp.choose(1, -1) to its likeNum, sets favByMe
     * to likeUp and assigns the copied list. An id that is not in the list leaves the value
     * untouched.
     */
    private fun updateCommentLike(
        commentId: Long?,
        likeUp: Boolean
    ) {
        when (commentId) {
            null -> null
            else -> {
                commentListMediator.value?.toMutableList()?.also { comments ->
                    val commentBean = comments.find {
                        it.id == commentId
                    }
                    if (commentBean != null) {
                        commentBean.likeNum = commentBean.likeNum + likeUp.choose(1, -1)
                        commentBean.favByMe = likeUp
                        comments[comments.indexOf(commentBean)] = commentBean
                        this@StoryDetailViewModel.commentListMediator.value = comments
                    }
                }
            }
        }
    }

    /**
     * The pair is (parent comment id, reply id), as the sub-comment calls build it. The reply is
     * edited in place and the list is assigned only when both the parent and the reply are found.
     */
    private fun updateSubCommentLike(
        parentAndSubIds: Pair<Long, Long>?,
        likeUp: Boolean
    ) {
        when (parentAndSubIds) {
            null -> null
            else -> {
                val parentCommentId: Long = parentAndSubIds.first
                val commentId = parentAndSubIds.second
                commentListMediator.value?.toMutableList()?.let { comments ->
                    comments.find { it.id == parentCommentId }?.subComment?.find {
                        it.id == commentId
                    }?.also {
                        it.likeNum = it.likeNum + likeUp.choose(1, -1)
                        it.favByMe = likeUp
                        this@StoryDetailViewModel.commentListMediator.value = comments
                    }
                }
            }
        }
    }

    /**
     * Stores on the parent a new reply list without the matching reply. A parent whose subComment
     * is null ends up with an empty list, and a parent id that is not in the list changes nothing.
     */
    private fun removeSubComment(parentAndSubIds: Pair<Long, Long>?) {
        when (parentAndSubIds) {
            null -> null
            else -> {
                val parentCommentId = parentAndSubIds.first
                val commentId = parentAndSubIds.second
                commentListMediator.value?.toMutableList()?.also { comments ->
                    comments.find {
                        it.id == parentCommentId
                    }?.also { parent ->
                        val subComments = parent.subComment?.toMutableList() ?: ArrayList()
                        subComments.removeAll { it.id == commentId }
                        parent.subComment = subComments
                        this@StoryDetailViewModel.commentListMediator.value = comments
                    }
                }
            }
        }
    }

    /**
     * Posts result.isSuccess.choose(commentId, null). Both mediators ignore null, while a
     * commentId makes storyMediator lower commentCount and commentListMediator drop the comment.
     */
    fun deleteComment(storyId: Long, commentId: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.deleteComment(storyId, commentId)
            commentIdLiveData.postValue(result.isSuccess.choose(commentId, null))
        }
    }

    fun deleteSubComment(storyId: Long, commentId: Long, subId: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.deleteSubComment(storyId, commentId, subId)
            deleteSubCommentLiveData.postValue(result.isSuccess.choose(Pair(commentId, subId), null))
        }
    }

    /**
     * likeCommentLiveData feeds only updateCommentLike, so liking a comment never touches the
     * story's favCount.
     */
    fun likeComment(storyId: Long, commentId: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.likeComment(storyId, commentId)
            likeCommentLiveData.postValue(result.isSuccess.choose(commentId, null))
        }
    }

    fun likeSubComment(storyId: Long, commentId: Long, subId: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.likeSubComment(storyId, commentId, subId)
            likeSubCommentLiveData.postValue(result.isSuccess.choose(Pair(commentId, subId), null))
        }
    }

    fun unlikeComment(storyId: Long, commentId: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.unlikeComment(storyId, commentId)
            unlikeCommentLiveData.postValue(result.isSuccess.choose(commentId, null))
        }
    }

    fun unlikeSubComment(storyId: Long, commentId: Long, subId: Long) {
        launch {
            val result = PetDataRepo.unlikeSubComment(storyId, commentId, subId)
            unlikeSubCommentLiveData.postValue(result.isSuccess.choose(Pair(commentId, subId), null))
        }
    }

    /**
     * Unlike loadStory, this updates only storyLiveData, and a failure or a missing story posts
     * nothing.
     */
    fun queryStoryById(storyId: Long) {
        launch(Dispatchers.IO) {
            PetDataRepo.queryStoryById(storyId).errorInfo?.let { storyLiveData.postValue(it) }
        }
    }

    /**
     * A failed query posts nothing. Example: size 20 returning 12 comments at a non-zero offset
     * appends them to the loaded list and posts true to noMoreCommentsLiveData.
     */
    fun queryStoryComment(storyId: Long, size: Int, offset: Long) {
        launch(Dispatchers.IO) {
            PetDataRepo.queryStoryComment(StoryCommentBody(storyId, size, offset)).errorInfo?.data?.let {
                // The first page (offset 0) replaces the list; a later page is added after the
                // comments already loaded.
                val loaded = if (offset == 0L) emptyList() else commentListMediator.value.orEmpty()
                commentListMediator.postValue(loaded + it)
                noMoreCommentsLiveData.postValue(it.size < size)
            }
        }
    }

    /**
     * Replaces, rather than appends to, the subComment list of the comment with commentId. Nothing
     * is posted before a comment list is loaded, but a copy is still posted when the comment is
     * not in it.
     */
    fun querySubComment(commentId: Long, size: Int, startId: Long) {
        launch(Dispatchers.IO) {
            PetDataRepo.querySubComment(SubCommentBody(commentId, size, startId)).errorInfo?.data?.let { subComments ->
                val comments = commentListMediator.value?.toMutableList() ?: return@let
                comments.find { it.id == commentId }?.subComment = subComments
                commentListMediator.postValue(comments)
            }
        }
    }

    /** The replies of the comment that the more-replies popup shows, as loaded so far. */
    val replyList: MutableLiveData<List<CommentBean>> by lazy { MutableLiveData<List<CommentBean>>() }

    /** True once a page of replies came back short: there are no more to load. */
    val noMoreReplies: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Id of the comment whose replies replyList holds; loadReplyList sets it after each page.
     */
    private var replyCommentId = 0L

    /** Loads size replies of commentId after startId; loadMore adds them to those of the same comment. */
    fun loadReplyList(commentId: Long, size: Int, startId: Long, loadMore: Boolean) {
        launch(Dispatchers.IO) {
            PetDataRepo.querySubComment(SubCommentBody(commentId, size, startId)).errorInfo?.data?.let { page ->
                val loaded = replyList.value.takeIf { loadMore && commentId == replyCommentId }.orEmpty()
                replyCommentId = commentId
                replyList.postValue(loaded + page)
                noMoreReplies.postValue(page.size < size)
            }
        }
    }

    /**
     * On success the parent id goes to commentCountLiveData, which storyMediator counts as one
     * more comment; the new reply is not added to either comment list here.
     */
    fun replyComment(storyId: Long, commentId: Long, content: String) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.replyComment(storyId, commentId, content)
            if (result.isSuccess) {
                commentCountLiveData.postValue(commentId)
            }
        }
    }

    /**
     * Posts the Int that CommonDataRepo.judgeRemoteReachable returns for remotePath.
     */
    fun checkResObjValidate(remotePath: String) {
        launch {
            remoteCodeLiveData.postValue(
                CommonDataRepo.judgeRemoteReachable(
                    remotePath
                )
            )
        }
    }

    /**
     * Posts the report's isSuccess, so observers also hear false when the report fails.
     */
    fun reportComment(commentId: Long, type: Int) {
        launch {
            commentReportedLiveData.postValue(PetDataRepo.reportComment(commentId, type).isSuccess)
        }
    }

    /**
     * parentId, not commentId, is posted to replyCountLiveData, and storyMediator counts it as one
     * more comment.
     */
    fun replySubComment(storyId: Long, parentId: Long, commentId: Long, content: String) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.replySubComment(storyId, parentId, commentId, content)
            if (result.isSuccess) {
                replyCountLiveData.postValue(parentId)
            }
        }
    }

    /**
     * Called only from storyMediator's source callbacks, which run on the main thread, so setting
     * value directly is allowed. Before any story is loaded the change is dropped. Example:
     * commentCount 12 becomes 11.
     */
    private fun decrementCommentCount() {
        val target = storyMediator.value ?: return
        target.commentCount -= 1
        storyMediator.value = target
    }

    /**
     * Follows the same rules as decrementCommentCount. Example: commentCount 12 becomes 13.
     */
    private fun incrementCommentCount() {
        val target = storyMediator.value ?: return
        target.commentCount += 1
        storyMediator.value = target
    }
}
