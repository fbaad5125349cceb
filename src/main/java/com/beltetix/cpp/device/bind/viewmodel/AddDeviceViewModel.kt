/*
 * Runs the device binding flow. getToken fetches a token into tokenLiveData, generateQrCode
 * encrypts the token, SSID and password into a QR string, and getBindResult asks the server for
 * the binding outcome and maps it to a (success, status) pair in bindStatus. bindResultLiveData is
 * shared state: isBindable reads it to block further queries once a final result arrives, and
 * generateQrCode clears it so a new code can be queried.
 */
package com.beltetix.cpp.device.bind.viewmodel

import androidx.lifecycle.MutableLiveData
import app.camera.AesUtils
import app.common.VLog
import app.protocol.choose
import app.res.StringIds
import app.util2.AppTabs
import com.beltetix.common.base.mvvm.BaseViewModel
import network2.BaseApiResponse
import network2.isNetworkError
import com.beltetix.cpp.device.data.BindResultResponse
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.IotvBindResultBody
import com.beltetix.cpp.device.data.TokenResponse
import kotlinx.coroutines.Dispatchers

class AddDeviceViewModel : BaseViewModel() {

    val modelListLiveData: MutableLiveData<List<String>> by lazy { MutableLiveData() }

    val tokenLiveData:MutableLiveData<TokenResponse> by lazy { MutableLiveData() }

    val qrCodeLiveData:MutableLiveData<String> by lazy { MutableLiveData() }

    val bindStatus:MutableLiveData<Pair<Boolean,Int>> by lazy { MutableLiveData() }

    val bindResultLiveData:MutableLiveData<BaseApiResponse<BindResultResponse>> by lazy { MutableLiveData() }

    fun generateQrCode(ssid:String,password:String,token:String){
        val sb = StringBuilder()
        // For token "abc", SSID "Home" and password "pw", the text before encryption is
        // "t=abc&s=Home&p=pw".
        val data = sb.append("t=").append(token).append("&s=").append(ssid).append("&p=").append(password).toString()
        VLog.debug("QR code", "origin s=$ssid")
        qrCodeLiveData.postValue(AesUtils.encrypt(data))
        // Clearing the stored result makes isBindable return true again. LiveData.setValue must
        // run on the main thread.
        bindResultLiveData.setValue(null)
    }

    fun getBindResult(token:String){
        if(token.isEmpty()){
            return
        }
        if(!isBindable()){
            return
        }
        launchRequest {
            val response = DeviceDataRepo.getBindResult(IotvBindResultBody(token))
            // The response is stored before mapping, so later calls see it through isBindable.
            bindResultLiveData.setValue(response)
            when(response.errorCode){
                0->{
                    // Status 0 sets no bindStatus, which leaves isBindable true so another query
                    // can follow.
                    when(response.errorInfo?.status){
                        1->{
                            bindStatus.setValue(Pair(true, 1))
                        }
                        2->{
                            bindStatus.setValue(Pair(false,2))
                        }
                        3->{
                            bindStatus.setValue(Pair(false,3))
                        }
                    }
                }
                // bind failure codes, reported as status 2
                339969 ->{
                    bindStatus.setValue(Pair(false,2))
                }
                629142->{
                    bindStatus.setValue(Pair(false,2))
                }
            }
        }
    }

    fun getToken(){
        ///网络错误不弹出Toast
        launch(
            context= Dispatchers.IO,
        ) {
            val response = DeviceDataRepo.getToken()
            if(response.errorCode ==0){
                tokenLiveData.postValue(response.errorInfo)
            }else{
                // Posting null tells observers that the token fetch failed.
                tokenLiveData.postValue(null)
                if (response.throwable?.isNetworkError != true) {
                    showToast(StringIds.tips_unknown_error_fetch_token_fail)
                }
            }
        }
    }

    fun isBindable():Boolean{
        val data = bindResultLiveData.value
        // With no stored result, either initially or after generateQrCode, a query is allowed.
        if(data==null) return true
        // For example, errorCode 0 with status 0 gives true, while status 1 or a nonzero errorCode
        // gives false.
        return data.errorCode == 0 && data.errorInfo?.status == 0
    }

    fun queryModelList(){
        launchTask {
            // Debug builds get two model names and other builds get one.
            modelListLiveData.postValue(
                choose(
                    condition = AppTabs.isDebug(),
                    trueValue = mutableListOf("Furspark_BigEye_JP", "Furspark_BigEye_US"),
                    falseValue = listOf("Furspark_BigEye")
                )
            )
        }
    }

}
