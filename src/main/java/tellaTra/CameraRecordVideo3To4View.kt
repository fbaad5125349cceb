/*
 * Shows the recording indicator overlay with a blinking red dot and an elapsed-time label while a
 * video is being recorded. startCountdown makes the overlay visible and schedules one ticking job
 * in the controller's view-model scope; each tick updates the label, and the last tick turns
 * recording off through the view model. stopCountdown hides the overlay and drops the job so that
 * a later start can schedule a new one. The controller is read when counting starts, so the view
 * must be built with the controller constructor before startCountdown is called.
 */
package tellaTra

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.protocol.isLandscape
import app.res.StringIds
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutCameraRecordVideo3To4Binding
import com.beltetix.cpp.device.preview.play.playback.extra.CameraPlaybackController3To4View
import common.ui.showRes
import kotlinx.coroutines.Job

class CameraRecordVideo3To4View(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {

    private lateinit var controller: CameraPlaybackController3To4View

    private var timerJob: Job? = null
    var currentTick = 0

    private val binding = LayoutCameraRecordVideo3To4Binding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context, controller: CameraPlaybackController3To4View): this(context) {
        this.controller = controller
    }

    /**
     * Full screen shows the placeholder and normal hides it; any other status leaves it as it was.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        when (windowStatus) {
            WindowStatus.STATUE_FULL_SCREEN -> {
                binding.vPlaceholder.isVisible = true
            }
            WindowStatus.STATUE_NORMAL -> {
                binding.vPlaceholder.isVisible = false
            }
            else -> {}
        }
    }

    fun startCountdown() {
        binding.root.isVisible = true
        // The placeholder is set from the current orientation so that it is right even before any
        // window status change arrives.
        binding.vPlaceholder.isVisible = context.isLandscape
        // A second call while a job is still held only shows the overlay again, so the timer is
        // never doubled.
        if (timerJob != null) return
        timerJob = TimeUtils.timeSchedule(
            count = 300,
            onTick = { val tick = it - 1
                currentTick = tick
                // blink the red recording dot on every tick
                binding.vRedPoint.isInvisible = binding.vRedPoint.isInvisible.not()
                binding.tvRecordTime.text = TimeUtils.formatMinutesOfDay(tick)
                if (it == 300) {
                    // At the value 300 the recording is stopped here, and the result is handed to
                    // the controller, with a null path passed as an empty string.
                    StringIds.recoding_max_duration_tips.showRes()
                    controller.viewModel.switchRecordVideoEnable(false) { isStart, path ->
                        controller.startRecording(isStart, path.orEmpty())
                    }
                }
            },
            onFinish = {
                stopCountdown()
            },
            scope = controller.viewModel.viewModelScope
        )
    }

    /**
     * to stop count down
     */
    fun stopCountdown() {
        binding.root.isVisible = false
        // Clearing timerJob is what lets the next startCountdown pass the guard above.
        timerJob?.cancel()
        timerJob = null
    }

    override fun getView(): CameraRecordVideo3To4View {
        return this
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }
}
