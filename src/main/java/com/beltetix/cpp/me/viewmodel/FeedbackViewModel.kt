/*
 * Drives the feedback screen. It pages the user's feedback threads and each thread's chat messages
 * from MeDataRepo, marks fetched unread messages as read, sends replies, and submits new feedback
 * with an optional diagnostics zip. Results reach the UI only through the LiveData fields, which
 * are posted from background tasks started by launchTask or launchRequest. Both paging queries
 * share one lastFeedbackId cursor and one cursorGeneration counter. A refresh resets the cursor
 * and bumps the generation, so a page still in flight from before the refresh cannot overwrite the
 * new cursor.
 */
package com.beltetix.cpp.me.viewmodel

import androidx.lifecycle.MutableLiveData
import app.cloud.CloudMgr
import app.file.FileUtils
import app.file.StoragePaths2
import app.prefs.AccountPrefs
import app.res.StringIds
import app.util.SystemUtils
import app.util.TimeUtils
import app.util2.AppTabs
import zip.ZipUtils
import com.google.gson.Gson
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.me.data.FeedbackBean
import com.beltetix.cpp.me.data.FeedbackBody
import com.beltetix.cpp.me.data.FeedbackChatBean
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.feedback.FeedbackCategory
import holder.ValueHolder
import java.io.File

/**
 * 用户反馈相关
 */
class FeedbackViewModel : BaseViewModel() {

    private val gson = Gson()

    val userManager by lazy {
        AccountPrefs.instance
    }
    /**
     * Paging cursor shared by the feedback list and the chat list. It holds the id of the last
     * item of the latest accepted page, and 0 means start from the first page.
     */
    private var lastFeedbackId = 0L
    /**
     * Incremented on every refresh. Each query captures it before launching and advances the
     * cursor only if it is still unchanged when the page arrives.
     */
    private var cursorGeneration = 0
    /**
     * A page shorter than this ends paging. For example, 20 items posts false to the noMore flag,
     * while 12 items posts true.
     */
    private val pageSize = 20

    //为true时表示已无下一页
    val noMoreFeedbackLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    //所有的FB
    val feedbackListLiveData by lazy {
        MutableLiveData<List<FeedbackBean>>()
    }

    //新的聊天内容
    val newChatLiveData by lazy {
        MutableLiveData<List<FeedbackChatBean>>()
    }
    val chatLiveData by lazy {
        MutableLiveData<List<FeedbackChatBean>>()
    }

    //为true时表示聊天已无下一页
    val noMoreChatLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val submitLogLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    //设备列表
    val deviceListLiveData by lazy {
        MutableLiveData<List<ValueHolder<Device>>>()
    }

    //反馈内容类型
    val feedbackTypeLiveData by lazy {
        MutableLiveData<List<FeedbackCategory>>()
    }

    //反馈提交结果
    val submitResultLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    //加载所有设备，默认选中第一个
    fun loadDeviceData() {
        // Each device is wrapped in a ValueHolder, and only the first one gets flag = true as the
        // default selection. No devices posts an empty list with nothing flagged.
        launchTask {
            val deviceList = DeviceDataRepo.queryAllDevice()
            val resultList = deviceList.map {
                ValueHolder(it)
            }
            if (resultList.isNotEmpty()) {
                resultList[0].flag = true
            }
            deviceListLiveData.postValue(resultList)
        }
    }

    /**
     * 查询FB对应的聊天
     * refresh 当为true，清空lastFeedbackId
     */
    fun queryFeedbackChatList(feedbackId: Long, refresh: Boolean = false) {
        // The reset happens under the lock on the calling thread, before the generation is read,
        // so this task captures the new generation.
        if (refresh) synchronized(this) { lastFeedbackId = 0L; cursorGeneration++ }
        val generation = synchronized(this) { cursorGeneration }
        launchTask {
            val remoteResult = MeDataRepo.queryFeedbackMsg(feedbackId, pageSize = pageSize, lastFeedbackId = lastFeedbackId)
            if (remoteResult.isSuccess) {
                // Null data ends the task without posting a list or the noMore flag.
                val chatList = remoteResult.errorInfo?.data ?: return@launchTask
                //所有反馈消息都已读
                readAllFeedbackMsg(chatList)
                // A refreshed page goes to newChatLiveData and later pages go to chatLiveData, so
                // observers can tell a fresh list from a further page.
                if (refresh) {
                    newChatLiveData.postValue(chatList.toMutableList())
                } else {
                    chatLiveData.postValue(chatList.toMutableList())
                }
                // An empty page leaves the cursor unchanged. Otherwise the cursor moves to the
                // last message's id, unless a refresh happened since launch.
                val chatBean = chatList.lastOrNull()
                if (chatBean != null) {
                    synchronized(this@FeedbackViewModel) {
                        if (generation == cursorGeneration) lastFeedbackId = chatBean.id
                    }
                }
                noMoreChatLiveData.postValue(chatList.size < pageSize)
            }
        }
    }

    /**
     * 查询所有的反馈
     * refresh 当为true，清空lastFeedbackId
     */
    fun queryFeedbackList(refresh: Boolean = false) {
        if (refresh) {
            synchronized(this) { lastFeedbackId = 0L; cursorGeneration++ }
        }
        val generation = synchronized(this) { cursorGeneration }
        launchTask {
            val remoteResult = MeDataRepo.queryAllFeedback(pageSize = pageSize, lastFetchId = lastFeedbackId)
            if (remoteResult.isSuccess) {
                val list = remoteResult.errorInfo?.data ?: return@launchTask
                // A refresh replaces the list; otherwise the page is appended to the current
                // value. With 20 items shown and 5 new ones, 25 are posted. orEmpty covers the
                // case where nothing has been posted yet.
                feedbackListLiveData.postValue(if (refresh) list else feedbackListLiveData.value.orEmpty() + list)
                val fbBean = list.lastOrNull()
                if (fbBean != null) {
                    synchronized(this@FeedbackViewModel) {
                        if (generation == cursorGeneration) lastFeedbackId = fbBean.id
                    }
                }
                noMoreFeedbackLiveData.postValue(list.size < pageSize)
            }
        }
    }

    //反馈类型筛选项
    fun queryFeedbackTypeData() {
        // Each JSON element is parsed by Gson into a FeedbackCategory. A null response still posts
        // an empty list.
        launchRequest {
            val json = MeDataRepo.queryFeedbackTypeData()
            val list = mutableListOf<FeedbackCategory>()
            json?.forEach { element ->
                list.add(gson.fromJson(element, FeedbackCategory::class.java)!!)
            }
            feedbackTypeLiveData.postValue(list)
        }
    }

    /**
     * 全部已读反馈消息
     */
    private fun readAllFeedbackMsg(chatList: List<FeedbackChatBean>) {
        // An empty list starts no task. Only unread messages are touched: each is marked read on
        // the server (id as string), then in local storage.
        if (chatList.isEmpty()) return
        launchTask {
            chatList.forEach {
                if (it.unread) {
                    val feedbackMsgId = it.id
                    //线上消息已读
                    MeDataRepo.readFeedbackMsgStatus(feedbackMsgId.toString())
                    //本地消息已读
                    MeDataRepo.read(feedbackMsgId)
                }
            }
        }
    }

    // 回复反馈消息
    fun sendFeedback(feedbackContent: String, feedbackId: Long) {
        launchTask {
            // A missing user or an empty username ends the task without sending anything or
            // showing a toast.
            val phoneNumber = userManager.user?.username ?: ""
            if (phoneNumber.isNotEmpty().not()) return@launchTask
            val remoteResult = MeDataRepo.feedbackMsg(phoneNumber, feedbackContent, feedbackId, TimeUtils.getServerTimeMillis())
            if (remoteResult.isSuccess) {
                showToast(StringIds.submit_success_thanks)
                // On success the chat is reloaded as a refresh, restarting from the first page so
                // the new reply appears.
                queryFeedbackChatList(feedbackId, true)
            } else {
                showToast(StringIds.submit_fail)
            }
        }
    }

    /**
     * 提交反馈信息
     *
     * @param feedbackBody 反馈基础参数
     */
    fun submitFeedback(feedbackBody: FeedbackBody) {
        // Read on the calling thread before the task starts; the log zip is uploaded only if
        // the submit-log box is already checked here.
        val ready = submitLogLiveData.value ?: false
        launchTask {
            // Device info and push info are written as text files in the temp dir. They are zipped
            // together with the log directory and the app database file, then deleted whether or
            // not zipping worked.
            val sdRoot = StoragePaths2.tempDir()
            val phoneInfo = SystemUtils.getAppInfo()
            val pushInfo = AppTabs.getPushInfo()
            val phoneInfoFile = FileUtils.writeTxt(sdRoot, "phoneInfo", phoneInfo)
            val pushInfoFile = FileUtils.writeTxt(sdRoot, "pushInfo", pushInfo)
            //----------------- log日志
            val logFile = File(StoragePaths2.logDir())
            //---------------- db
            val dbFilePath = StoragePaths2.appDataDir() + "databases/cpp.db"
            val dbFile = File(dbFilePath)
            // The zip name is the temp dir followed by cpp_feedback_, a 14-digit timestamp from
            // server time, and .zip.
            val zipFileName = "${sdRoot}cpp_feedback_${TimeUtils.formatDate(TimeUtils.getServerTimeMillis(), "yyyyMMddHHmmss")}.zip"
            val zipFile = File(zipFileName)
            ZipUtils.zipFiles(listOf(phoneInfoFile, pushInfoFile, logFile, dbFile), zipFile, "")
            //删除文件
            phoneInfoFile?.delete()
            pushInfoFile?.delete()

            //ready == true上传日志才会用到这个上传结果
            val result = if (ready) {
                CloudMgr.uploadALiYun(3, zipFile)
            } else {
                null
            }
            zipFile.delete()

            //设置日志名
            feedbackBody.logName = result
            val commonResult = MeDataRepo.feedback(feedbackBody)
            // The success flag is posted before the matching toast is shown.
            submitResultLiveData.postValue(commonResult.isSuccess)
            if (commonResult.isSuccess) {
                showToast(StringIds.feedback_success)
            } else {
                showToast(StringIds.feedback_fail)
            }
        }
    }
}
