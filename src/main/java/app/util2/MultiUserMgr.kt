/*
 * Keeps per-uuid MultiUserInfoBean records in memory and gates preview, playback and talk actions
 * on them, running the action at once when the uuid has no record. putUserInfo fills records, and
 * decrementPlayback and resetUserInfo adjust them. Separately, it relays the active uuid and the
 * latest playback event to lifecycle-bound observers through LiveData. It also copies camera
 * switch and video quality from an update message into the stored device status.
 */
package app.util2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.common.VLog
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.utils.MultiUserInfoBean
import device.ui.isSwitchOn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * 多用户管理类
 */
class MultiUserMgr {

    companion object {
        /**
         * Created eagerly with the class; getInstance returns this same object.
         */
        @JvmField val instance = MultiUserMgr()
        fun getInstance() = instance
    }

    /**
     * 用户信息 map
     */
    private val userInfoMap = mutableMapOf<String, MultiUserInfoBean>()

    /***
     * 实时活动的用户
     */
    private val activeUuidLive = MutableLiveData<String>()

    /**
     * 回放用户信息
     */
    private val playbackLive = MutableLiveData<Triple<String, Long, DevUpdateData>?>()


    /**
     * 判断当前用户是否可以预览
     */
    fun canPreview(uuid: String): Boolean {
        // An unknown uuid defaults to allowed; a known record decides through canLive.
        val bean = userInfoMap[uuid]
        if (bean == null) {
            VLog.debug("MultiUserMgr", "取不到对应信息，直接允许预览")
            return true
        }
        return bean.canLive()
    }

    /**
     * 如果允许预览，则执行预览
     */
    fun previewIfAllowed(uuid: String, action: () -> Unit) {
        if (canPreview(uuid)) action()
    }

    /**
     * 如果允许回放，则执行回放
     */
    fun playbackIfAllowed(uuid: String, action: () -> Unit) {
        // An unknown uuid runs the action directly, matching canPreview's default; speakIfAllowed
        // follows the same pattern with canSpeak.
        val bean = userInfoMap[uuid]
        if (bean == null) {
            VLog.debug("MultiUserMgr", "取不到对应信息，直接允许回放")
            action()
            return
        }
        if (bean.canPlayback()) action()
    }

    /**
     * 如果允许对讲，则执行对讲
     */
    fun speakIfAllowed(uuid: String, action: () -> Unit) {
        val bean = userInfoMap[uuid]
        if (bean == null) {
            VLog.debug("MultiUserMgr", "取不到对应信息，直接允许对讲")
            action()
            return
        }
        if (bean.canSpeak()) action()
    }

    /***
     * 更新实时活动的用户
     */
    fun setActiveUuid(uuid: String) {
        // setValue requires the main thread, and observers see only the newest uuid, not every one
        // set.
        activeUuidLive.value = uuid
    }

    fun observeActiveUuid(lifecycleOwner: LifecycleOwner, observer: Observer<String?>) {
        activeUuidLive.observe(lifecycleOwner, observer)
    }


    /**
     * 更新回放用户信息
     */
    fun postPlayback(uuid: String, time: Long, devData: DevUpdateData) {
        // Also a setValue call, so it is bound to the main thread; each call wraps its three
        // arguments in a new Triple.
        playbackLive.value = Triple(uuid, time, devData)
    }

    fun observePlayback(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Triple<String, Long, DevUpdateData>?>
    ) {
        playbackLive.observe(lifecycleOwner, observer)
    }

    /**
     * 设置用户信息
     */
    fun putUserInfo(uuid: String, multiUserInfoBean: MultiUserInfoBean) {
        userInfoMap[uuid] = multiUserInfoBean
        VLog.debug("MultiUserMgr", "更新多用户信息 Map：$userInfoMap")
    }

    /***
     *  回放数手动减一
     */
    fun decrementPlayback(uuid: String) {
        // An unknown uuid is ignored, and the count floors at zero: playback 1 becomes 0 and 0
        // stays 0. copy builds a new bean, so the old instance is left unchanged.
        val bean = userInfoMap[uuid] ?: return
        val newBean = bean.copy(playback = max(bean.playback - 1, 0))
        VLog.debug("MultiUserMgr", "回放数手动减一，newBean = $newBean")
        userInfoMap[uuid] = newBean
    }

    /**
     * 重置用户信息
     */
    fun resetUserInfo(uuid: String) {
        // Stores a default bean instead of removing the key, so later checks use that bean's
        // defaults rather than the unknown-uuid fallback.
        userInfoMap[uuid] = MultiUserInfoBean()
        VLog.debug("MultiUserMgr", "重置多用户信息 uuid = $uuid")
    }

    /**
     * 更新数据库，根据 MQTT 的数据
     */
    fun updateDBFromMQTT(uuid: String, devUpdateData: DevUpdateData) {
        // Runs the query and the write in a coroutine on a fresh MainScope, so this returns before
        // the database changes.
        MainScope().launch {
            //查询数据库
            val device = DeviceDataRepo.queryDeviceByUuid(uuid)
            device?.let {
                val deviceStatus = device.deviceStatus
                val cameraSwitch = devUpdateData.cameraSwitch
                // Only fields present in the message overwrite the status, yet the status is saved
                // even when neither was present.
                if (cameraSwitch != null) {
                    deviceStatus.camEnable = cameraSwitch.isSwitchOn()
                }
                val videoQuality=devUpdateData.videoQuality
                if (videoQuality!=null){
                    deviceStatus.videoQuality=videoQuality
                }
                DeviceDataRepo.updateDeviceStatus(deviceStatus)
            }
        }
    }
}
