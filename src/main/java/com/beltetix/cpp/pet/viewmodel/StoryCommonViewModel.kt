/*
 * Runs story actions (like, unlike, favorite, unfavorite, report, reply, delete, share and view
 * counting) against PetDataRepo in Dispatchers.IO coroutines, and reports each outcome through
 * LiveData and toasts. Successful like and favorite changes are written to collectCache, with
 * option 1 after setting and 2 after undoing. applyCollectState later reads that cache back to
 * overwrite the by-me flags and counts in freshly loaded StoryBean lists. The like, favorite and
 * delete actions post the story id on success and null on failure, so observers tell the outcomes
 * apart by nullness.
 */
package com.beltetix.cpp.pet.viewmodel

import kotlinx.coroutines.Dispatchers
import app.drawable.StringResIds
import app.protocol.choose
import app.res.StringIds
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.StoryBean
import app.cache.LocationHolder

open class StoryCommonViewModel : BaseViewModel() {

    /**
     * Per-story like and favorite options are written here by the action methods and read back by
     * applyCollectState.
     */
    val collectCache: LocationHolder by lazy { LocationHolder.getInstance() }
    
    /**
     * These fields are created on first access by lazy. They are set with postValue because the
     * writers run on IO threads. LiveData delivers on the main thread, and if several values are
     * posted before delivery, observers see only the last.
     */
    val likeLiveData: MutableLiveData<Long?> by lazy { MutableLiveData() }
    val unlikeLiveData: MutableLiveData<Long?> by lazy { MutableLiveData() }
    val favoriteLiveData: MutableLiveData<Long?> by lazy { MutableLiveData() }
    val unFavoriteLiveData: MutableLiveData<Long?> by lazy { MutableLiveData() }
    val deleteLiveData: MutableLiveData<Long?> by lazy { MutableLiveData() }
    val replyResultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val viewCountLiveData: MutableLiveData<Pair<Long?, Int?>> by lazy { MutableLiveData() }

    /**
     * 点赞故事
     */
    fun likeStory(id: Long) {
        // Only errorCode 0 counts as success here. The cache is updated before the id is posted,
        // so an observer that reapplies the cache sees the new state.
        launch(Dispatchers.IO) {
            val result = PetDataRepo.likeStory(id)
            val errCode = result.errorCode
            if (errCode == 0) {
                collectCache.updateLikeCache(id, 1)
                likeLiveData.postValue(id)
            } else if (errCode == 196609) {
                // 故事已不存在
                showToast(StringIds.tips_story_no_exit)
                likeLiveData.postValue(null)
            } else {
                // Any other error posts null without a toast, whereas favoriteStory shows a
                // failure toast in the same case.
                likeLiveData.postValue(null)
            }
        }
    }

    /**
     * 取消点赞
     */
    fun unlikeStory(id: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.unlikeStory(id)
            // Success here comes from isSuccess rather than errorCode. Option 2 marks the like as
            // removed, which applyCollectState turns into favByMe false.
            if (result.isSuccess) {
                collectCache.updateLikeCache(id, 2)
                unlikeLiveData.postValue(id)
            } else {
                unlikeLiveData.postValue(null)
            }
        }
    }

    /**
     * 收藏故事
     */
    fun favoriteStory(id: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.favoriteStory(id)
            val errCode = result.errorCode
            if (errCode == 0) {
                collectCache.updateFavoriteCache(id, 1)
                favoriteLiveData.postValue(id)
            } else if (errCode == 196609) {
                // 故事已不存在
                showToast(StringIds.tips_story_no_exit)
                favoriteLiveData.postValue(null)
            } else {
                showToast(StringIds.tips_collection_fail)
                favoriteLiveData.postValue(null)
            }
        }
    }

    /**
     * 取消收藏
     */
    fun unFavoriteStory(id: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.unFavoriteStory(id)
            if (result.isSuccess) {
                collectCache.updateFavoriteCache(id, 2)
                unFavoriteLiveData.postValue(id)
            } else {
                showToast(StringIds.tips_failed_cancel_collection)
                unFavoriteLiveData.postValue(null)
            }
        }
    }

    fun shareCount(username: String, id: Long) {
        // The repository result is ignored and nothing is posted, whatever the outcome.
        launch(Dispatchers.IO) {
            PetDataRepo.shareCount(username, id)
        }
    }

    /**
     * 举报故事
     */
    fun reportStory(id: Long, reason: Int) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.reportStory(id, reason)
            val errCode = result.errorCode
            // Reporting only shows a toast; no LiveData is posted for any outcome.
            if (errCode == 0) {
                showToast(StringIds.tips_reported_successfully)
            } else if (errCode == 196609) {
                // 故事已不存在
                showToast(StringIds.tips_story_no_exit)
            } else {
                showToast(StringIds.tips_reporting_failed)
            }
        }
    }

    /**
     * 追评故事
     */
    fun replyStory(id: Long, content: String) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.replyStory(id, content)
            // The success flag is posted before the toast is chosen, so observers receive it
            // whatever errorCode the reply returned.
            replyResultLiveData.postValue(result.isSuccess)
            val errCode = result.errorCode
            when (errCode) {
                0 -> {
                    showToast(StringIds.tips_comment_succeeded)
                }

                // 含敏感词
                629139 -> {
                    showToast(StringResIds.common_sensitive_word_publish_tips)
                }

                // 含违禁词
                65586 -> {
                    showToast(StringResIds.common_banned_words_modify_tips)
                }

                else -> {
                    showToast(StringIds.tips_comment_failed)
                }
            }
        }
    }

    fun addViewCount(id: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.addViewCount(id)
            if (result.isSuccess) {
                // The new count is read from the result's errorInfo and converted to Int. If
                // errorInfo or its count is null, the pair still carries the id but with a null
                // count.
                val data = result.errorInfo
                viewCountLiveData.postValue(id to data?.count?.toInt())
            } else {
                // Failure posts two nulls, which observers can tell from success by the null id.
                viewCountLiveData.postValue(null to null)
            }
        }
    }

    fun deleteStory(id: Long) {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.deleteStory(id)
            val isSuccess = result.isSuccess
            // On success the deleted id is posted with the success toast; on failure, null is
            // posted with the failure toast.
            deleteLiveData.postValue(isSuccess.choose(id, null))
            showToast(isSuccess.choose(StringResIds.common_delete_success, StringResIds.common_delete_fail))
        }
    }

    /**
     * 收藏和点赞以cache中为准
     */
    fun applyCollectState(storyList: List<StoryBean>) {
        // Stories without a cache entry keep their server values. The beans are changed in place,
        // so nothing is returned.
        for (data in storyList) {
            val favoriteCache = collectCache.getFavoriteCache(data.id)
            if (favoriteCache != null) {
                val favoriteByMe = favoriteCache.option == 1
                data.enshrineByMe = favoriteByMe
                // Only option 1 adds one to the count; any other option adds zero, and the result
                // is clamped at zero. Example: enshrineCount 5 with option 1 becomes 6.
                data.enshrineCount = (data.enshrineCount + favoriteByMe.choose(1, 0)).coerceAtLeast(0)
            }

            val likeCache = collectCache.getLikeCache(data.id)
            if (likeCache != null) {
                val likeByMe = likeCache.option == 1
                data.favByMe = likeByMe
                // Same rule for likes: a favCount of 0 with option 1 becomes 1.
                data.favCount = (data.favCount + likeByMe.choose(1, 0)).coerceAtLeast(0)
            }
        }
    }
}
