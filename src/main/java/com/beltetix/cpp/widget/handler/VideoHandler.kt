/*
 * Drives a surface-backed video player for the view model's current device and ties it to an
 * activity lifecycle. Construction builds the player and registers this object as a lifecycle
 * observer. onCreate prepares the player, onPause stops streaming and disables audio unless a
 * permission request is pending, and onDestroy releases the player. Starting a stream asks the
 * view model for a proxy URL and plays it. Stopping captures a frame if the player is playing,
 * then asks the view model to stop the stream. Camera switching saves the setting through the
 * device data repository, and only on success notifies callbacks and updates device state.
 */
package com.beltetix.cpp.widget.handler

import android.Manifest
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.beltetix.cpp.R
import com.beltetix.cpp.device.data.DevDataResponse
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.viewmodel.DeviceViewModel
import kotlinx.coroutines.launch
import app.common.VLog
import path.AppPaths
import app.util.PermissionRequester
import player.PlayerFactory
import player.VideoPlayer
import response.ResponseParser
import app.protocol.setKeepScreenOn
import s1.ToastUtil
import util.PermissionUtil
import converter.SwitchConverter

/**
 * 功能描述：视频播放处理类
 */
class VideoHandler(
    private val activity: FragmentActivity,
    val deviceViewModel: DeviceViewModel,
    lifecycle: Lifecycle,
    surfaceView: SurfaceView,
) : DefaultLifecycleObserver {

    /**TAG**/
    private val TAG = "VideoHandler"

    /**
     * Set to null in onDestroy, so later safe calls on it do nothing.
     */
    private var player: VideoPlayer? = null

    /**
     * Receives the flag passed to setPlaying, whichever branch ran.
     */
    private var stateCallback: ((Boolean) -> Unit)? = null
    /**
     * Receives the result reported by deviceViewModel.switchAudio.
     */
    private var recordCallback: ((Boolean) -> Unit)? = null
    /**
     * Invoked with the requested state only after saveDevData reports success.
     */
    private var camSwitchCallback: ((Boolean) -> Unit)? = null

    /**设置回调方法**/
    fun setCallbacks(
        camSwitch: ((Boolean) -> Unit)?,
        record: ((Boolean) -> Unit)?,
        state: ((Boolean) -> Unit)?,
    ) {
        this.camSwitchCallback = camSwitch
        this.recordCallback = record
        this.stateCallback = state
    }

    init {
        player = PlayerFactory.create(surfaceView, activity, 4, false)

        // Removing before adding keeps this instance registered only once.
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
    }

    /**获取视频流**/
    private fun startStream() {
        // With no player or no current device, nothing starts and nothing is reported.
        val localPlayer = player ?: return
        val device = deviceViewModel.currentDevice() ?: return
        // Playback starts only in this callback, once the view model supplies the URL.
        deviceViewModel.requestProxyUrl(device) { proxyUrl ->
            localPlayer.prepare()
            localPlayer.play(proxyUrl, 0)
            activity.keepScreenOn()
        }
    }

    /**
     * Returns true only for code 0 with a successful parsed response. Codes 340224 and 339972 show
     * the no-permission and device-offline toasts, and other codes or a null code return false
     * silently.
     */
    private suspend fun saveDevData(dev: String?, module: String, updateData: DevUpdateData): Boolean {
        val res = DeviceDataRepo.updateDevData(dev, module, updateData)
        res.code?.let {
            if (it == 0) {
                return ResponseParser.isSuccess((res.data as? DevDataResponse)?.response ?: "")
            } else if (it == 340224) {
                ToastUtil.show(R.string.common_no_permission)
            } else if (it == 339972) {
                ToastUtil.show(R.string.common_device_offline)
            }
        }
        return false
    }

    /**停止并释放视频流以及音频传输**/
    fun stopAndRelease() {
        // Errors are logged rather than thrown, so the stream stop below still runs.
        runCatching {
            if (player?.getState() == VideoPlayer.PlayerState.PLAYER_PLAYING) {
                player?.capture(AppPaths.capturePath())
            }
        }.onFailure {
            VLog.error(TAG, it)
        }

        val device = deviceViewModel.currentDevice() ?: return
        deviceViewModel.stopStream(device)
    }

    /**
     * Open/Close camera
     */
    fun switchCam(isOpened: Boolean) {
        val device = deviceViewModel.currentDevice() ?: return
        // Runs in the view model's scope, which is cancelled when that view model is cleared.
        deviceViewModel.viewModelScope.launch {
            val isSwitchCam = saveDevData(
                device.deviceName,
                device.productId,
                DevUpdateData(
                    isCamOpened = SwitchConverter.toInt(isOpened)
                )
            )
            // On failure, no callback fires and device state is left unchanged.
            if (isSwitchCam) {
                camSwitchCallback?.invoke(isOpened)
                // Closing the camera goes through setPlaying(true), which takes the stop path, and
                // also turns audio off.
                if (!isOpened) {
                    setPlaying(true)// 取消视频流
                    setAudioEnabled(false)
                }
                deviceViewModel.updateDeviceState(isCamOpened = isOpened)
            }

        }
    }

    /**开启通话功能**/
    fun setAudioEnabled(enable: Boolean) {
        val device = deviceViewModel.currentDevice() ?: return
        // Disabling audio needs no permission, so it goes straight to the view model.
        if (!enable) {
            deviceViewModel.switchAudio(device, enable) {
                recordCallback?.invoke(it)
            }
            return
        }

        if (!PermissionUtil.isGranted(
                activity,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            // The flag lets onPause skip teardown while the permission dialog pauses the activity.
            deviceViewModel.setRequestingPermission(true)
        }

        // Audio is switched on only in the granted callback; a denial only shows a toast.
        PermissionRequester.request(activity, {
            deviceViewModel.switchAudio(device, enable) {
                recordCallback?.invoke(it)
            }
        }, {
            ToastUtil.showText("通话失败，请授予app录音权限")
        })
    }

    /**播放和暂停视频流**/
    fun setPlaying(isPlaying: Boolean) {
        // A true flag stops the stream and player and clears keep-screen-on; false starts the
        // stream.
        if (isPlaying) {
            stopAndRelease()
            player?.stop()
            activity.keepScreenOn(false)
        } else {
            startStream()
        }
        // Fires right away, before the start path's asynchronous URL arrives.
        stateCallback?.invoke(isPlaying)

    }

    fun setMuted(mute: Boolean) {
        // The player takes a sound-enabled flag, so mute is inverted; device state stores mute
        // itself.
        player?.setSoundEnabled(!mute)
        deviceViewModel.updateDeviceState(isMuted = mute)
    }

    fun setVideoSize(w: Int, h: Int) {
        player?.setVideoWidth(w)
        player?.setVideoHeight(h)
        player?.setMargins(0, 0, 0, 0)
        // Called last, after width, height and margins are set.
        player?.updateLayout()
    }


    override fun onCreate(owner: LifecycleOwner) {
        // Without a current device, the player is not prepared.
        if (deviceViewModel.currentDevice() == null) return
        player?.prepare()

    }

    override fun onPause(owner: LifecycleOwner) {
        // Skipped while a permission request is pending, so the dialog does not stop playback.
        if (deviceViewModel.isRequestingPermission()) return

        // 处理播放逻辑
        setPlaying(true)
        setAudioEnabled(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Runs before the player is set to null, since stopAndRelease uses the player to capture a
        // frame.
        stopAndRelease()
        player = null
    }
}
