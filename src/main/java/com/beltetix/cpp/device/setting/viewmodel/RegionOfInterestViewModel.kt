/*
 * Loads a device's region-of-interest settings over MQTT into roiLiveData and saves edits through
 * saveSetting. On success it posts the new value, and on failure it posts the caller's previous
 * value. loadRoi records the device UUID that later saves use, so it must run first.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import app.drawable.StringResIds
import app.mqtt.MqttMgr
import app.protocol.choose
import app.res.StringIds
import app.util2.DeviceUtils
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.QueryDevDataByMqttBody
import com.beltetix.cpp.device.data.ROIWrapper

class RegionOfInterestViewModel : DeviceSettingViewModel() {
	
	val roiLiveData by lazy { MutableLiveData<ROIWrapper>() }

	/** The device's current region of interest, as it reports it over MQTT. */
	fun loadRoi(uuid: String) {
		deviceUuid = uuid
		launch {
			val rsp = MqttMgr.instance.queryDevData(uuid, QueryDevDataByMqttBody(roiArea = 1)) ?: return@launch
			val roiArea = DeviceUtils.parseDevData(rsp.data.toString()).roiArea?.value
			// Posts null when the value is missing or is not valid ROIWrapper JSON.
			roiLiveData.postValue(runCatching { gson.fromJson(roiArea, ROIWrapper::class.java) }.getOrNull())
		}
	}
	
	fun saveROI(backValue: ROIWrapper?, isQueryDevData: Boolean = false, newValue: () -> ROIWrapper?) {
		// Built before launching, from roiLiveData as it stands now; a null result saves a default
		// ROIWrapper.
		val roiWrapper = newValue() ?: ROIWrapper()
		launch {
			val deviceUuid = this@RegionOfInterestViewModel.deviceUuid
			val settingRequest = DevUpdateData(roiArea = gson.toJson(roiWrapper))
			val success = saveSetting(deviceUuid, settingRequest)
			if (success) {
				roiLiveData.postValue(roiWrapper)
				if(isQueryDevData){
					// 查询设备属性
					val queryDevDataByMqttBody = QueryDevDataByMqttBody(sdCode = 1)
					val response = MqttMgr.instance.queryDevData(this@RegionOfInterestViewModel.deviceUuid, queryDevDataByMqttBody)
					val data = (response?.data?.toString() ?: "")
					val devData = DeviceUtils.parseDevData(data)
					// A missing sdCode becomes -1 and counts as normal; only 2 shows the storage
					// error.
					val sdCodeValue = devData.sdCode?.value ?: -1
					if(sdCodeValue == 2){//sd卡异常
						showToast(StringIds.pet_occurrences_storage_error)
					}else{//sd卡 正常
						showToast(StringResIds.common_set_success)
					}
				}else{
					showToast(StringResIds.common_set_success)
				}
			} else {
				roiLiveData.postValue(backValue)
				showToast(StringResIds.common_set_fail)
			}
		}
		
	}
	
	fun setRoiEnabled(enable: Boolean) {
		// Because enable is passed as isQueryDevData, only turning the region on checks the SD
		// card after saving.
		saveROI(roiLiveData.value, enable) {
			(roiLiveData.value ?: ROIWrapper()).copy(status = enable.choose(1, 0))
		}
	}
	
	fun setRoiAlert(alert: Boolean) {
		saveROI(roiLiveData.value) {
			(roiLiveData.value ?: ROIWrapper()).copy(pushSwitch = alert.choose(1, 0))
		}
	}
	
}
