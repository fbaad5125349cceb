/*
 * Keeps one story feed for a screen and fills it from repository queries run on the IO dispatcher.
 * The followed feed is paged by page number, while the street, city and topic feeds are paged by
 * the id of the last story received. Each query replaces the feed on refresh or appends to it on
 * load-more, and posts whether fewer items than a page arrived. When a query fails, a refresh
 * falls back to per-page lists in collectCache and a load-more posts null. Like, favorite,
 * view-count and delete events inherited from the parent view model are merged into the feed, so
 * each one rewrites the matching entry in place.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import topic.TopicHeadDataBuilder

import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.ReferrerBean
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.data.StoryListBody
import com.beltetix.cpp.pet.data.StoryListByTopicBody
import com.beltetix.cpp.pet.data.TopicBean
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers

import kotlin.math.max

class StoryViewModel : StoryCommonViewModel() {

    /**
     * Page size for the street, city and topic feeds; a response shorter than this marks the end
     * of the list.
     */
    private val _pageSize = 10
    /**
     * Page size for the followed feed; for example a page of 3 stories is below 4, so
     * noMoreLiveData receives true.
     */
    private val _attentionPageSize = 4
    /**
     * Sent unchanged as the list type in every story request made here.
     */
    private val _listType: Int = 2

    /**
     * Cursor for the id-paged feeds: reset to 0 on refresh, then set to the id of the last story
     * of each successful page, or back to 0 when that page is empty.
     */
    private var _lastStoryId = 0L
    /**
     * Next page number for the followed feed only; starts at 1, returns to 1 on refresh and
     * advances only after a successful response.
     */
    private var _page = 1

    /**
     * Built on first access; from then on each event from the registered sources edits the current
     * list through updateStoryCounts.
     */
    val storyLiveData: MediatorLiveData<List<StoryBean>> by lazy {
        MediatorLiveData<List<StoryBean>>().also { mediatorLiveData ->

            mediatorLiveData.addSource(likeLiveData) {
                // Null emissions are ignored; a non-null value is the id of the story whose like
                // state changed.
                it?.run {
                    updateStoryCounts(this, isLike = true)
                }
            }
            mediatorLiveData.addSource(unlikeLiveData) {
                it?.run {
                    updateStoryCounts(this, isLike = false)
                }
            }
            mediatorLiveData.addSource(favoriteLiveData) {
                it?.run {
                    updateStoryCounts(this, isFavorite = true)
                }
            }
            mediatorLiveData.addSource(unFavoriteLiveData) {
                it?.run {
                    updateStoryCounts(this, isFavorite = false)
                }
            }
            mediatorLiveData.addSource(deleteLiveData) {
                it?.run {
                    updateStoryCounts(this, isDelete = true)
                }
            }
            // The source carries a pair of story id and view count, and both parts must be
            // non-null before the count is applied.
            mediatorLiveData.addSource(viewCountLiveData) {
                it?.run {
                    val first = it.first
                    val second = it.second
                    if (first != null && second != null) {
                        updateStoryCounts(first, viewCount = second)
                    }
                }
            }
        }

    }
    /**
     * True when the last successful page came back shorter than its page size.
     */
    val noMoreLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val referrerLiveData: MediatorLiveData<List<ReferrerBean>> by lazy {
        MediatorLiveData<List<ReferrerBean>>()
    }
    val topicLiveData: MutableLiveData<List<TopicBean>> by lazy {
        MutableLiveData<List<TopicBean>>()
    }

    /**
     * Posts the referrers only on success, dropping null entries and posting an empty list when
     * the response has no data; a failure leaves the current value unchanged.
     */
    fun queryAttentionReferrer() {
        launch(Dispatchers.IO) {
            val result = PetDataRepo.queryAttentionReferrer()
            if (result.isSuccess) {
                val list = result.errorInfo?.data?.filterNotNull()
                referrerLiveData.postValue(list ?: emptyList())
            }
        }
    }

    fun queryAttentionStoryList(isRefresh: Boolean) {
        // Reset before launching so the request built inside the coroutine asks for page 1.
        if (isRefresh) _page = 1
        launch(Dispatchers.IO) {
            val result = PetDataRepo.queryAttentionStoryList(
                StoryListBody(
                    _attentionPageSize,
                    _listType, pageNum = _page
                )
            )
            if (result.isSuccess) {
                val list = result.errorInfo?.data ?: emptyList()
                applyCollectState(list)
                // Page 1 replaces the feed and also becomes the cached followed feed that a later
                // failed refresh shows.
                if (_page == 1) {
                    storyLiveData.postValue(list)
                    collectCache.attentionStories = list
                } else {
                    // Appends to the value the LiveData currently holds; if none is set yet the
                    // new page becomes the whole list.
                    val newList = storyLiveData.value?.toMutableList() ?: ArrayList()
                    newList.addAll(list)
                    storyLiveData.postValue(newList)
                }
                noMoreLiveData.postValue(list.size < _attentionPageSize)
                _page++
            } else {
                // A failed refresh shows the cached followed feed with the collect state applied;
                // a failed load-more posts null instead of a list.
                if (isRefresh) {
                    val list = collectCache.attentionStories
                    applyCollectState(list)
                    storyLiveData.postValue(list)
                } else {
                    storyLiveData.postValue(null)
                }
            }
        }
    }

    fun queryStoryList(currentPage: Int, isRefresh: Boolean) {
        if (isRefresh) _lastStoryId = 0L
        launch(Dispatchers.IO) {
            // The city comes from the cached location and is null when no location is known.
            val city = collectCache.locationInfo?.city
            val streetStoryListBody = StoryListBody(
                _pageSize,
                _listType,
                currentPage,
                city,
                _lastStoryId
            )
            val result =
                PetDataRepo.queryStoryList(streetStoryListBody)
            if (result.isSuccess) {
                val list = result.errorInfo?.data ?: emptyList()
                applyCollectState(list)
                if (isRefresh) {
                    storyLiveData.postValue(list)
                    // Only refreshed pages are cached, under the plain per-page slot because
                    // topicId and city are both null.
                    cacheStories(currentPage, list, null)
                } else {
                    val newList = storyLiveData.value?.toMutableList() ?: ArrayList()
                    newList.addAll(list)
                    storyLiveData.postValue(newList)
                }
                // The next request continues after this story; an empty page resets the cursor to
                // 0.
                _lastStoryId = list.lastOrNull()?.id ?: 0L
                noMoreLiveData.postValue(list.size < _pageSize)
            } else {
                if (isRefresh) {
                    val list = loadCachedStories(currentPage)
                    applyCollectState(list)
                    storyLiveData.postValue(list)
                } else {
                    storyLiveData.postValue(null)
                }
            }
        }
    }

    fun queryStoryListByLocation(
        currentPage: Int,
        cityName: String,
        isRefresh: Boolean
    ) {
        if (isRefresh) _lastStoryId = 0L
        launch(Dispatchers.IO) {

            val streetStoryListBody = StoryListBody(
                _pageSize,
                _listType,
                currentPage,
                cityName,
                _lastStoryId
            )
            val result = PetDataRepo.queryStoryListByLocation(streetStoryListBody)
            if (result.isSuccess) {
                // A success without a response body posts nothing, leaving the feed, the cursor
                // and noMoreLiveData as they were.
                result.errorInfo?.let {
                    val list = it.data ?: emptyList()
                    applyCollectState(list)
                    if (isRefresh) {
                        storyLiveData.postValue(list)
                        // Cached under the city branch, which keeps only pages 1 and 3.
                        cacheStories(currentPage, list, null, cityName)
                    } else {
                        val newList = storyLiveData.value?.toMutableList() ?: ArrayList()
                        newList.addAll(list)
                        storyLiveData.postValue(newList)
                    }
                    _lastStoryId = list.lastOrNull()?.id ?: 0L
                    noMoreLiveData.postValue(list.size < _pageSize)
                    // The whole response is also turned into header data and posted on the
                    // "topic_detail_head_data" event bus channel.
                    LiveEventBus.get<Any>("topic_detail_head_data").post(
                        TopicHeadDataBuilder().build(it)
                    )
                }
            } else {
                if (isRefresh) {
                    // Passing the city selects the city cache, so pages other than 1 and 3 give an
                    // empty list.
                    val list = loadCachedStories(currentPage, city = cityName)
                    applyCollectState(list)
                    storyLiveData.postValue(list)
                } else {
                    storyLiveData.postValue(null)
                }
            }
        }
    }

    fun queryStoryListByTopic(topicId: Long, currentPage: Int, isRefresh: Boolean) {
        if (isRefresh) _lastStoryId = 0L
        launch(Dispatchers.IO) {

            val streetStoryListBody = StoryListByTopicBody(
                topicId, _pageSize,
                _listType,
                currentPage, startId = _lastStoryId
            )
            val result = PetDataRepo.queryStoryListByTopic(streetStoryListBody)
            if (result.isSuccess) {
                result.errorInfo?.let {
                    val list = it.data ?: emptyList()
                    applyCollectState(list)
                    if (isRefresh) {
                        storyLiveData.postValue(list)
                        cacheStories(currentPage, list, topicId, null)
                    } else {
                        val newList = storyLiveData.value?.toMutableList() ?: ArrayList()
                        newList.addAll(list)
                        storyLiveData.postValue(newList)
                    }
                    _lastStoryId = list.lastOrNull()?.id ?: 0L
                    noMoreLiveData.postValue(list.size < _pageSize)
                    LiveEventBus.get<Any>("topic_detail_head_data").post(
                        TopicHeadDataBuilder().build(it)
                    )
                }
            } else {
                if (isRefresh) {
                    // loadCachedStories checks topicId first, so the per-topic map for this page
                    // is used.
                    val list = loadCachedStories(currentPage, topicId)
                    applyCollectState(list)
                    storyLiveData.postValue(list)
                } else {
                    storyLiveData.postValue(null)
                }
            }
        }
    }

    fun queryTopicList(isNewStory: Boolean = false) {
        // Read before launching; with no known location an empty city is sent.
        val city = collectCache.locationInfo?.city ?: ""
        launch(Dispatchers.IO) {
            val result = PetDataRepo.queryTopicList(city)
            // A successful response replaces the cached topic list; a failed one reuses the list
            // cached earlier.
            val topicData = if (result.isSuccess) {
                val list = result.errorInfo?.data ?: emptyList()
                collectCache.topicList = list
                list
            } else {
                collectCache.topicList
            }
            val canShowTopic = ArrayList<TopicBean>()
            topicData.forEach {
                // For a new story, topics whose canShowOnEdit returns false are skipped; otherwise
                // every topic is kept.
                if (isNewStory && !it.canShowOnEdit()) {
                    return@forEach
                }
                canShowTopic.add(it)
            }
            topicLiveData.postValue(canShowTopic)
        }
    }

    /**
     * Sets the value directly, so it must run on the main thread; if no story has the same id the
     * unchanged list is still emitted.
     */
    fun updateStory(story: StoryBean) {
        val id = story.id
        val orgList = storyLiveData.value?.toMutableList() ?: ArrayList()
        val index = orgList.indexOfFirst { id == it.id }
        if (index != -1) {
            orgList[index] = story
        }
        storyLiveData.value = orgList
    }

    fun removeStory(id: Long) {
        val orgList = storyLiveData.value?.toMutableList() ?: ArrayList()
        // Removes every entry with this id, and observers are notified even when nothing matched.
        orgList.removeAll { it.id == id }
        storyLiveData.value = orgList
    }

    fun loadCachedStories(
        currentPage: Int,
        topicId: Long? = null,
        city: String? = null
    ): List<StoryBean> {
        // The first non-null argument decides the cache, even when that cache has nothing for the
        // page; for example topicId 7 with currentPage 2 returns an empty list without looking at
        // the city.
        topicId?.run {
            return when (currentPage) {
                1 -> collectCache.cachedStoryMap1[this] ?: emptyList()
                3 -> collectCache.cachedStoryMap3[this] ?: emptyList()
                else -> emptyList()
            }
        }
        city?.run {
            return when (currentPage) {
                1 -> collectCache.locationStories
                3 -> collectCache.locationStoriesType3
                else -> emptyList()
            }
        }
        // The plain cache covers pages 1 to 3, and any other page gives an empty list.
        return when (currentPage) {
            1 -> collectCache.storiesType1
            2 -> collectCache.storiesType2
            3 -> collectCache.storiesType3
            else -> emptyList()
        }
    }

    fun cacheStories(currentPage: Int, storiesList: List<StoryBean>, topicId: Long? = null, city: String? = null) {
        topicId?.run {
            when (currentPage) {
                1 -> {
                    // The map is copied, updated and assigned back, so the map object collectCache
                    // held before is not changed in place.
                    val map = collectCache.cachedStoryMap1.toMutableMap()
                    map[topicId] = storiesList
                    collectCache.cachedStoryMap1 = map
                }

                3 -> {
                    val map = collectCache.cachedStoryMap3.toMutableMap()
                    map[topicId] = storiesList
                    collectCache.cachedStoryMap3 = map
                }
            }
            // Returning here keeps a topic write out of the city and plain caches, even for a page
            // that was not stored.
            return
        }
        city?.run {
            when (currentPage) {
                1 -> {
                    collectCache.locationStories = storiesList
                }

                3 -> {
                    collectCache.locationStoriesType3 = storiesList
                }
            }
            return
        }
        when (currentPage) {
            1 -> collectCache.storiesType1 = storiesList
            2 -> collectCache.storiesType2 = storiesList
            3 -> collectCache.storiesType3 = storiesList
        }
    }

    /**
     * 更新列表中指定story的分享数、点赞数、收藏数、浏览数，或将其从列表中移除
     */
    fun updateStoryCounts(
        storyId: Long,
        isShare: Boolean = false,
        isLike: Boolean? = null,
        isFavorite: Boolean? = null,
        viewCount: Int? = null,
        isDelete: Boolean = false
    ) {
        // Sets the value synchronously, so it must run on the main thread, as MediatorLiveData
        // source callbacks do. An id that is not in the list returns without emitting anything.
        val storyList = storyLiveData.value?.toMutableList() ?: ArrayList()
        val index = storyList.indexOfFirst {
            storyId == it.id
        }
        if (index < 0) return
        if (isDelete) {
            storyList.removeAt(index)
        } else {
            val oldStory = storyList[index]
            // The counters are changed on the result of copy() rather than on oldStory, and the
            // copy then takes the old entry's place.
            val newStory = oldStory.copy()
            if (isShare) {
                // Sharing only increments the count, with no lower or upper bound applied.
                newStory.shareCount += 1
            }
            isLike?.let {
                // Likes adjust favCount and favByMe; the count is floored at zero, so unliking a
                // story with favCount 0 gives max(0, -1) = 0.
                newStory.favCount = max(0, oldStory.favCount + if (it) 1 else -1)
                newStory.favByMe = it
            }
            isFavorite?.let {
                // Favorites adjust enshrineCount and enshrineByMe with the same floor, for example
                // 5 becomes 6 on favorite and 4 on unfavorite.
                newStory.enshrineCount = max(0, oldStory.enshrineCount + if (it) 1 else -1)
                newStory.enshrineByMe = it
            }
            viewCount?.let {
                // The view count replaces the shown value outright rather than being added to it.
                newStory.showViewedCount = it
            }
            storyList[index] = (newStory)
        }
        storyLiveData.value = (storyList)
    }
}
