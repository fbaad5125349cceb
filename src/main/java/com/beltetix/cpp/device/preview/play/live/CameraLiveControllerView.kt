/*
 * Puts the live-camera controls over the video and keeps them in step with a CameraLiveViewModel.
 * bindViewModel has to run first: it stores the view model, adds the portrait OSD sub-controller
 * and subscribes to the view model's LiveData. Each sub-controller is built and added the first
 * time an emission needs it, and is reused after that. Screenshot and video emissions load
 * thumbnails into the photo overlay, the recording flag drives the record view that supplies
 * getCurrentDuration, and camEnable toggles the close view. On a configuration change the
 * landscape OSD is created once, and the OSD for the current orientation restarts its debug-info
 * observation.
 */
package com.beltetix.cpp.device.preview.play.live

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.video.controller.BaseVideoWindowController
import camera.controls.CameraCloseView
import camera.controls.CameraLiveOsdView
import camera.controls.CameraRecordView
import camera.controls.CameraTakePhotoView
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import app.protocol.isLandscape

class CameraLiveControllerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoWindowController(context, attributeSet, defStyleAttr) {

    /**
     * bindViewModel sets this. startDeviceConnection and onConfigurationChanged read it, and
     * reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CameraLiveViewModel
    private var portraitPlayer: CameraLiveOsdView? = null
    /**
     * Created on the first configuration change and kept for the life of the controller, so later
     * rotations reuse it.
     */
    private var landscapePlayer: CameraLiveOsdView? = null
    private var bottomControls: CameraCloseView? = null
    private var overlayView: CameraTakePhotoView? = null
    private var progressOverlay: CameraRecordView? = null


    fun bindViewModel(viewModel: CameraLiveViewModel) {
        this.viewModel = viewModel
        val player = CameraLiveOsdView(context, videoMonitor, kyCamera, false, this, viewModel).also {
            portraitPlayer = it
        }
        addSubController(player)
        observeViewModel()
    }


    /**
     * The null check ensures that repeated camEnable emissions add only one close view; the init
     * helpers below follow the same pattern.
     */
    private fun initBottomControls() {
        if (bottomControls == null) addSubController(
            CameraCloseView(context, this).also { bottomControls = it })
    }

    //observe livedata
    private fun observeViewModel() {
        // Observers are registered only if a lifecycle owner is found at bind time. If the view is
        // not attached yet, nothing is observed and this class does not retry.
        findViewTreeLifecycleOwner()?.let {
            viewModel.screenshotUrl.observe(it) { url ->
                url ?: return@observe
                initOverlayView()
                overlayView?.loadThumb(url)
            }

            viewModel.videoUri.observe(it) { uri ->
                uri ?: return@observe
                initOverlayView()
                overlayView?.loadThumb(uri)
            }

            viewModel.recordEnable.observe(it) { recording ->
                recording ?: return@observe
                initProgressOverlay()
                // The record view is created by the first non-null emission even when that
                // emission is false.
                if (recording) progressOverlay?.startRecording() else progressOverlay?.stopRecording()
            }

            viewModel.camEnable.observe(it) { camEnable ->
                camEnable ?: return@observe
                initBottomControls()
                // The logic is inverted: an enabled camera hides the close view, and a disabled
                // camera shows it.
                if (camEnable) bottomControls?.hide() else bottomControls?.show()
            }

        }
    }

    private fun initProgressOverlay() {
        if (progressOverlay == null) addSubController(
            CameraRecordView(context, this).also { progressOverlay = it })
    }

    private fun initOverlayView() {
        if (overlayView == null) addSubController(
            CameraTakePhotoView(context, this).also { overlayView = it })
    }

    /**
     * 启动设备连接
     */
    fun startDeviceConnection() {
        // Nothing happens when the view model has no device; otherwise the device's tutkUid and
        // cipherKey are passed to the connect call.
        viewModel.device?.run {
            kyCameraMgr.connect(tutkUid, cipherKey, 0, true)
        }
    }

    /**
     * 手动刷新调试信息
     */
    fun refreshDebugInfo() {
        portraitPlayer?.observeDebugInfo()
    }

    /**
     * Returns 0 until a recording emission has created the record view.
     */
    override fun getCurrentDuration() = progressOverlay?.currentTick ?: 0

    override fun onConfigurationChanged(newConfig: Configuration?) {
        val isLandscape = context.isLandscape
        // Only landscape forces visibility here; switching back to portrait does not hide the view
        // in this method.
        if (isLandscape) setViewVisibility(true)
        if (landscapePlayer == null) {
            addSubController(
                CameraLiveOsdView(context, videoMonitor, kyCamera, true, this, viewModel).also { landscapePlayer = it })
        }
        if (isLandscape) {
            landscapePlayer?.observeDebugInfo()
        } else {
            portraitPlayer?.observeDebugInfo()
        }
        super.onConfigurationChanged(newConfig)
    }

}
