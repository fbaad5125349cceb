/*
 * Backs a device's live preview screen: LiveData fields hold camera, microphone, talk and
 * recording state for the view, and UI-triggered actions update them. bindDevice must run first,
 * because loadData reads device and the camera, recording and talk actions use the deviceUuid it
 * sets. Camera state loops back to storage: loadData or switchCameraEnable set camEnable, and the
 * source added in init writes each new value into the stored device status. Recording keeps one
 * temp file in videoPath, created on start and moved to the album by saveRecordVideo on stop.
 */
package com.beltetix.cpp.device.preview.viewmodel

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import audio.AudioController
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Device
import com.beltetix.common.database.entities.DeviceStatus
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import device.DeviceStore
import app.protocol.choose
import app.file.FileUtils
import app.file.StoragePaths2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.VLog
import app.res.StringIds
import app.util2.AlbumUtils
import app.util2.MultiUserMgr

class CameraLiveViewModel : DeviceSettingViewModel() {
    /**
     * Replaced on each recording start after the previous file is deleted, and read by
     * saveRecordVideo.
     */
    private var videoPath: String? = null

    val camEnable = MutableLiveData<Boolean>() // 摄像头开关
    val micEnable = MutableLiveData<Boolean>() // 麦克风开关
    val talking = MutableLiveData<Boolean>() // 正在喊话
    val micSwitch = MutableLiveData<Boolean>() // 录音设置开关
    val recordEnable = MutableLiveData<Boolean>() // 正在录视频
    val screenshotUrl = MutableLiveData<String>() // 当前抓拍的地址
    val videoUri = MutableLiveData<Uri>() // 新录的视频

    /**
     * MediatorLiveData only observes its sources while it has an active observer, so the camEnable
     * write-back in init runs only then.
     */
    val deviceStatusLiveData: MediatorLiveData<DeviceStatus> = MediatorLiveData<DeviceStatus>()
    var device: Device? = null
        private set

    init {
        // 摄像头开关变化时同步到数据库中的设备状态
        deviceStatusLiveData.addSource(camEnable) { camEnable ->
            launchTask {
                // If the device or its status is missing from the database, the change is dropped.
                DeviceDataRepo.queryDeviceByUuid(deviceUuid)?.apply {
                    deviceStatus?.apply {
                        this.camEnable = camEnable!!
                        DeviceDataRepo.updateDeviceStatus(this)
                    }
                }
            }
        }
    }

    fun bindDevice(device: Device) {
        this.device = device
        formatLiveData.value = device.videoQuality
        // The init write-back, switchCameraEnable, switchRecordVideoEnable and switchTalking all
        // use this uuid.
        deviceUuid = device.uuid
    }

    var permissionDialogPending = false

    /**
     * 获取设备配置
     */
    fun loadData() {
        launch {
            // Without a bound device nothing is loaded.
            val deviceUuid = device?.uuid ?: return@launch
            val curConfig = DeviceDataRepo.queryDeviceByUuid(deviceUuid)
            if (curConfig != null) {
                val curCamEnable = curConfig.camEnable // 摄像头
                val curMicEnable = curConfig.microEnable  // 麦克风
                val curNickname = curConfig.nickname // 摄像头昵称

                VLog.debug(logTag, "预览页从数据库读取设备信息：curCamEnable = $curCamEnable，curMicEnable = $curMicEnable，curNickname = $curNickname")
                // Setting camEnable can also trigger the init write-back, storing the value it was
                // just read from.
                camEnable.value = curCamEnable
                // The stored microphone setting feeds micSwitch, the setting toggle, not
                // micEnable, which tracks local audio.
                micSwitch.value = curMicEnable
                nicknameLiveData.postValue(curNickname)
            }
        }
    }

    /**
     * 下载并显示截图
     */
    fun takePhoto(remoteUrl: String) {
        showToast(StringIds.tips_screenshot_save_album)
        screenshotUrl.value = remoteUrl
        // If no file exists after the download, uri stays null and the failure is only logged,
        // though the success toast was already shown.
        val localPath = StoragePaths2.remoteTempPath(remoteUrl)
        launchTask {
            FileUtils.download(remoteUrl, localPath)
            val file = File(localPath)

            var uri: Uri? = null
            if (file.exists()) {
                uri = AlbumUtils.addToLocalAlbum(file)
                // The temp copy is deleted whether or not addToLocalAlbum returned a uri.
                file.delete()
            }
            VLog.debug("CameraLiveViewModel", "下载抓拍：$remoteUrl${choose(uri != null, " 成功", " 失败")}")
        }
    }

    /**
     * 关闭录像后保存录像到本地图库
     */
    fun saveRecordVideo() {
        launch {
            val path = videoPath ?: return@launch
            val file = File(path)
            if (!file.exists()) {
                showToast(StringIds.tips_record_fail_not_exist)
                return@launch
            }
            // The file is deleted even when no uri comes back, so a failed save cannot be retried.
            val uri = withContext(Dispatchers.IO) {
                val durl = AlbumUtils.addToLocalAlbum(file)
                file.delete()
                return@withContext durl
            }
            if (uri != null) {
                videoUri.value = uri
                showToast(StringIds.tips_record_save_album)
            } else showToast(StringIds.tips_record_fail)
        }
    }

    /**
     * 开启摄像头
     */
    fun switchCameraEnable() {
        launchTask {
            // Only turns the camera on, and camEnable changes only if saveSetting reports success.
            val saved = saveSetting(deviceUuid, DevUpdateData(cameraSwitch = 1))
            if (saved) {
                camEnable.postValue(true)
            }
        }
    }

    /**
     * 切换 -> 录像
     * enable 为 null 时取反当前状态
     */
    fun switchRecordVideoEnable(enable: Boolean? = null, action: (Boolean, String?) -> Boolean) {
        // A null enable flips the current recording state, and an unset state counts as off.
        val start = enable ?: !(recordEnable.value ?: false)
        launchTask {
            // Example: with recordEnable true and enable null, start is false, so action(false,
            // null) stops recording and saveRecordVideo saves the file.
            val done = if (start) {
                recordStartingLiveData.postValue(true)
                // Deleting the old file first keeps at most one temp video on disk.
                videoPath?.let { File(it).delete() }
                videoPath = StoragePaths2.newVideoPath()
                val done = action(true, videoPath)
                recordStartingLiveData.postValue(false)
                // On a failed start the retry toast is shown here and again below.
                showToast(choose(done, StringIds.start_recording, StringIds.recoding_fail_plz_retry))
                done
            } else {
                val done = action(false, null)
                // Runs even if the stop action failed, as long as the file at videoPath exists.
                saveRecordVideo()
                done
            }
            if(done) {
                recordEnable.postValue(start)
            } else {
                showToast(StringIds.recoding_fail_plz_retry)
                // Any failure, including a failed stop, leaves recordEnable false.
                recordEnable.postValue(false)
            }
        }
    }

    /**
     * 说话，参数表示按下/抬起，长按的话就一直true
     */
    fun switchTalking(pressed: Boolean? = null) {
        val wasTalking = talking.value ?: false
        val enable = micSwitch.value
        val isPressed = if (pressed == null) !wasTalking else pressed
        // Example: pressed null while talking gives isPressed false and ends the talk; pressed
        // equal to the current state returns, so repeated true during a long press is ignored.
        if (wasTalking == isPressed) return
        if (isPressed) {
            // talking becomes true only inside this callback, so a refused request leaves it
            // false.
            MultiUserMgr.getInstance().speakIfAllowed(deviceUuid) {
                talking.value = true
                setMicEnable(true, false) // 本地功能，不关联开关
                // enable was read before the callback; the bus event is posted only when the
                // setting toggle was off.
                if (enable == false) {
                    LiveEventBus.get<Boolean>("live_mic_switch").post(true)
                }
            }
        } else {
            // 松开按钮，结束说话
            talking.value = false
            setMicEnable(false, false) // 本地功能，不关联开关
            if (enable == false) {
                LiveEventBus.get<Boolean>("live_mic_switch").post(false)
            }
        }
    }

    /**
     * 切换 -> 麦克风
     * isCloudAlum 为 true 时同时保存到 DeviceStore
     */
    fun setMicEnable(enable: Boolean? = null, isCloudAlum: Boolean = true) {
        // Null toggles, but only an explicit false gives true: an unset micEnable yields false and
        // releases audio.
        val enabled = enable ?: (micEnable.value == false)
        if (enabled) {
            AudioController.getInstance().setEnabled(true)
        } else {
            AudioController.getInstance().release()
        }
        // LiveData.setValue must be called on the main thread.
        micEnable.value = enabled
        if (isCloudAlum) {
            // Only calls with isCloudAlum true persist the sound setting; talk calls pass false.
            DeviceStore.instance.isLiveAndPlaybackSoundOn = enabled
        }
    }

    companion object
}
