/*
 * Runs the live preview for one device on the home screen. It binds a VideoMonitor to the camera
 * held by the CameraManager singleton, connects the stream and switches talk and listen. It also
 * observes the host lifecycle and pauses playback on pause unless the view model's loading flag is
 * set. Pausing stops talk and listen, takes a snapshot when storage permission is held, and
 * connects with a false last argument. Resuming goes through connectPlayback, and optional
 * callbacks report camera, listen, talk and play state.
 */
package com.beltetix.cpp.device.preview.play.home

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.camera.CameraManager
import app.common.VLog
import app.file.StoragePaths2
import app.model.ListenStateManager
import app.mqtt.MqttMgr
import app.permission.hasPermission
import app.permission.hasPermissions
import app.protocol.choose
import app.protocol.setKeepScreenOn
import app.res.StringIds
import app.util.DebounceUtils
import app.util.PermissionGroup
import app.util.PermissionUtils
import common.ui.showRes
import common.ui.showText
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.viewmodel.DeviceViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.VideoMonitor
import com.tutk.IOTC.camera.InterfaceCtrl
import device.ui.asInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePlayHandler(
	private val activity: FragmentActivity,
	val viewModel: DeviceViewModel,
	lifecycle: Lifecycle,
	private val videoMonitor: VideoMonitor
) : DefaultLifecycleObserver {

	/**
	 * These are all set together through setCallbacks and invoked with ?., so a null callback is
	 * skipped.
	 */
	private var cameraStateCallback: ((Boolean) -> Unit)? = null
	private var listenCallback: ((Boolean) -> Unit)? = null
	private var talkCallback: ((Boolean) -> Unit)? = null
	private var playStateCallback: ((Boolean) -> Unit)? = null

	/**
	 * This starts true, so a first setPaused(true) returns at the guard without taking a snapshot
	 * or connecting.
	 */
	var isPaused = true
		private set

	/**
	 * Nothing here reassigns this, so every camera call uses channel 0.
	 */
	private var channelIndex = 0
	/**
	 * This becomes true in monitorIsReady and is cleared after each pause-time connect.
	 */
	var monitorReady = false
		private set

	private val logTag = "HomePlayHandler"
	/**
	 * Both values are resolved on first use and then kept, so camera stays whatever the controller
	 * held at that moment.
	 */
	private val controllerLazy = lazy { CameraManager.getInstance() }
	private val controller: CameraManager get() = controllerLazy.value
	private val cameraLazy = lazy { controller.camera }
	private val camera: KYCamera get() = cameraLazy.value

	fun setCallbacks(
		cameraState: ((Boolean) -> Unit)?,
		listen: ((Boolean) -> Unit)?,
		talk: ((Boolean) -> Unit)?,
		playState: ((Boolean) -> Unit)?
	) {
		cameraStateCallback = cameraState
		listenCallback = listen
		talkCallback = talk
		playStateCallback = playState
	}

	/**
	 * This returns true only when a response comes back and reports success; a null response
	 * counts as failure.
	 */
	suspend fun saveDevData(uuid: String, devUpdateData: DevUpdateData): Boolean {
		val mqttResponse = MqttMgr.instance.updateDevice(uuid, devUpdateData)
		return mqttResponse?.isSuccess() == true
	}

	init {
		// Removing first keeps a single registration. Adding replays events up to the lifecycle's
		// current state, so onCreate may run right here.
		lifecycle.removeObserver(this)
		lifecycle.addObserver(this)
	}

	override fun onCreate(owner: LifecycleOwner) {
		videoMonitor.TK_setMonitorListener(object : InterfaceCtrl.SimpleMonitorListener() {

			override fun monitorIsReady(nChId: Int, bHwDecode: Boolean) {
				monitorReady = true
				VLog.debug("tutkDebug", "monitorIsReady -> channel = $nChId, isHwDecode = $bHwDecode")
			}
		})
	}

	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
	}

	override fun onPause(owner: LifecycleOwner) {
		// loading is set true just before the microphone permission prompt (see setTalking), so
		// a pause arriving while that prompt is up leaves playback running.
		if (viewModel.loading) return

		setPaused(true)
	}

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
	}

	override fun onStart(owner: LifecycleOwner) {
		super.onStart(owner)
	}

	override fun onStop(owner: LifecycleOwner) {
		super.onStop(owner)
	}

	/**
	 * This returns early when no device is loaded. The snapshot goes to the device's pause
	 * snapshot path, is skipped without storage permission, and always comes before connect.
	 */
	private fun startPlaybackWithSnapshot() {
		val data = viewModel.lastDevice ?: return

		val tutkUid = data.tutkUid
		val password = data.cipherKey
		val uuid = data.uuid

// 暂停播放，自动截图
		if (activity.hasPermissions(PermissionGroup.Storage.permissions)) {
			val snapshootPath = StoragePaths2.pauseSnapshotPath(uuid)
			VLog.debug(logTag, "KY_Snapshot -> 截图路径 = $snapshootPath")
			camera.KY_Snapshot(channelIndex, snapshootPath)
		}

		controller.connect(tutkUid, password, channelIndex, false)

		monitorReady = false
	}

	/**
	 * Calls are gated per device uuid with a 16000 ms window, and the debounce action shows the
	 * do-not-operate-frequently tip.
	 */
	fun switchCamera(isOpen: Boolean) {
		val device = viewModel.lastDevice ?: return

		val trigger: () -> Unit = {
			viewModel.viewModelScope.launch(Dispatchers.IO) {
				val updateData = DevUpdateData(cameraSwitch = isOpen.asInt())
				val success = saveDevData(device.uuid, updateData)

				withContext(Dispatchers.Main) {
					// On failure nothing is reported or shown. Closing the camera also pauses
					// playback, which stops talk and listen.
					if (success) {
						cameraStateCallback?.invoke(isOpen)

						if (!isOpen) setPaused(true)

						viewModel.updateDeviceStatus(isRecPlay = isOpen)
						val string = choose(
							isOpen,
							StringIds.tips_camera_open,
							StringIds.tips_camera_close
						).let { activity.getString(it) }
						showText(string)
					}
				}
			}
		}

// 鎖定期 toast
		DebounceUtils.debounce(
			device.uuid,
			16000L,
			debounceAction = { StringIds.tips_do_not_operate_frequently.showRes() },
			targetAction = trigger
		)
	}

	/**
	 * Only a repeated pause is ignored, so setPaused(false) reconnects on every call. isPaused is
	 * written before playStateCallback runs, so the callback sees the new state.
	 */
	fun setPaused(paused: Boolean) {
		if (isPaused && paused) return // 防止重复调用

		if (paused) {
			setTalking(false)
			setListening(false)
			startPlaybackWithSnapshot()
			activity.setKeepScreenOn(false)
		} else {
			connectPlayback()
		}
		isPaused = paused

		playStateCallback?.invoke(paused)
	}

	/**
	 * Turning talk off needs no permission and posts false on live_mic_switch. Turning it on sets
	 * viewModel.loading when RECORD_AUDIO is missing, so the onPause caused by the prompt keeps
	 * playback running. Talk starts and true is posted only in onGranted, and both denial paths
	 * show the same tip.
	 */
	fun setTalking(isTalking: Boolean) {
		if (!isTalking) {
			camera.KY_StartTalk(channelIndex, true, isTalking)
			talkCallback?.invoke(false)
// 释放对讲
			LiveEventBus.get<Boolean>("live_mic_switch").post(false)

		} else {
			if (!activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
				viewModel.loading = true
			}

			PermissionUtils.requestMicrophonePermission(
				activity,
				onGranted = {
					camera.KY_StartTalk(channelIndex, true, isTalking)
					talkCallback?.invoke(true)

// 开启对讲
					LiveEventBus.get<Boolean>("live_mic_switch").post(true)
				},
				onDenied = { StringIds.tips_microphone_fail_grant_permission.showRes() },
				onRequestDenied = { StringIds.tips_microphone_fail_grant_permission.showRes() })
		}
	}

	/**
	 * The state is applied to the camera and reported. Then ListenStateManager is marked active
	 * for true or reset for false.
	 */
	fun setListening(isListening: Boolean) {
		camera.KY_StartListen(activity, channelIndex, isListening)
		listenCallback?.invoke(isListening)

		if (isListening) ListenStateManager.getInstance().setActive(true)
		else ListenStateManager.getInstance().reset()
	}

	/**
	 * An unconnected controller is disconnected first. The monitor is then bound on channel 0, and
	 * connect receives isConnected, so a live session only starts the picture while a dead one
	 * opens the main channel, as the log says.
	 */
	fun connectPlayback() {
		val data = (viewModel.lastDevice ?: return)

		val tutkUid = data.tutkUid
		val password = data.cipherKey
		val isConnected = controller.isConnected

		if (!isConnected) {
			controller.disconnect(channelIndex)
		}

		VLog.debug("tutkDebug", "首页单设备预览，绑定 videoMonitor")
		camera.KY_SetVideoMonitor(videoMonitor, 0)
		VLog.debug(
			"tutkDebug",
			"首页单设备${choose(isConnected, "出图", "连接主通道")} uid = $tutkUid"
		)
		controller.connect(tutkUid, password, channelIndex, isConnected)
	}
}
