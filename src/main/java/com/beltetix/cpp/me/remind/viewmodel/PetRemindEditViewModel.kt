/*
 * Holds the state of a pet reminder being created or edited: each selection writes into editBody
 * and also pushes a LiveData value for the screen to observe. loadData fetches pets and event
 * items in parallel, appends one blank entry to each list, and only after both finish copies any
 * reminder held in remindLiveData into the selections. Dates are marked only if initDates has
 * already filled dateOptions. submitData sends editBody through the edit or add call, chosen by
 * isEdit, and reports the outcome in saveResult.
 */
package com.beltetix.cpp.me.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import app.protocol.choose
import app.protocol.chooseSuspend
import app.bean2.CommonSelectItem
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.EventItem
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.bean.PerRemindDateBean
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.data.body.PetRemindEditBody
import java.util.Calendar
import kotlinx.coroutines.async

// 寵物提醒編輯ViewModel
class PetRemindEditViewModel : BaseViewModel() {

    var editBody = PetRemindEditBody() //編輯對象
    val petOptions = MutableLiveData<List<CommonSelectItem<UpdatePetInfoBody>>>() //寵物選項列表
    val eventOptions = MutableLiveData<List<CommonSelectItem<EventItem>>>() //事件選項列表
    val dateOptions = MutableLiveData<List<PerRemindDateBean>>()//日期選項
    val startTime = MutableLiveData<Long>() //選中時間
    val remindType = MutableLiveData<Int>() //選中提醒類型
    val preTimeOption = MutableLiveData<Int>() //選中提前時間 0不提前，1半個小時，2兩小時，3一天，4兩天
    val saveResult = MutableLiveData<Boolean>() //保存結果
    /**
     * Holds the reminder being edited; loadData reads it to restore the selections and submitData
     * takes its id.
     */
    val remindLiveData: MutableLiveData<PetRemindBean> by lazy {
        MutableLiveData<PetRemindBean>()
    }

    fun initDates(weeksArrays: Array<String>) {
        // Only day 0 can be skipped, so the list always has at least four entries and index 0
        // exists.
        val dateOptionList = buildRemindDates(weeksArrays)
        //默认选中第一个开始时间
        editBody.startTime = dateOptionList[0].calendar.timeInMillis
        dateOptions.value = dateOptionList
    }

    /** 構建日期選項列表（開始時間選擇用）**/
    fun buildRemindDates(week: Array<String>): List<PerRemindDateBean> {
        return mutableListOf<PerRemindDateBean>().apply {
            val todayCalendar = Calendar.getInstance()
            // Builds at most five start times, from today through four days ahead.
            for (day in 0 until 5) {
                val remindCalendar = Calendar.getInstance()
                remindCalendar.add(Calendar.DATE, day)
                if (day == 0) {
                    // Day 0 is now plus one hour, with seconds kept; if that crosses midnight
                    // (23:30 becomes 00:30), today is dropped and the list starts with tomorrow.
                    remindCalendar.add(Calendar.HOUR_OF_DAY, 1)
                    if (todayCalendar[Calendar.DATE] != remindCalendar[Calendar.DATE]) {
                        continue
                    }
                } else {
                    // Every later day is fixed at 09:00:00.000.
                    remindCalendar[Calendar.HOUR_OF_DAY] = 9
                    remindCalendar[Calendar.MINUTE] = 0
                    remindCalendar[Calendar.SECOND] = 0
                    remindCalendar[Calendar.MILLISECOND] = 0
                }
                // Days 3 and 4 are named by weekday, with week indexed by DAY_OF_WEEK - 1 (Sunday
                // is 1, so index 0); a prefix is added when that date falls in another
                // WEEK_OF_YEAR than today.
                val dateName = when (day) {
                    0 -> "今天"
                    1 -> "明天"
                    2 -> "后天"
                    else ->
                        ((if (todayCalendar[Calendar.WEEK_OF_YEAR] == remindCalendar[Calendar.WEEK_OF_YEAR]) "" else "下") +
                                week.getOrNull(remindCalendar.get(Calendar.DAY_OF_WEEK) - 1)
                                )

                }
                add(PerRemindDateBean(remindCalendar, dateName))
            }
            // Marks the first entry selected, matching the default start time that initDates sets.
            this[0].isSelect = true
        }

    }

    fun loadData() {
        launch {
            //查询宠物列表
            val petListAsync = async {
                // A failed query gives an empty list; the appended blank UpdatePetInfoBody means
                // the list is never empty.
                val petList = MeDataRepo.queryPetList().errorInfo?.data ?: mutableListOf()
                val petItemList = petList.toMutableList().apply {
                    this.add(UpdatePetInfoBody())
                }
                petOptions.value = petItemList.map({ CommonSelectItem(it) })
            }
            //查询待办事项列表
            val eventItemAsync = async {
                MeDataRepo.getEventItem()
                val eventItemList = MeDataRepo.queryEventItemByCategory("10").toMutableList().apply {
                    this.add(EventItem())
                }
                eventOptions.value = eventItemList.map({ CommonSelectItem(it) })
            }
            // Both lists must be loaded before restoring, or selectEvent and selectPet would find
            // no options to mark.
            petListAsync.await()
            eventItemAsync.await()

            //初始化已編輯對象
            remindLiveData.value?.let {
                //初始化化開始時間
                selectStartTime(it.startTime, false)
                //初始化提前時間 0不提前，1半個小時，2兩小時，3一天，4兩天
                setPreTimeOption(preTimeToIndex(it.preTime))
                setRemindType(it.type)
                editBody.eventItem = it.eventItem
                // selectEvent only updates flags, so the event itself is assigned to editBody on
                // the line above.
                selectEvent(it.eventItem?.code)
                selectPet(it.petId)
            }
        }
    }

    /** 提前時間轉換為選項 0不提前，1半個小時，2兩小時，3一天，4兩天 **/
    fun preTimeToIndex(preTime: Long): Int {
        return when (preTime) {
            // 30 minutes, 2 hours, 1 day and 2 days in milliseconds; any other value maps to
            // option 0. This is the inverse of preTimeIndexToMillis.
            1800000L -> 1
            7200000L -> 2
            86400000L -> 3
            172800000L -> 4
            else -> 0
        }
    }

    fun submitData(remark: String, isEdit: Boolean) {
        val editBody = this.editBody
        editBody.remark = remark
        // The remark is stored before this check, so it stays on editBody even when submission
        // stops here.
        if (editBody.eventItem == null) {
            showToast("请选择内容")
            return
        }
        if (isEdit) {
            val id = remindLiveData.value?.id
            // In edit mode only code and name are copied into a new EventItem; the id may be null
            // if no reminder was set.
            editBody.eventItem = EventItem(code = editBody.eventItem?.code ?: "",
                name = editBody.eventItem?.name ?: "")
            editBody.id = id
        }
        showLoadingDialog()
        launch {
            val result = chooseSuspend(isEdit, { MeDataRepo.editRemind(editBody) }, { MeDataRepo.addPetRemind(editBody) })
            if (result.isSuccess) {
                showToast(choose(isEdit, "编辑待办成功", "新建待办成功"))
            } else {
                showToast(choose(isEdit, "编辑待办失败", "新建待办失败"))
            }
            // Set on success and failure alike, after the toast; the loading dialog is hidden in
            // both cases.
            saveResult.value = result.isSuccess
            hideLoadingDialog()

        }
    }

    /** 選擇開始時間 **/
    fun selectStartTime(timeMillis: Long, clear: Boolean) {
        editBody.startTime = timeMillis
        startTime.value = timeMillis
        dateOptions.value?.let {
            it.forEach {
                // With clear true every date is unselected; otherwise only a date with exactly the
                // same millis is selected.
                it.isSelect = if (clear) false else it.calendar.timeInMillis == timeMillis
            }
            // The items were changed in place, so the same list is set again to notify observers.
            dateOptions.value = it
        }

    }

    /**選擇提前時間**/
    fun setPreTimeOption(check: Int) {
        // Indexes outside 1 to 4 store 0 ms.
        editBody.preTime = preTimeIndexToMillis(check)
        preTimeOption.value = check
    }

    /** 選項轉換為提前時間（毫秒） **/
    fun preTimeIndexToMillis(index: Int): Long {
        return when (index) {
            1 -> 1800000L
            2 -> 7200000L
            3 -> 86400000L
            4 -> 172800000L
            else -> 0L
        }
    }

    /**選擇提醒類型**/
    fun setRemindType(check: Int) {
        editBody.type = check
        remindType.value = check
    }

    /** 選擇待辦事項 **/
    fun selectEvent(eventId: String?) {
        eventOptions.value?.let {
            it.forEach {
                // Matches by code only and leaves editBody unchanged, unlike selectEventItem.
                it.selected = it.data.code == eventId
            }
            eventOptions.value = it
        }
    }

    fun selectEventItem(selectItem: CommonSelectItem<EventItem>) {
        editBody.eventItem = selectItem.data
        eventOptions.value?.let {
            it.forEach {
                if (it.data.code == selectItem.data.code) {
                    it.selected = true
                    // The matching entry takes the chosen item's data, so the list holds the same
                    // object that editBody uses.
                    it.data = selectItem.data
                } else {
                    it.selected = false
                }
            }
            eventOptions.value = it
        }
    }

    fun selectPet(petId: Long?) {
        editBody.petId = petId
        petOptions.value?.let {
            it.forEach {
                // A null petId clears every selection, including the blank entry.
                it.selected = petId != null && it.data.id == petId
            }
            petOptions.value = it
        }
    }
}
