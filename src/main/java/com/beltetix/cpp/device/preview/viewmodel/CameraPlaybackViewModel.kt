/*
 * Drives a camera playback screen: it asks the camera for its recording list, keeps the recorded
 * days in datePartsLiveData, and answers date, time-slot and next-segment lookups against that
 * list. A separate path records the player to a new file and, when recording stops, copies the
 * file into the phone album and deletes it. Screenshots follow the same copy-then-delete path, and
 * both publish the album Uri through mediaUriLiveData. Time selections go to the timer debouncer,
 * which onCleared cancels. Events for the selected day are fetched from DeviceDataRepo into
 * devEventsLiveData.
 */
package com.beltetix.cpp.device.preview.viewmodel

import app.util2.AlbumUtils
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.calendar.DatePart
import app.calendar.ThumbBean
import app.calendar.TimePart
import com.haibin.calendarview.Calendar as Calendar2
import app.camera.CameraManager
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.DevEventBean
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import app.common.VLog
import device.DeviceStore
import app.file.StoragePaths2
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import model.KeepScreenOn
import app.video.state.PlaybackSpeed
import app.protocol.choose
import app.protocol.requestRecordingList
import app.res.StringIds
import app.util.Debouncer

class CameraPlaybackViewModel : DeviceSettingViewModel() {

    /**
     * 设备信息
     */
    private var device: Device? = null

    /**
     * 是否正在录像
     */
    private var isRecordingVideo: Boolean = false

    /**
     * 正在录屏的路径
     */
    private var recordFilePath: String? = null

    /**
     * 是否开启录像
     */
    val soundEnabledLiveData = MutableLiveData<Boolean>()

    /**
     * 录像状态
     */
    val recordVideoStateLiveData = MutableLiveData<Boolean>()

    /**
     * 保存成功的媒体文件（可通过 uri 进行预览）
     */
    val mediaUriLiveData = MutableLiveData<Uri?>()

    /**
     * 日历标记
     */
    val datePartsLiveData = MutableLiveData<List<DatePart>>()

    /**
     * 选中的时间
     * 1. ThumbBean 的时间
     * 2. Event（如果有）
     */
    val selectedTimeLiveData = MutableLiveData<ThumbBean?>()

    /**
     * 当前选中的日期索引
     */
    private var selectedDateIndex = 0

    /**
     * 播放状态
     */
    val playbackStateLiveData = MutableLiveData<PlaybackSpeed>()

    /** An error code that closes the page or tells why (340224 no permission, 339972 offline). */
    val errorCodeLiveData by lazy { MutableLiveData<Int>() }

    val durationLiveData by lazy { MutableLiveData<Long>() }

    val positionLiveData by lazy { MutableLiveData<Long>() }

    /**
     * 关键事件列表
     * RESTful 请求返回
     */
    val devEventsLiveData by lazy { MutableLiveData<List<DevEventBean>>() }

    /**
     * Receives the selected time from selectDateTime, or null when no time slot was hit; it is
     * cancelled in onCleared.
     */
    val timer by lazy { Debouncer<Long?>(1500L) }

    /**
     * Runs after a stop request; with no recordFilePath it does nothing. recordFilePath is not
     * cleared here, so the next start deletes whatever path it still names.
     */
    private fun saveRecordVideo() {
        launch {
            val path = recordFilePath ?: return@launch

            val file = File(path)
            if (!file.exists()) {
                showToast(StringIds.tips_record_fail_not_exist)
                return@launch
            }

            // The temporary file is deleted whether or not the album copy returned a Uri, so only
            // the album copy survives.
            val uri = withContext(Dispatchers.IO) {
                val uri = AlbumUtils.addToLocalAlbum(file)
                file.delete()
                return@withContext uri
            }

            if (uri != null) {
                // Assigned with value rather than postValue, unlike the updates made inside
                // launchTask.
                mediaUriLiveData.value = uri
                showToast(StringIds.tips_record_save_album)
            } else {
                showToast(StringIds.tips_record_fail)
            }
        }
    }

    /**
     * Keeps the device locally and also hands its uuid to the parent view model.
     */
    fun setDevice(device: Device) {
        this.device = device
        setDeviceUuid(device.uuid)
    }

    fun getDevice(): Device? {
        return device
    }

    fun isRecordingVideo(): Boolean {
        return isRecordingVideo
    }

    /**
     * 切换模式时，如果不是APP本地视频，则执行查询一次
     */
    fun onPlaybackModeChanged(mode: Int) {
        // Mode 1 returns without a query; every other value, including 0 and negatives, triggers
        // queryLocal.
        if (mode != 1) {
            // 设备端回放，则查询设备端视频
            queryLocal()
            return
        }
    }

    /**
     * Fetches events for the whole day that contains selectedTime, not only the time around it;
     * nothing is requested when no DatePart holds that time.
     */
    fun queryEvent(selectedTime: Long) {
        val datePart = findDatePart(selectedTime)
        if (datePart == null) {
            VLog.debug(TAG, "queryEvent -> 找不到选中时间所在的那一天，selectedTime = $selectedTime")
            return
        }

        // Millisecond bounds become seconds by integer division, e.g. 1700000000999 gives
        // 1700000000.
        val startTimeSec = (datePart.getStartTimestamp() / 1000)
        val endTimeSec = (datePart.getDateEndTimestamp() / 1000)
        launchTask {
            val deviceUUid = getDevice()?.uuid ?: return@launchTask
            val result =
                DeviceDataRepo.queryDevEvent(deviceUUid, 1, 5, startTimeSec, endTimeSec)
            // On success the list is read from result.errorInfo?.data, and a null is posted as
            // null; on failure only a log line is written, so observers keep the previous list.
            if (result.isSuccess) {
                val response = result.errorInfo
                devEventsLiveData.postValue(response?.data)
            } else {
                VLog.debug(logTag, "请求失败，errorCode = ${result.errorCode}")
            }
        }
    }

    /**
     * 查询设备端视频
     */
    fun queryLocal() {
        val camera = CameraManager.instance.camera
        // Asks for every recording from time 0 up to the current moment.
        camera.requestRecordingList(
            startTime = 0L,
            endTime = System.currentTimeMillis()
        )
        launchTask {
            // Fallback: if nothing has filled datePartsLiveData after 30 seconds, an empty list is
            // posted so observers still receive a value. If a non-empty list has arrived by then,
            // it is left alone.
            delay(30 * 1000L)
            if (datePartsLiveData.value.isNullOrEmpty()) {
                datePartsLiveData.postValue(emptyList())
            }
        }
    }

    fun setRecordingVideo(isRecordingVideo: Boolean) {
        this.isRecordingVideo = isRecordingVideo
    }

    /**
     * 切换录像
     */
    fun switchRecordVideoEnable(
        enable: Boolean? = null,
        action: (Boolean, String?) -> Boolean
    ) {
        // An explicit enable wins; otherwise the current state is toggled, and an unset state
        // counts as false, so the first toggle starts recording.
        val finalValue = enable ?: !(recordVideoStateLiveData.value ?: false)
        launchTask {
            val success: Boolean
            if (finalValue) {
                loadingState.postValue(true)
                // Any file left at the previous path is deleted before a fresh path is taken.
                recordFilePath?.let { File(it).delete() }
                recordFilePath = StoragePaths2.newVideoPath()
                // The action receives true and the new path, and its Boolean return decides
                // success.
                success = action(true, recordFilePath)
                loadingState.postValue(false)

                showToast(choose(success, StringIds.start_recording, StringIds.recoding_fail_plz_retry))
            } else {
                // Stopping passes a null path, and saveRecordVideo runs whatever the action
                // returned.
                success = action(false, null)
                saveRecordVideo()
            }
            // On failure the state is posted as false for both start and stop, so observers see
            // "not recording" after any failed call.
            if (success) {
                recordVideoStateLiveData.postValue(finalValue)
            } else {
                showToast(StringIds.recoding_fail_plz_retry)
                recordVideoStateLiveData.postValue(false)
            }
        }
    }

    /**
     * 切换录屏声音开关
     *
     * @param enable [Boolean] 新的状态
     */
    fun setSoundEnabled(enable: Boolean? = null): Boolean {
        // With enable null, the result is true only when the current value is exactly false. A
        // value never set (null) and true both give false.
        val newValue = enable ?: (soundEnabledLiveData.value == false)
        if (newValue) {
            KeepScreenOn.instance.setEnabled(true)
        } else {
            KeepScreenOn.instance.release()
        }
        soundEnabledLiveData.value = newValue
        // The same value is stored in DeviceStore as well as in the LiveData.
        DeviceStore.instance.isLiveAndPlaybackSoundOn = newValue
        return newValue
    }

    /**
     * 拍照并保存到相册
     */
    fun takePhoto(takeAction: (String) -> Boolean) {
        VLog.debug(TAG, "回放拍照，播放器准备截图")
        launch {
            val appSavePath = StoragePaths2.newImagePath()
            // The Boolean from takeAction is ignored; success is judged only by whether a file
            // exists at appSavePath afterwards.
            val uri = withContext(Dispatchers.IO) {
                takeAction(appSavePath)

                VLog.debug(TAG, "回放拍照，播放器截图，appSavePath = $appSavePath")
                val file = File(appSavePath)
                if (file.exists()) {
                    // 截图全路径并添加到相册
                    val uri = AlbumUtils.addToLocalAlbum(file)
                    file.delete()
                    VLog.debug(TAG, "回放拍照，文件存在，添加到手机相册并删除缓存文件")
                    uri
                } else {
                    null
                }
            }

            if (uri != null) {
                mediaUriLiveData.value = uri
                showToast(StringIds.tips_screenshot_save_album)
            } else {
                showToast(StringIds.tips_screenshot_fail)
            }
        }
    }

    /**
     * 选中了具体的日
     */
    fun selectDate(datePart: DatePart, dateBarUpdateAction: (Int) -> Unit) {
        // Without a date list nothing changes. indexOf relies on DatePart equality and gives -1
        // for a part not in the list.
        val dateParts = datePartsLiveData.value ?: return
        val newIndex = dateParts.indexOf(datePart)
        // Selection flags are rewritten and the callback is called only when the index changes;
        // flags are matched by dateStr, not by identity. The index itself is stored on every call.
        if (selectedDateIndex != newIndex) {
            dateParts.forEach { part ->
                part.isSelected = (part.dateStr == datePart.dateStr)
            }
            dateBarUpdateAction(newIndex)
        }
        selectedDateIndex = newIndex
    }

    /**
     * 选中的具体的某个时间片
     */
    fun selectDateTime(
        datePart: DatePart,
        newTimePart: TimePart?,
        selectedTime: Long,
        dateBarUpdateAction: (Int) -> Unit
    ) {
        // With a time slot, the nearest event on that day is paired with the time and published;
        // without one, only null is posted to the timer and selectedTimeLiveData keeps its old
        // value.
        if (newTimePart != null) {
            val matchEvent = datePart.findEventNear(selectedTime)
            selectedTimeLiveData.value = ThumbBean(selectedTime, matchEvent)
            timer.post(selectedTime)
        } else {
            timer.post(null)
        }
        // The day is selected after the time, so the date bar callback runs only if the day
        // changed.
        selectDate(datePart, dateBarUpdateAction)
    }

    override fun onCleared() {
        // The debouncer is cancelled before the parent cleanup runs.
        timer.cancel()
        super.onCleared()
    }

    /**
     * 添加日期标记到Map中
     *
     * @param markMap 存储日期标记的Map
     * @param year 年份
     * @param month 月份
     * @param day 日期
     * @param hasNormalEvent 是否有普通事件
     * @param hasWarningEvent 是否有告警事件
     */
    fun addDateMarker(
        markMap: MutableMap<String, Calendar2>,
        year: Int,
        month: Int,
        day: Int,
        hasNormalEvent: Boolean = false,
        hasWarningEvent: Boolean = false
    ) {
        // ARGB hex literals exceed Int range as Long values, so toInt keeps the same bit pattern
        // as a signed Int.
        val normalEventColor = 0xFF008800.toInt() // 绿色
        val warningEventColor = 0xFF13ACF0.toInt() // 蓝色

        val calendar = Calendar2().apply {
            this.year = year
            this.month = month
            this.day = day
            // Every marked day gets this base color and scheme text; the event dots are added only
            // when their flags are true.
            this.schemeColor = Color.parseColor("#FFD946")
            this.scheme = "视频有记录"
            // 事件标记使用不同颜色的小点
            if (hasNormalEvent) {
                addScheme(normalEventColor, "普通事件")
            }
            if (hasWarningEvent) {
                addScheme(warningEventColor, "告警事件")
            }
        }

        // The key is calendar.toString(), so a second marker for the same date replaces the first.
        markMap[calendar.toString()] = calendar
    }

    fun findDatePart(selectedTime: Long): DatePart? {
        // Returns the first day that contains the timestamp, or null when the list is unset or no
        // day matches.
        return datePartsLiveData.value?.find { it.isTimestampOnDate(selectedTime) }
    }

    /**
     * 获取时间方块对应的下一个事件的时间区间
     */
    fun findNextEventRange(selectedTime: Long): Pair<Long?, Long?> {
        // Returns the end of the unbroken run of recordings that contains selectedTime and the
        // start of the next recording after a gap. Example: slots 10:00-10:05, 10:05-10:10 and
        // 10:20-10:30 with a selection in the first slot give (10:10, 10:20). Both error exits
        // return (0, null).
        val dateParts = datePartsLiveData.value ?: return Pair(0, null)
        val datePart = dateParts.find { it.isTimestampOnDate(selectedTime) } ?: return Pair(0, null)

        val timeParts = datePart.timePartList
        var dateIndex = dateParts.indexOfFirst { it.isTimestampOnDate(selectedTime) }
        var timeIndex = timeParts.indexOfFirst { it.containsTimestamp(selectedTime) }

        if (dateIndex == -1 || timeIndex == -1) {
            return Pair(0, null)
        }

        var startTimestamp: Long = 0L
        var nextEventStartTime: Long? = null

        // Adjacent slots whose end equals the next start are joined. At a day's last slot, the run
        // continues into the next day only if that day's first slot starts exactly at this end;
        // otherwise that start becomes the result.
        while (nextEventStartTime == null && dateIndex < dateParts.size) {
            val currentDatePart = dateParts[dateIndex]
            val currentTimeParts = currentDatePart.timePartList

            if (timeIndex < currentTimeParts.size - 1) {

                // 检查当前 TimePart 的结束时间是否和下一个 TimePart 的开始时间相同
                // 如果都连续，表示是一个完整的区间，直接跳到下一个时间，直至找到一个不连续的，结束查找
                startTimestamp = currentTimeParts[timeIndex].endTime

                val nextStartTimestamp = currentTimeParts.getOrNull(timeIndex + 1)?.startTime
                if (nextStartTimestamp != null && startTimestamp == nextStartTimestamp) {
                    timeIndex++
                    continue // 表示是连续的，继续跳入下一个循环，查找下一个时段，直到找到结束位置
                }

                nextEventStartTime = nextStartTimestamp
                continue
            }
            // An empty day keeps the previous end and is skipped. Running past the last day leaves
            // the next start null.
            startTimestamp = currentTimeParts.getOrNull(timeIndex)?.endTime ?: startTimestamp
            dateIndex++
            timeIndex = 0
            val nextDayFirstPart = dateParts.getOrNull(dateIndex)?.timePartList?.firstOrNull()
            if (nextDayFirstPart != null && nextDayFirstPart.startTime != startTimestamp) {
                nextEventStartTime = nextDayFirstPart.startTime
            }
        }

        return Pair(startTimestamp, nextEventStartTime)
    }

    fun buildDateMarkers(): Map<String, Calendar2> {
        val markMap = mutableMapOf<String, Calendar2>()
        // Days flagged isEmptyDatePart get no marker, and no event flags are passed, so only the
        // base scheme appears.
        val dateParts = datePartsLiveData.value ?: return markMap
        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getDefault()
        }
        dateParts.forEach { datePart ->
            if (!datePart.isEmptyDatePart) {
                // One Calendar in the default time zone is reused for every day. MONTH is
                // zero-based, hence the +1; for example, January is 0 and becomes 1.
                calendar.timeInMillis = datePart.dateStartTimestamp
                addDateMarker(
                    markMap, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
        }
        return markMap
    }

    companion object {
        private const val TAG = "CameraPlaybackViewModel"
    }

}
