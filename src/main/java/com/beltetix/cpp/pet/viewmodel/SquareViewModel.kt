/*
 * Loads banner lists for the square screen and falls back to a local cache. queryBanner publishes
 * the server list when the request succeeds and the cached banners when it fails. Only a non-empty
 * successful result overwrites the cache.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData
import app.cache.LocationHolder
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.pet.data.ActivityBean
import com.beltetix.cpp.pet.data.BannerBean
import com.beltetix.cpp.pet.data.NewsBean
import com.beltetix.cpp.pet.data.PetDataRepo

/**
 * 广场
 */
class SquareViewModel : BaseViewModel() {
    private val repo by lazy { LocationHolder.getInstance() }

    // banner
    val bannersLiveData = MutableLiveData<List<BannerBean>>()

    // 新闻
    private val newsLiveData = MutableLiveData<List<NewsBean>>()

    // 活动
    val activitiesLiveData = MutableLiveData<List<ActivityBean>>()

    fun queryBanner() {
        launch {
            val response = PetDataRepo.queryBannerList(emptyList(), "")
            val list = if (response.isSuccess) {
                // On success the list is read from errorInfo; a null there becomes an empty list.
                response.errorInfo ?: emptyList()
            } else {
                repo.getCachedBanners()
            }
            // An empty successful result is published but not saved, so the earlier cache stays
            // for later failures.
            if (response.isSuccess && list.isNotEmpty()) {
                repo.saveBanners(list)
            }
            bannersLiveData.value = list
        }
    }


}
