/*
 * Backs a user profile screen: it loads paged story lists (creations or favorites) and follow or
 * fan lists, checks follow status, and sends follow, unfollow and report requests. Each request
 * runs in a coroutine started by launch, calls PetDataRepo or MeDataRepo, and publishes its result
 * through the LiveData fields the screen observes. creationPage and followPage move forward after
 * each loaded page and reset on refresh, so a non-refresh call continues from the previous one.
 * Fetched story pages post the Pair flag as false, while local edits to the cached list post it as
 * true.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData
import app.protocol.choose
import app.protocol.chooseSuspend
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.pet.data.FollowAndFansBean
import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.StoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserDataViewModel : BaseViewModel() {
    /**
     * Used both as the request size and as the end-of-list test: a page with fewer than 10 items
     * means there is nothing more to load.
     */
    val pageSize = 10
    private var followPage = 1
    var creationPage = 1
    val followFansLiveData by lazy { MutableLiveData<List<FollowAndFansBean>>() }
    val noMoreFollowsLiveData by lazy { MutableLiveData<Boolean>() }
    val followResultLiveData by lazy { MutableLiveData<String>() }
    val unfollowResultLiveData by lazy { MutableLiveData<String>() }
    val isFollowLiveData by lazy { MutableLiveData<Boolean>() }
    val storyListLiveData by lazy { MutableLiveData<Pair<List<StoryBean>, Boolean>>() }
    val noMoreLiveData by lazy { MutableLiveData<Boolean>() }


    fun queryCreationFavorite(isCreation: Boolean, username: String, refresh: Boolean = false) {
        if (refresh) {
            creationPage = 1
        }
        launch {
            val rsp = chooseSuspend(isCreation, { PetDataRepo.queryCreationList(creationPage, pageSize, null, username) },
                { PetDataRepo.queryFavoriteList(creationPage, pageSize, null, username) })
            if (rsp.isSuccess) {
                val response = rsp.errorInfo
                val data = response?.data
                if (data != null) {
                    // The page advances only when data is non-null, so a failed or empty response
                    // retries the same page next time, e.g. a refresh loads page 1 and leaves
                    // creationPage at 2.
                    creationPage++
                    if (refresh) {
                        storyListLiveData.postValue(Pair(data, false))
                    } else {
                        // A non-refresh load appends the new page to the cached list, starting
                        // from an empty list when nothing is cached yet.
                        val list = (storyListLiveData.value?.first)?.toMutableList() ?: mutableListOf()
                        list.addAll(data)
                        storyListLiveData.postValue(list to false)
                    }
                    // For example, 7 items with pageSize 10 posts true.
                    noMoreLiveData.postValue(data.size < pageSize)
                }
            }
        }

    }

    fun queryFollowFans(username: String, isFollows: Boolean, refresh: Boolean = false) {
        launch {
            // Unlike queryCreationFavorite, the reset happens inside the coroutine.
            if (refresh) {
                followPage = 1
            }
            val rsp =
                chooseSuspend(isFollows, { PetDataRepo.queryFollows(username, followPage, pageSize) },
                    { PetDataRepo.queryFans(username, followPage, pageSize) })
            if (rsp.isSuccess) {
                // Advances on any success, even when data turns out to be null.
                followPage++
                val response = rsp.errorInfo
                val data = response?.data
                if (data != null) {
                    // Posts only the newly fetched page, not an accumulated list, so the observer
                    // must do any appending.
                    followFansLiveData.postValue(data)
                    noMoreFollowsLiveData.postValue(data.size < pageSize)
                }
            }
        }
    }



    fun queryIsFollow(username: String) {
        launch {
            val rsp = MeDataRepo.queryAlreadyFollow(username)
            if (rsp.isSuccess) {
                val response = rsp.errorInfo
                // A null response counts as not following.
                isFollowLiveData.postValue(response?.isAttended == true)
            }
        }
    }

    fun updateStory(storyBean: StoryBean) {
        val list = (storyListLiveData.value?.first)?.toMutableList() ?: mutableListOf()
        val index = list.indexOfFirst { storyBean.id == it.id }
        // An unknown id leaves the list unchanged, but the list is still posted again with the
        // flag set to true.
        if (index != -1) {
            list[index] = storyBean
        }
        storyListLiveData.value = list to true
    }

    fun report(username: String) {
        launch {
            val rsp = MeDataRepo.reportUser(username)
            if (rsp.isSuccess) {
                showToast(StringIds.tips_reported_successfully)
            } else {
                showToast(StringIds.tips_reporting_failed)
            }
        }
    }

    fun unfollow(username: String?, attention: Boolean? = null, refresh: Boolean = false)
    {
        username ?: return
        launch {
            val rsp = PetDataRepo.unfollow(username)
            // The posted value is picked by success from username or null.
            unfollowResultLiveData.postValue(rsp.isSuccess.choose(username, null))
            // With no attention value the follow state is queried again; otherwise the list entry
            // is updated locally, and only when the request succeeded.
            if (attention != null) {
                if (rsp.isSuccess) updateAttentionType(username, attention, false, refresh)
            } else {
                queryIsFollow(username)
            }
        }
    }

    // Recomputes the attention type of the listed user after a follow or unfollow request
    private fun updateAttentionType(
        username: String, follow: Boolean,
        mutual: Boolean,
        fromFansList: Boolean,
    ) {
        // toMutableList copies only the list, so setting attentionType below also changes the item
        // objects held by the current LiveData value.
        val temp = this.followFansLiveData.value?.toMutableList() ?: mutableListOf()
        val item = temp.firstOrNull { username == it.userInfo?.username }
        if (item != null) {
            val indexOf = temp.indexOf(item)
            if (indexOf == -1) {
                return
            }
            // The new type depends on the caller's attention value, on whether this is a follow
            // (mutual true) or an unfollow (false), and on the refresh flag passed as
            // fromFansList.
            val attentionType = if (follow) {
                mutual.choose(1, 0)
            } else if (fromFansList) {
                mutual.choose(2, 1)
            } else {
                // Otherwise the result is derived from the item's current attentionType, with 0, 1
                // and other values each choosing between their own pair.
                when (temp[indexOf].attentionType) {
                    0 -> mutual.choose(1, 0)
                    else -> (temp[indexOf].attentionType == 1).choose(
                        mutual.choose(2, 0),
                        mutual.choose(2, 1)
                    )
                }
            }
            temp[indexOf].attentionType = attentionType
            this.followFansLiveData.postValue(temp)
        }
    }

    fun addViewCount(storyId: Long) {
        launch {
            // Only the repository call runs on the IO dispatcher, and the list update continues in
            // the launching context.
            val rsp = withContext(Dispatchers.IO) {
                PetDataRepo.addViewCount(storyId)
            }
            if (rsp.isSuccess) {
                val data = rsp.errorInfo
                if (data != null) {
                    val count = data.count.toInt()
                    val list = storyListLiveData.value?.first?.toMutableList() ?: mutableListOf()
                    val story = list.indexOfFirst { storyId == it.id }
                    if (story != -1) {
                        val bean = list[story]
                        // The view count is written into the existing bean object before the list
                        // is posted again.
                        bean.showViewedCount = count
                        list[story] = bean
                    }
                    storyListLiveData.value = list to true
                }
            }
        }
    }

    fun removeStory(storyId: Long) {
        val list = (storyListLiveData.value?.first)?.toMutableList() ?: mutableListOf()
        // Removes every story with a matching id, and posts the list even when nothing matched.
        list.removeAll { it.id == storyId }
        storyListLiveData.value = list to true
    }


    /**
     * refresh defaults to true here but to false in unfollow, which changes the fromFansList
     * branch in updateAttentionType.
     */
    fun follow(username: String?, attention: Boolean? = null, refresh: Boolean = true) {
        username ?: return
        launch {
            val rsp = PetDataRepo.follow(username)
            followResultLiveData.postValue(rsp.isSuccess.choose(username, null))
            if (attention != null) {
                if (rsp.isSuccess) updateAttentionType(username, attention, true, refresh)
            } else {
                queryIsFollow(username)
            }
        }
    }

}
