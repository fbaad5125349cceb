/*
 * Drives a pet calendar screen by fetching per-day summaries, reminders, records and local media
 * through MeDataRepo and PetDataRepo, then publishing each result to its own LiveData. Choosing a
 * day with selectDate starts three separate queries over that day's bounds, while
 * loadPetRemindCalendarData builds the dot marks for the visible range. The edit actions (add,
 * delete, complete) report through toasts. Adding a record also reloads that day's records and
 * that month's marks. Deleting reports through resultLiveData, and completing a reminder posts
 * there only on success.
 */
package com.beltetix.cpp.me.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import com.haibin.calendarview.Calendar as Calendar2
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.VImage
import com.beltetix.common.database.entities.VVideo
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.bean.PetCalendarResponse
import com.beltetix.cpp.me.data.bean.PetRecordBean
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.data.body.PetRecordEditBody
import com.beltetix.cpp.me.remind.adapter.PetCalendarAlbumAdapter
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.Dispatchers
import app.drawable.StringResIds
import app.util.TimeUtils
import java.util.Calendar

class PetCalendarViewModel : BaseViewModel() {
    /**
     * Last non-null calendar map received, keyed by "yyyy-MM-dd" date strings; kept so a failed
     * fetch can still republish the previous marks.
     */
    private var calendarResponses: Map<String, PetCalendarResponse>? = null
    private val dateFormat by lazy {
        TimeUtils.createFormatter("yyyy-MM-dd")
    }
    val calendarMarks = MutableLiveData<Map<String, Calendar2>>()
    val remindList = MutableLiveData<List<PetRemindBean>>()
    val recordList = MutableLiveData<List<PetRecordBean>>()
    val albumList = MutableLiveData<List<PetCalendarAlbumAdapter.PetCalendarMedia>>()
    val petInfoList by lazy {
        MutableLiveData<List<UpdatePetInfoBody>>()
    }
    val resultLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * The month is zero-based, as java.util.Calendar expects. The hour, minute and second come
     * from the current time, and only the computed day bounds are passed to the queries.
     */
    fun selectDate(year: Int, month: Int, day: Int) {
        val dateCal = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
        val select = dateCal.timeInMillis

        val start = TimeUtils.getDayStart(select)
        val end = TimeUtils.getDayEnd(select)
        // These three calls each launch their own coroutine, so the three LiveData values may
        // arrive in any order.
        queryCalendarRemind(start, end)
        queryCalendarRecord(start, end)
        queryCalendarAlbum(start, end)
    }

    fun loadPetRemindCalendarData(selectYear: Int, currentMonth: Int) {
        launch {
            val cal = Calendar.getInstance().apply {
                set(Calendar.YEAR, selectYear)
                set(Calendar.MONTH, currentMonth)
            }
            // TimeUtils is given the selected month with the offsets -1 and 1 to set the range
            // sent to fetchPetCalendar.
            val start = TimeUtils.getMonthStart(cal.timeInMillis, -1)
            val end = TimeUtils.getMonthEnd(cal.timeInMillis, 1)

            val response = MeDataRepo.fetchPetCalendar(start, end)
            // A null result leaves the cached calendarResponses as they were, and those cached
            // responses are published below.
            val responses = response.errorInfo
            if (responses != null) {
                calendarResponses = responses
            }
            //标记日历
            publishCalendarMarks(calendarResponses)
        }
    }

    /**
     * Converts each date-keyed summary into a calendar-library day. Keys that parse to null are
     * skipped, and the whole map is published even when it is empty or the input is null.
     */
    private fun publishCalendarMarks(responses: Map<String, PetCalendarResponse>?) {
        val marks = mutableMapOf<String, Calendar2>()
        val cal = Calendar.getInstance()
        responses?.forEach {
            val day = dateFormat.parse(it.key) ?: return@forEach
            cal.time = day
            val calendar = Calendar2().apply {
                year = cal.get(Calendar.YEAR)
                //注意Calendar 得到的月份，是从0开始的。所以要+1
                month = cal.get(Calendar.MONTH) + 1
                this.day = cal.get(Calendar.DATE)
                // A scheme is added for each positive count, so a day with remind 2 and cloud 1
                // gets two schemes. A day whose four counts are all zero still gets an entry, but
                // with no schemes.
                if (it.value.remind > 0) {
                    addScheme(Calendar2.Scheme(0, "calendar_remind"))
                }
                if (it.value.alarm > 0) {
                    addScheme(Calendar2.Scheme(0, "calendar_alarm"))
                }
                if (it.value.record > 0) {
                    addScheme(Calendar2.Scheme(0, "calendar_record"))
                }
                if (it.value.cloud > 0) {
                    addScheme(Calendar2.Scheme(0, "calendar_image"))
                }
            }
            // Keyed by the library object's toString, so two entries for the same date overwrite
            // each other.
            marks[calendar.toString()] = calendar
        }

        //发布日历数据
        calendarMarks.value = marks
    }

    fun queryCalendarRemind(start: Long, end: Long) {
        launch {
            val newResponse = MeDataRepo.fetchPetCalendarUpComingDetail(start, end)
            // Pet info is only whatever petInfoList already holds. If it is unset, or no id
            // matches, petInfoBody becomes null.
            val petInfo = petInfoList.value.orEmpty()
            val newRemindList =
                newResponse.errorInfo?.data.orEmpty().onEach { model ->
                    model.petInfoBody =
                        petInfo.firstOrNull { it.id == model.petId }
                }
            remindList.value = newRemindList
        }
    }

    fun queryCalendarRecord(start: Long, end: Long) {
        launch {
            val newResponse = MeDataRepo.fetchPetCalendarRecordDetail(start, end)
            val newList = newResponse.errorInfo?.data.orEmpty()
            recordList.value = newList

        }
    }

    fun queryCalendarAlbum(start: Long, end: Long) {
        // The media tables are queried in seconds. Integer division truncates, so an end of
        // 1699999999999 ms becomes 1699999999 s.
        val startSecond = start / 1000
        val endSecond = end / 1000
        launch {
            val images = PetDataRepo.queryImageByTime(startSecond, endSecond)
            val videos = PetDataRepo.queryVideoByTime(startSecond, endSecond)

            // Images come before videos in the album; any other element type becomes an empty
            // PetCalendarMedia.
            val media = (images + videos).map {
                when (it) {
                    is VVideo -> {
                        PetCalendarAlbumAdapter.PetCalendarMedia(
                            duration = it.duration,
                            uriStr = it.uri
                        )

                    }

                    is VImage -> {
                        PetCalendarAlbumAdapter.PetCalendarMedia(
                            duration = 0,
                            uriStr = it.uri
                        )
                    }

                    else -> PetCalendarAlbumAdapter.PetCalendarMedia()
                }
            }

            albumList.value = media
        }
    }


    fun addRecord(recordBody: PetRecordEditBody) {
        launch {
            val newResponse = MeDataRepo.addRecord(recordBody)
            // Only code 0 counts as success. Every other code just shows a toast and changes no
            // LiveData.
            when(newResponse.errorCode){
                0 -> {
                    showToast("添加成功")
                    val time = recordBody.recordTime
                    val start = TimeUtils.getDayStart(time)
                    val end = TimeUtils.getDayEnd(time)
                    // Reloads the records for the day of the new record, not for the day currently
                    // selected.
                    refreshCalendarRecord(start, end)

                    //刷新日历
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = time
                    val year = cal.get(Calendar.YEAR)
                    // Zero-based month from java.util.Calendar, which matches the parameter that
                    // loadPetRemindCalendarData expects; a March recordTime gives 2.
                    val month = cal.get(Calendar.MONTH)
                    // Starts another coroutine, which republishes calendarMarks for the month
                    // around the new record.
                    loadPetRemindCalendarData(year, month)
                }
                629142 -> {
                    showToast("参数传入错误，添加失败")
                }
                else -> {
                    showToast("未知错误，添加失败")
                }
            }
        }
    }

    private fun refreshCalendarRecord(start: Long, end: Long) {
        queryCalendarRecord(start, end)
    }
    fun deleteRecord(id:Long){
        launch {
            val newResponse = MeDataRepo.deleteRecord(id)
            when(newResponse.errorCode){
                0 -> {
                    showToast(StringResIds.common_delete_success)
                    // postValue lets observers of resultLiveData, which is shared with
                    // deleteRemind and markCompleteRemind, receive true on success.
                    resultLiveData.postValue(true)
                }
                629142 -> {
                    showToast("参数传入错误，删除失败")
                    resultLiveData.postValue(false)
                }
                else -> {
                    showToast("未知错误，删除失败")
                    resultLiveData.postValue(false)
                }
            }
        }
    }
    fun deleteRemind(id:Long){
        launch(Dispatchers.Main) {
            val newResponse = MeDataRepo.deleteRemind(id)
            when(newResponse.errorCode){
                0 -> {
                    showToast(StringResIds.common_delete_success)
                    resultLiveData.postValue(true)
                }
                629142 -> {
                    showToast("参数传入错误，删除失败")
                    resultLiveData.postValue(false)
                }
                else -> {
                    showToast("未知错误，删除失败")
                    resultLiveData.postValue(false)
                }
            }
        }
    }
    /**
     * Unlike the delete methods, failures post nothing to resultLiveData. An observer therefore
     * sees true only when the reminder is completed, and sees no value at all when it fails.
     */
    fun markCompleteRemind(id:Long){
        launch(Dispatchers.Main) {
            val newResponse = MeDataRepo.markCompleteRemind(id)
            when(newResponse.errorCode){
                0 -> {
                    showToast("已完成待办")
                    resultLiveData.postValue(true)
                }
                629142 -> {
                    showToast("参数传入错误，操作失败")
                }
                341249 -> {//Remind not exists
                    showToast("提醒不存在，操作失败")
                }
                else -> {
                    showToast("操作失败")
                }
            }
        }
    }

}
