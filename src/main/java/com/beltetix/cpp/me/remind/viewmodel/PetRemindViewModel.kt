/*
 * Holds the reminder screen's state as LiveData: three status lists (0 all, 1 to-do, 2 done) are
 * fetched at the same time into one combined list along with their server totals, plus a "latest"
 * list filtered by locally ignored ids and by the selected pet. queryRemindList resets the page
 * counters and must run before queryMoreRemindList appends later pages for one type. Complete,
 * delete and local-remove patch the counts, the combined list and the merged latest list in place
 * rather than refetching. Pet details are looked up from petListLiveData at call time, so items
 * stay without pet info if that list is not yet set.
 */
package com.beltetix.cpp.me.remind.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.remind.adapter.PetRemindAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import com.chad.library.adapter.base.entity.node.BaseNode
import app.prefs.MePrefs
import app.drawable.StringResIds
import app.util.TimeUtils

class PetRemindViewModel : BaseViewModel() {

    private val mePrefs by lazy { MePrefs.instance }

    //宠物id
    val petIdLiveData: MutableLiveData<Long> by lazy {
        MutableLiveData()
    }

    //宠物列表数据
    val petListLiveData: MutableLiveData<List<UpdatePetInfoBody>> by lazy {
        MutableLiveData()
    }

    //用户提醒列表数据
    val remindListLiveData: MutableLiveData<List<PetRemindBean>> by lazy {
        MutableLiveData()
    }

    //三种提醒的数量: 全部，代办，已完成
    val remindCountLiveData: MutableLiveData<Map<Int, Int>> by lazy {
        MutableLiveData()
    }

    //最新提醒列表数据
    val pagedRemindLiveData: MutableLiveData<List<PetRemindBean>> by lazy {
        MutableLiveData()
    }

    //合并后的最新提醒列表数据
    val mergedRemindLiveData: MediatorLiveData<List<PetRemindBean>> by lazy {
        MediatorLiveData<List<PetRemindBean>>().apply {
            // The merged list mirrors every paged emission, so local removals written to it last
            // only until the next queryRemindList publishes a new paged list.
            addSource(pagedRemindLiveData) { value = it }
        }
    }

    private val firstPage = 1
    /**
     * groupRemindsByStatus compares totals against the literal 2, which equals this page size;
     * changing one without the other shifts when the "more" marker appears.
     */
    private val pageSize = 2

    //每一种提醒的当前页码
    private var allPageIndex = firstPage
    private var todoPageIndex = firstPage
    private var donePageIndex = firstPage

    //查询提醒列表数据
    fun queryRemindList(petId: Long?) {
        val remindList = mutableListOf<PetRemindBean>()
        // Resetting here makes the first queryMoreRemindList call after a fresh query request page
        // 2.
        allPageIndex = firstPage
        todoPageIndex = firstPage
        donePageIndex = firstPage

        // Items land in remindList in whatever order the three responses finish;
        // groupRemindsByStatus later reorders them by status.
        launch {
            //ALL 全部
            val allTask = createRemindAsync(this, remindList, 0, petId)
            //TODO 待办
            val todoTask = createRemindAsync(this, remindList, 1, petId)
            //DONE 已完成
            val doneTask = createRemindAsync(this, remindList, 2, petId)
            //等待全部任务完成
            allTask.await(); todoTask.await(); doneTask.await()

            // The pet list is read only after the three tasks finish, so the latest list uses the
            // pet data current at that point.
            val petInfoBodyList = petListLiveData.value?.toList() ?: emptyList()

            val pageTask = async {
                val res =
                    MeDataRepo.queryLatestRemindList().errorInfo
                // Drops ids hidden through removeRemindLocally and, when petId is given, other
                // pets' reminders: petId 5 keeps only items with petId 5, while null keeps them
                // all.
                val list = res?.data?.filter { item ->
                    !mePrefs.containsIgnoreRemind(item.id) && (petId == null || item.petId == petId)
                }
                list?.forEach { item -> item.petInfoBody = petInfoBodyList.find { it.id == item.petId } }
                list
            }

            val pageData = pageTask.await()
            // A null result leaves the previous paged and merged data unchanged, but remindList is
            // always published, even when empty.
            pageData?.let { pagedRemindLiveData.value = it }
            remindListLiveData.value = remindList
        }
    }

    //创建提醒列表异步任务
    fun createRemindAsync(
        scope: CoroutineScope,
        remindList: MutableList<PetRemindBean>,
        type: Int,
        petId: Long? = null,
        pageIndex: Int = firstPage,
    ): Deferred<Unit> =
        scope.async {
            val res =
                MeDataRepo.queryRemindList(type, petId, pageIndex, pageSize, firstPage)
            val body = res.errorInfo
            if (res.isSuccess && body != null) {
                remindList.addAll(body.data)
                // The map is copied and then replaced so observers get a new value; each task
                // writes only its own key 0, 1 or 2 with that status's server total.
                val map = remindCountLiveData.value?.toMutableMap() ?: mutableMapOf()
                map[type] = body.total
                remindCountLiveData.value = map
            }
        }

    //----------删除提醒，完成提醒 BEGIN----------
    //标记提醒已完成
    fun markRemindComplete(id: Long) {
        // Runs on IO; counts are updated on the main thread, other results use postValue.
        launch(Dispatchers.IO) {
            val res = MeDataRepo.markCompleteRemind(id)
            when (res.errorCode) {
                0 -> {
                    showToast("已完成待办")

                    // Counts are set through .value, so this step switches to Main and finishes
                    // before the list updates are posted.
                    withContext(Dispatchers.Main) {
                        val countMap = remindCountLiveData.value?.toMutableMap() ?: mutableMapOf()
                        // 所在分组-1, 完成+1
                        val status = remindListLiveData.value?.find { it.id == id }?.status ?: 1
                        countMap[status] =
                            ((countMap[status] ?: 0) - 1).coerceAtLeast(0)
                        countMap[2] =
                            ((countMap[2] ?: 0) + 1)
                        remindCountLiveData.value = countMap
                    }

                    val mapList = remindListLiveData.value?.toMutableList() ?: mutableListOf()
                    mapList.indexOfFirst { it.id == id }.takeIf { it != -1 }?.let { index ->
                        mapList[index].status = 2
                        mapList[index].completeTime =
                            TimeUtils.getServerTimeMillis()
                    }
                    remindListLiveData.postValue(mapList)
                    // A completed reminder no longer appears in the latest list.
                    mergedRemindLiveData.postValue(mergedRemindLiveData.value.orEmpty().filter { it.id != id })
                }

                341249 -> showToast("提醒不存在，操作失败")
                629142 -> showToast("参数传入错误，操作失败")
                else -> showToast("操作失败")
            }
        }
    }

    //删除提醒
    fun deleteRemind(id: Long, status: Int) {
        launch(Dispatchers.IO) {
            val res = MeDataRepo.deleteRemind(id)
            when (res.errorCode) {
                0 -> {
                    showToast(StringResIds.common_delete_success)
                    withContext(Dispatchers.Main) {
                        val tempCountMap = remindCountLiveData.value?.toMutableMap() ?: mutableMapOf()
                        // The caller supplies the reminder's status, and only that key is
                        // decremented, never below 0.
                        tempCountMap[status] = ((tempCountMap[status] ?: 0) - 1).coerceAtLeast(0)
                        remindCountLiveData.value = tempCountMap
                    }
                    val tempList = remindListLiveData.value?.toMutableList() ?: mutableListOf()
                    tempList.removeAll { it.id == id }
                    remindListLiveData.postValue(tempList)
                    mergedRemindLiveData.postValue(mergedRemindLiveData.value.orEmpty().filter { it.id != id })
                }
                629142 -> showToast("参数传入错误，删除失败")
                else -> showToast("未知错误，删除失败")
            }
        }
    }

    //本地移除提醒并记录为忽略
    fun removeRemindLocally(id: Long) {
        // Uses .value, so this must be called on the main thread; recording the id in prefs makes
        // the next queryRemindList filter it out of the latest list too.
        val remindList = mergedRemindLiveData.value?.toMutableList() ?: mutableListOf()
        remindList.removeAll { it.id == id }
        mergedRemindLiveData.value = remindList
        mePrefs.addIgnoreRemind(id)
    }
    //----------删除提醒，完成提醒 END----------

    fun findPetNickname(petId: Long?): String {
        // Returns an empty string when the pet list is unset or no pet matches.
        return petListLiveData.value?.find {
            it.id == petId
        }?.nickname.orEmpty()
    }

    fun groupRemindsByStatus(dataList: List<PetRemindBean>): List<BaseNode> {
        val petInfoBodyList = petListLiveData.value?.toList() ?: emptyList()
        val countMap = remindCountLiveData.value ?: emptyMap()

        //按状态分组
        val grouped = dataList.groupBy { it.status }
        // 排序：按status升序
        val sortedGroups = grouped.map { (status, items) ->
            PetRemindAdapter.StatusGroup(status!!, countMap[status] ?: 0)
        }.sortedWith(Comparator { o1, o2 -> o1.status.compareTo(o2.status) })

        val result = mutableListOf<BaseNode>()

        for (group in sortedGroups) {
            //每个status分组下的提醒列表
            val groupData = grouped[group.status].orEmpty()
            // Attaches pet info here as well, because items appended by queryMoreRemindList never
            // got it.
            val items = groupData.mapIndexed { index, item ->
                item.petInfoBody = petInfoBodyList.find { it.id == item.petId }
                // Only a group's last item is marked, and only when the server total exceeds both
                // 2 and the loaded count: total 5 with 2 loaded marks it, total 2 does not.
                PetRemindAdapter.ItemWrapper(
                    data = item,
                    isLastWithMore = index == groupData.size - 1 && group.total > 2 && group.total > groupData.size
                )
            }
            result.add(PetRemindAdapter.GroupItem(items, group))
        }
        return result
    }

    //分页加载更多提醒
    fun queryMoreRemindList(type: Int, petId: Long?) {
        // Pre-increment, so the counter already holds the requested page; an unknown type requests
        // page 0 and changes no counter.
        val pageIndex = when (type) {
            0 -> ++allPageIndex
            1 -> ++todoPageIndex
            2 -> ++donePageIndex
            else -> 0
        }
        launch(Dispatchers.IO) {
            val res =
                MeDataRepo.queryRemindList(type, petId, pageIndex, pageSize, firstPage)
            if (res.isSuccess) {
                val list = remindListLiveData.value?.toMutableList() ?: mutableListOf()
                val data = res.errorInfo?.data ?: return@launch
                list.addAll(data)
                // New items are appended after the existing ones; grouping places them under their
                // status.
                remindListLiveData.postValue(list)
            } else {
                // On failure the counter steps back, so the next call requests the same page
                // again.
                when (type) {
                    0 -> allPageIndex--
                    1 -> todoPageIndex--
                    2 -> donePageIndex--
                }
            }
        }
    }

}
