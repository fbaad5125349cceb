/*
 * Shows a recording indicator over camera playback: a blinking red dot and an elapsed-time label
 * driven by a coroutine timer. The timer runs in the controller view model's scope. startCountdown
 * starts the timer and stopCountdown cancels it, and these two share the timerTask field. On the
 * 300th tick the view turns recording off through the controller's view model. A placeholder view
 * is shown in full screen or landscape and hidden in normal mode.
 */
package app.camera.playback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.protocol.isLandscape
import app.res.StringIds
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutCameraRecordVideoBinding
import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackControllerView
import common.ui.showRes
import kotlinx.coroutines.Job

class CameraRecordView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {

    companion object {
        /**
         * This is 300 seconds. The tick callback compares elapsedSeconds against it to decide when
         * recording stops on its own.
         */
        const val MAX_RECORD_TIME_SECONDS = 5 * 60
    }

    private val binding: LayoutCameraRecordVideoBinding
    /**
     * Only the secondary constructor sets this. If the view is built through the primary
     * constructor alone, startCountdown throws when it reads controller.
     */
    private lateinit var controller: CameraPlaybackControllerView

    init {
        val holder = LayoutInflater.from(context)
        binding = LayoutCameraRecordVideoBinding.inflate(holder, this, true)
    }

    constructor(context: Context, controller: CameraPlaybackControllerView) : this(context) {
        this.controller = controller
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun getView(): CameraRecordView {
        return this
    }

    /**
     * Full screen shows the placeholder and normal hides it. Any other status leaves the
     * placeholder as it is.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        when (windowStatus) {
            WindowStatus.STATUE_NORMAL -> {
                binding.vPlaceholder.isVisible = false
            }

            WindowStatus.STATUE_FULL_SCREEN -> {
                binding.vPlaceholder.isVisible = true
            }

            else -> {
            }
        }
    }

    fun startCountdown() {
        binding.root.isVisible = true
        // The placeholder is set from the current orientation, so landscape gets the same result
        // as the full-screen branch.
        binding.vPlaceholder.isVisible = context.isLandscape
        if (timerTask != null) {
            // 避免重复启动
            return
        }
        timerTask = TimeUtils.timeSchedule(
            MAX_RECORD_TIME_SECONDS, { elapsedSeconds ->
                currentTick = elapsedSeconds - 1
                // The dot flips on every tick, so it blinks once per second. INVISIBLE keeps its
                // layout space, so the time label does not shift.
                if (binding.vRedPoint.visibility != View.INVISIBLE) {
                    binding.vRedPoint.visibility = View.INVISIBLE
                } else {
                    binding.vRedPoint.visibility = View.VISIBLE
                }
                binding.tvRecordTime.text = TimeUtils.formatMinutesOfDay(currentTick)

                val isLastTick = elapsedSeconds == MAX_RECORD_TIME_SECONDS
                if (isLastTick) {
                    //5分钟后自动结束录制
                    StringIds.recoding_max_duration_tips.showRes()
                    // The view model is asked to disable recording, and its result is passed on to
                    // startRecording. A null path is passed as an empty string.
                    controller.viewModel.switchRecordVideoEnable(false) { isStart, path ->
                        controller.startRecording(isStart, path.orEmpty())
                    }
                }
            }, {
                // When the schedule ends, the view is hidden and timerTask is cleared, so a later
                // startCountdown is not blocked by the guard above.
                stopCountdown()
            }, scope = controller.viewModel.viewModelScope
        )
    }

    private var timerTask: Job? = null
    var currentTick = 0

    fun stopCountdown() {
        binding.root.isVisible = false
        timerTask?.cancel()
        // Clearing the field is what lets the null check in startCountdown accept the next start.
        timerTask = null
    }

}
