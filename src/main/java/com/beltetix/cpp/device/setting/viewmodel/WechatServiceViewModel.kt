/*
 * Fetches the WeChat binding status and binding token from DeviceDataRepo and posts each
 * successful response's errorInfo to its own LiveData.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.WechatBindStatusResponse
import com.beltetix.cpp.device.data.WechatBindTokenResponse

class WechatServiceViewModel : BaseViewModel() {
	
	val bindTokenLiveData by lazy { MutableLiveData<WechatBindTokenResponse>() }
	
	val bindStatusLiveData by lazy { MutableLiveData<WechatBindStatusResponse>() }
	
	fun queryBindStatus() {
		launch {
			val response = DeviceDataRepo.queryWechatBindStatus()
			if (response.isSuccess) {
				// Failed responses post nothing, so observers keep the last value.
				bindStatusLiveData.postValue(response.errorInfo)
			}
		}
	}
	
	fun queryBindToken() {
		launch {
			val response = DeviceDataRepo.queryWechatBindToken()
			if (response.isSuccess) {
				bindTokenLiveData.postValue(response.errorInfo)
			}
		}
	}
	
	
}
