/*
 * Shows a recording indicator over the live preview and runs its elapsed-time counter.
 * startRecording reveals the layout and starts one timer in the view model's scope; each tick
 * blinks a red dot and updates the time text. stopRecording hides the layout and drops the timer.
 * On the final tick the view model is asked to stop recording and reports the result back to the
 * controller, and the timer's finish callback calls stopRecording.
 */
package camera.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.protocol.isLandscape
import app.res.StringIds
import app.util.TimeUtils
import app.video.controller.ChildWindow
import com.beltetix.cpp.databinding.LayoutCameraRecordVideoBinding
import com.beltetix.cpp.device.preview.play.live.CameraLiveControllerView
import com.beltetix.cpp.device.preview.play.live.extra.CameraLiveController3To4View
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import app.video.controller.BaseVideoWindowController
import common.ui.showShortRes
import kotlinx.coroutines.Job
import app.video.controller.WindowStatus

internal class CameraRecordView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {

    private lateinit var controller: BaseVideoWindowController
    private lateinit var viewModel: CameraLiveViewModel

    private val binding = LayoutCameraRecordVideoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Neither constructor wires any listener; both only bind controller and viewModel, which the
     * final tick of startRecording needs.
     */
    constructor(context: Context, controller: CameraLiveController3To4View) : this(context) {
        this.controller = controller
        this.viewModel = controller.viewModel
    }

    constructor(context: Context, controller: CameraLiveControllerView) : this(context) {
        this.controller = controller
        this.viewModel = controller.viewModel
    }

    /**
     * Set by startRecording and cleared by stopRecording; while it is non-null, startRecording
     * creates no second timer.
     */
    private var timerJob: Job? = null

    /**
     * Zero-based elapsed tick of the current run, so tick 3 stores 2; stopRecording does not reset
     * it.
     */
    var currentTick = 0

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        // Statuses other than full screen and normal leave the placeholder as it is.
        when (windowStatus) {
            WindowStatus.STATUE_FULL_SCREEN -> {
                binding.vPlaceholder.visibility = View.VISIBLE
            }

            WindowStatus.STATUE_NORMAL -> {
                binding.vPlaceholder.visibility = View.GONE
            }

            else -> {}
        }

    }


    override fun getView(): CameraRecordView {
        return this
    }


    override fun onVisibilityChanged(visible: Boolean) {

    }

    fun startRecording() {
        binding.root.visibility = VISIBLE
        binding.vPlaceholder.visibility = if (context.isLandscape) VISIBLE else GONE
        // An already running timer is kept, but the visibility updates above still apply on every
        // call. The job runs in viewModelScope, so it keeps ticking after this view detaches,
        // until stopRecording runs or the view model is cleared. Each tick flips the red dot
        // between INVISIBLE and VISIBLE, so a GONE dot turns INVISIBLE on the first tick.
        if (timerJob != null) return
        // Limit is 5 * 60 = 300 ticks. Tick 1 displays 0 and tick 300 displays 299. On the last
        // tick the tip shows and the view model stops recording, passing isStart and path back to
        // the controller.
        timerJob = app.util.TimeUtils.timeSchedule(5 * 60,
            onTick = {
                currentTick = it - 1
                binding.vRedPoint.visibility =
                    if (binding.vRedPoint.visibility != INVISIBLE) INVISIBLE else VISIBLE
                binding.tvRecordTime.text = TimeUtils.formatMinutesOfDay(it - 1)
                if (it == 5 * 60) {
                    StringIds.recoding_max_duration_tips.showShortRes()
                    // The callback forwards the result to the controller and replaces a null path
                    // with an empty string.
                    viewModel.switchRecordVideoEnable(false) { isStart, path ->
                        controller.startRecording(isStart, path.orEmpty())
                    }
                }
            }, onFinish = {
                stopRecording()
            },
            scope = viewModel.viewModelScope
        )
    }

    /**
     * Clearing timerJob after the cancel lets the next startRecording create a new timer; this
     * also runs from onFinish when the schedule completes.
     */
    fun stopRecording() {
        binding.root.visibility = GONE
        timerJob?.cancel()
        timerJob = null
    }

}
