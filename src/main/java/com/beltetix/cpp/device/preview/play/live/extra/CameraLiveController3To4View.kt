/*
 * Hosts the live-view controls of the 3:4 player and builds most of its sub-controllers lazily
 * from view model data. attachViewModel must run first: it stores the view model, adds the OSD
 * sub-controller and subscribes to four LiveData values. Each value creates its own sub-controller
 * the first time it arrives non-null. connectDevice and getCurrentDuration then read that shared
 * view model and record view.
 */
package com.beltetix.cpp.device.preview.play.live.extra

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.camera.osd.CameraLiveOsd3To4View
import app.camera.osd.CameraTakePhoto3To4View
import camera.controls.CameraCloseView
import camera.controls.CameraRecordView
import app.protocol.isLandscape
import app.video.controller.BaseVideoWindowController
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel

class CameraLiveController3To4View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoWindowController(context, attrs, defStyleAttr) {

    /**
     * Set only by attachViewModel, so calling connectDevice before that throws because the
     * property is still uninitialized.
     */
    lateinit var viewModel: CameraLiveViewModel

    /**
     * Created in attachViewModel, so toggleOsd does nothing until then.
     */
    private var playController: CameraLiveOsd3To4View? = null

    private var playerView: CameraCloseView? = null

    /**
     * The null check means each sub-controller is created and registered once, and later calls
     * reuse it. ensureProgressView and ensureSnapshotView follow the same pattern.
     */
    private fun ensurePlayerView() {
        if (playerView == null) {
            playerView = CameraCloseView(context, this).also {
                addSubController(it)
            }
        }
    }

    private var snapshotView: CameraTakePhoto3To4View? = null

    private var progressView: CameraRecordView? = null

    // 监听 ViewModel 数据，按需创建对应的子控制器
    private fun observeViewModel() {
        // Needs an attached view tree with a lifecycle owner. If none is found, nothing is
        // observed, and attachViewModel is the only caller.
        findViewTreeLifecycleOwner()?.let { owner ->
            viewModel.screenshotUrl.observe(owner) { url ->
                url ?: return@observe
                // Screenshot URLs and recorded video URIs share one snapshot view, so the
                // thumbnail shows whichever value arrived last.
                ensureSnapshotView()
                snapshotView?.loadThumb(url)
            }

            viewModel.videoUri.observe(owner) { data ->
                data ?: return@observe

                ensureSnapshotView()
                snapshotView?.loadThumb(data)
            }

            viewModel.recordEnable.observe(owner) { v ->
                v ?: return@observe

                ensureProgressView()
                if (v) progressView?.startRecording()
                else progressView?.stopRecording()
            }

            // The flag is inverted for the close view: true hides it and false shows it.
            viewModel.camEnable.observe(owner) { v ->
                v ?: return@observe
                ensurePlayerView()
                if (v)
                    playerView?.hide()
                else
                    playerView?.show()

            }

        }
    }

    private fun ensureProgressView() {
        if (progressView == null) {
            progressView = CameraRecordView(context, this).also {
                addSubController(it)
            }
        }
    }

    private fun ensureSnapshotView() {
        if (snapshotView == null) {
            snapshotView = CameraTakePhoto3To4View(context, this).also {
                addSubController(it)
            }
        }
    }

    /**
     * Each call adds a new OSD sub-controller and registers all four observers again.
     */
    fun attachViewModel(viewModel: CameraLiveViewModel) {
        this.viewModel = viewModel
        playController = CameraLiveOsd3To4View(
            context,
            videoMonitor,
            kyCamera,
            false,
            this,
            viewModel
        ).also { view ->
            addSubController(view)
        }

        observeViewModel()
    }

    fun connectDevice() {
        // Nothing is connected when the view model has no device, and the connection always uses
        // channel 0.
        val device = viewModel.device ?: return
        val channelId = 0
        kyCameraMgr.connect(device.tutkUid, device.cipherKey, channelId, true)
    }

    fun toggleOsd() {
        playController?.toggleOsdVisibility()
    }

    override fun getCurrentDuration(): Int {
        // Reports 0 until a recording value has created the record view.
        return progressView?.currentTick ?: 0
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Landscape forces the window visible, while portrait re-subscribes the OSD's debug info.
        // Both happen before the base class handles the change.
        val portrait = !context.isLandscape
        if(!portrait) setViewVisibility(true)
        if (portrait)playController?.observeDebugInfo()
        super.onConfigurationChanged(newConfig)
    }

}
