/*
 * Keeps the user's device list and each online device's live settings for the UI. queryDeviceList
 * fetches the list, stores it in the local database and the MQTT manager, posts it, and then
 * starts queryDevDataAndUpdateDevDB. That method polls every online device over MQTT in parallel,
 * copies the camera, microphone and video-quality values into the stored device status, and posts
 * the parsed data. Removing or renaming a device sends a request and, on success, reloads the list
 * through queryDeviceList.
 */
package com.beltetix.cpp.device.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.IotvRemoveBody
import com.beltetix.cpp.device.data.IotvUpdateInfoBody
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import device.DeviceStore
import device.ui.isSwitchOn
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import app.mqtt.MqttMgr
import network2.isNetworkError
import app.res.StringIds
import app.drawable.StringResIds
import app.util2.DeviceUtils
import app.player.ui.VideoQuality

class DeviceViewModel : BaseViewModel() {

    companion object

    /**
     *设备列表
     */
    val deviceList = MutableLiveData<List<Device>>()

    /**
     * Null when no list has been posted or the list is empty; updateDeviceStatus falls back to
     * this device when no id is given.
     */
    val lastDevice: Device?
        get() = deviceList.value?.lastOrNull()

    //设备数据
    val devDataLiveData: MutableLiveData<Map<String, DevData>> by lazy {
        MutableLiveData<Map<String, DevData>>()
    }

    /**
     * 加载中
     */
    var loading = false

    /**
     * 查询设备数据
     */
    private fun queryDevDataAndUpdateDevDB(list: List<Device>) {
        launchTask {
            val onlineDeviceList = ArrayList<Device>().let {
                for (device in list) {
                    if (device.isOnline) {
                        it.add(device)
                    }
                }
                it
            }

            // Gives each online device its own async job keyed by uuid, so all devices are polled
            // at the same time; if two devices share a uuid, only the later one is kept.
            val devDataMapDeffer = onlineDeviceList.associate {
                val uuid = it.uuid
                uuid to async {
                    runBlocking {
                        // Waits 800 ms, then makes up to three queries, pausing 800 ms only
                        // between failed ones; if all three return null, the result is null.
                        var times = 3
                        var respBean: MqttResponseBean? = null
                        delay(800)
                        do {
                            respBean = MqttMgr.instance.queryDevData(uuid, timeoutMs = 3000L)
                            times -= 1
                            if (times > 0 && respBean == null) {
                                delay(800)
                            }
                        } while (times > 0 && respBean == null)
                        respBean
                    }
                }
            }

            // Awaiting in map order still takes only about as long as the slowest device, because
            // every job was started above.
            val devDataResult = devDataMapDeffer.map {
                Pair(it.key, it.value.await())
            }.toMap()

            // The value is null when the device never replied or its reply carried no data.
            val devDataMap = devDataResult.mapValues {
                it.value?.data?.toString()?.let { json ->
                    DeviceUtils.parseDevData(json)
                }
            }

            devDataMap.forEach {
                // Reads the device back from the repository by uuid, so the status written is the
                // stored copy; uuids with no stored device are skipped.
                val device = DeviceDataRepo.queryDeviceByUuid(it.key)
                device?.let { device ->
                    it.value?.let { devData ->
                        val deviceStatus = device.deviceStatus
                        deviceStatus.camEnable = devData.cameraSwitch.isSwitchOn()
                        deviceStatus.microEnable = devData.micSwitch.isSwitchOn()
                        deviceStatus.videoQuality =
                            devData.videoQuality?.value ?: VideoQuality.DEFAULT.value
                        DeviceDataRepo.updateDeviceStatus(deviceStatus)
                    }
                }
            }
            // Devices without parsed data are dropped, so the posted map holds only devices that
            // answered.
            devDataLiveData.postValue(devDataMap.filterValues { it != null }
                .mapValues { it.value!! })
        }
    }

    /**
     * 查询设备列表
     */
    fun queryDeviceList() {
        launchTask {
            val resp = DeviceDataRepo.queryDeviceList()
            // On failure, an empty list is posted so observers clear their view, and no device
            // data is queried.
            if (!resp.isSuccess) {
                deviceList.postValue(listOf<Device>())
                return@launchTask
            }
            // A null payload becomes an empty list, which is still saved and posted as usual.
            val data = resp.errorInfo?.data ?: emptyList()
            val list = ArrayList<Device>(data.size).let { dList ->
                data.forEach {
                    dList.add(it.toDeviceEntity())
                }
                dList
            }

            list.forEach {
            }

            // The database is written before the data query starts, because that query looks
            // devices up there by uuid.
            DeviceDataRepo.updateDeviceList(list)
            MqttMgr.instance.updateMap(list)
            deviceList.postValue(list)
            queryDevDataAndUpdateDevDB(list)
        }
    }

    /**
     * 删除设备
     */
    fun removeDevice(device: Device) {
        launchRequest(block = {
            val resp = DeviceDataRepo.removeDevice(IotvRemoveBody(device.uuid))
            if (resp.errorCode == 0) {
                queryDeviceList()
                DeviceStore.instance.updateSelectionState()
                DeviceDataRepo.deleteDevice(device.id)
                showToast(StringResIds.common_delete_success)
            } else if (resp.throwable?.isNetworkError != true) {
                showToast(StringIds.tips_delete_fail)
            }
        })
    }

    /**
     *修改设备信息
     * @param uuid String
     * @param nickname String
     */
    fun updateDeviceInfo(uuid: String, nickname: String) {
        launchRequest(block = {
            val resp = DeviceDataRepo.updateDeviceInfo(IotvUpdateInfoBody(uuid, nickname))
            when (resp.errorCode) {
                0 -> {
                    showToast(StringIds.tips_device_name_modify_success)
                    queryDeviceList()
                }
                340224 -> {
                    showToast(StringResIds.common_no_permission)
                }
                339971 -> {
                    showToast(StringIds.tips_device_no_exit)
                }
                629139 -> {
                    showToast(StringResIds.common_sensitive_word_modify_tips)
                }
                else -> {
                    showToast(StringIds.tips_rename_fail)
                }
            }

        })
    }

    /**
     *修改设备状态
     * @param deviceId Long
     * @param isRecPlay Boolean?
     */
    fun updateDeviceStatus(deviceId: Long? = null, isRecPlay: Boolean? = null) {
        launchTask {
            // A null isRecPlay makes the call do nothing; otherwise its value is written to
            // camEnable.
            val enable = isRecPlay ?: return@launchTask
            val device = if (deviceId == null) {
                lastDevice?.let {
                    DeviceDataRepo.queryDeviceById(it.id)
                }
            } else {
                DeviceDataRepo.queryDeviceById(deviceId)
            }
            device?.let {
                val deviceStatus = it.deviceStatus
                deviceStatus.camEnable = enable
                // The save runs as a separate task, so this task ends without waiting for it.
                launchTask {
                    DeviceDataRepo.updateDeviceStatus(deviceStatus)
                }
            }
        }
    }
}
