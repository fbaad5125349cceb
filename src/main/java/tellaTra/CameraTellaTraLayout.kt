/*
 * Pairs a horizontal date strip with a playback time ruler and turns ruler, arrow, calendar and
 * date-item input into date and time selections on the controller's view model. The init block
 * picks a local or cloud date adapter from dateMode. When the ruler reports a new time, the view
 * model callback refreshes the whole strip and scrolls it to the returned index. setDateList feeds
 * days to both the strip and the ruler. onWindowStatusChanged restyles and relocks the panel for
 * normal or full screen, then re-centers the strip.
 */
package tellaTra

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.DatePart
import app.calendar.ThumbBean
import app.common.VLog
import app.drawable.ColorRes
import app.popup.PopupDialogs
import app.protocol.dpToPx
import app.protocol.setConstraintIds
import app.drawable.DimenRes
import app.drawable.ColorRes as RuleColorRes
import app.res.StringIds
import app.res.ViewIds
import app.ruler.RecyclerHelper
import app.ruler.RulerBinder
import app.ruler.callback.RulerCallback
import app.util.ScreenUtils
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.WindowStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltetix.common.widget.recyclerview.decoration.LinearFirstLastItemDecoration
import com.beltetix.cpp.databinding.LayoutCameraTellaTra3To4Binding
import com.beltetix.cpp.device.preview.adapter.PlaybackCloudDatePartAdapter
import com.beltetix.cpp.device.preview.adapter.PlaybackLocalDatePartAdapter
import com.beltetix.cpp.device.preview.play.playback.extra.CameraPlaybackController3To4View
import com.beltetix.cpp.widget.ruler.PlayBackTimeRulerView
import com.lxj.xpopup.core.BasePopupView
import common.ui.showText
import feed.mapping.DatePartAdapterListener

/**
 * Lint's ViewConstructor check is suppressed because the only constructor also takes dateMode and
 * controller, so this view is built in code. A dateMode of 0 selects the local adapter and any
 * other value the cloud one.
 */
@SuppressLint("ViewConstructor")
class CameraTellaTraLayout(
    context: Context,
    private val dateMode: Int,
    private var controller: CameraPlaybackController3To4View,
) : FrameLayout(context, null, 0), ChildWindow {
    private val tag = "CameraTellaTraLayout"


    /**
     * Inflating with attachToParent set to true adds the layout's children straight into this
     * FrameLayout.
     */
    private val binding = LayoutCameraTellaTra3To4Binding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is a var because onWindowStatusChanged recomputes it after the screen width changes; on
     * a 1080 px wide screen it is 540, the base offset for centering a date item.
     */
    private var halfScreenWidth = ScreenUtils.getScreenWidth(context) / 2
    private val sdf by lazy { TimeUtils.createFormatter("MM/dd HH:mm:ss") }
    /**
     * This is 120000 ms, so each arrow tap moves the ruler two minutes.
     */
    private val seekStep by lazy { 2 * 60 * 1000L }
    /**
     * The dimension is truncated to Int and is used only by the local-mode offset in
     * scrollToTimeIndex.
     */
    private val dateItemWidth by lazy { context.resources.getDimension(DimenRes.playback_date_width).toInt() }
    /**
     * The calendar popup is kept here so onWindowStatusChanged can dismiss it when the window
     * changes.
     */
    private var popupView: BasePopupView? = null
    private var adapter: BaseQuickAdapter<DatePart, *>? = null
    private var firstLoad: Boolean = false

    init {
        // The controller starts unlocked; onWindowStatusChanged later sets it locked in normal
        // mode and unlocked in full screen.
        controller.setLock(false)
        binding.ivRulerBack.setOnClickListener { this.onBackwardClick(it) }
        binding.ivRulerAhead.setOnClickListener { this.onForwardClick(it) }
        binding.ivCalendar.setOnClickListener { this.onCalendarClick(context, binding, it) }

        // Each adapter is used both as the strip's adapter and as its DatePartAdapterListener, so
        // `this to this` yields one object under two types.
        val (datePartAdapter: BaseQuickAdapter<DatePart, *>, datePartAdapterListener: DatePartAdapterListener) = if (dateMode == 0) {
            PlaybackLocalDatePartAdapter().run { this to this }
        } else {
            PlaybackCloudDatePartAdapter().run { this to this }
        }
        adapter = datePartAdapter

        binding.rvPlaybackDate.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPlaybackDate.adapter = datePartAdapter
        // Only cloud mode gets the spacing decoration, and only when none is present, so spacing
        // does not stack if this runs on a strip that already has one.
        if (binding.rvPlaybackDate.itemDecorationCount == 0 && dateMode == 1) {
            binding.rvPlaybackDate.addItemDecoration(LinearFirstLastItemDecoration(
                centerBetweenSpace = dpToPx(32)
            ))
        }

        // Tapping a day jumps the ruler to the start of that day's first time part; a day with no
        // parts is ignored.
        datePartAdapterListener.setOnItemClick {
            if (it.timePartList.isNotEmpty()) {
                binding.playbackRuler.scrollToTime(it.timePartList[0].startTime)
            }
        }

        // The whole adapter range is refreshed so every item redraws its selection state, then the
        // Int handed back by the view model is used as the date index to center.
        binding.playbackRuler.setOnTimeChangedListener { datePart, timePart, target ->
            controller.viewModel.selectDateTime(datePart, timePart, target) {
                datePartAdapter.notifyItemRangeChanged(0, datePartAdapter.itemCount)
                this.scrollToTimeIndex(it)
            }
        }

        binding.playbackRuler.setOnTimeAutoChangedListener { datePart ->
            controller.viewModel.selectDate(datePart) {
                datePartAdapter.notifyItemRangeChanged(0, datePartAdapter.itemCount)
                this.scrollToTimeIndex(it)
            }
        }

        binding.rvPlaybackDate.apply {
            // The strip is passed to RecyclerHelper.setup with the argument 1.
            RecyclerHelper.setup(this, 1)
        }

        // The callback lets RulerBinder read the ruler's start and end state and reach the ruler
        // view itself.
        RulerBinder(object : RulerCallback {
            override fun isAtEnd(): Boolean {
                return binding.playbackRuler.isAtEnd()
            }

            override fun isAtStart(): Boolean {
                return binding.playbackRuler.isAtStart()
            }

            override fun getView(): PlayBackTimeRulerView {
                return binding.playbackRuler
            }
        })

        // This flag is set last, so startPlayback treats its first accepted time as the duration.
        firstLoad = true
    }

    private fun onBackwardClick(view: View) {
        // 回退2分钟
        binding.playbackRuler.scrollByTime(-this.seekStep)
    }

    private fun onForwardClick(view: View) {
        // 前进2分钟
        binding.playbackRuler.scrollByTime(this.seekStep)
    }

    /**
     * The picked day is formatted as yyyy-MM-dd and matched against dateStr. On a match the ruler
     * scrolls to the first part's start, and a matched day with no parts does nothing. A day
     * absent from the list, or a list that is still null, shows the no-playback tip.
     */
    private fun onCalendarClick(context: Context, binding: LayoutCameraTellaTra3To4Binding, view: View) {
        popupView = PopupDialogs.showCalendar(context, controller.viewModel.buildDateMarkers()) { calendar ->
            val value = controller.viewModel.datePartsLiveData.value
            val formatDate: String = TimeUtils.formatDate(calendar.timeInMillis, "yyyy-MM-dd")
            val datePart = value?.firstOrNull { it.dateStr == formatDate }
            if (datePart != null) {
                if (datePart.timePartList.isNotEmpty()) {
                    binding.playbackRuler.scrollToTime(datePart.timePartList[0].startTime)
                }
            } else {
                val string = context.getString(StringIds.tips_current_date_no_playback)
                showText(string)
            }
        }
    }

    /**
     * Local example: i = 2, halfScreenWidth = 540 and dateItemWidth = 100 scroll to position 3 at
     * offset 590. Cloud example: a first child 200 px wide gives offset 440 at position i. With no
     * child laid out, the offset is halfScreenWidth.
     */
    private fun scrollToTimeIndex(i: Int) {
        with(binding) {
            val indexScroll: Int
            val dateScrollOffset: Int
            // Local dates scroll one item further; cloud dates are offset by half the first visible child
            when (dateMode) {
                0 -> {
                    indexScroll = i+1
                    dateScrollOffset = halfScreenWidth + dateItemWidth / 2
                }
                1 -> {
                    indexScroll = i
                    val child: View? = binding.rvPlaybackDate.layoutManager?.getChildAt(0)
                    val childEdge = child?.width ?: 0
                    dateScrollOffset = halfScreenWidth - (childEdge / 2)
                }
                else -> {
                    indexScroll = 0
                    dateScrollOffset = 0
                }
            }
            (binding.rvPlaybackDate.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexScroll, dateScrollOffset)
        }
    }


    override fun onVisibilityChanged(visible: Boolean) {}

    /**
     * Any open calendar popup is closed and the half width is re-read before restyling, because
     * the item offsets depend on the new screen width.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        popupView?.dismiss()
        val adapter = this.adapter
        halfScreenWidth = ScreenUtils.getScreenWidth(this.context) / 2
        adapter?.notifyItemRangeChanged(0, adapter.itemCount)
        // If the container's params are not ConstraintLayout params this is null, and the
        // constraint change is skipped.
        val params = binding.ielRuleContainer.layoutParams as? ConstraintLayout.LayoutParams
        when (windowStatus) {
            WindowStatus.STATUE_NORMAL -> {
                with(binding) {
                    // Only normal mode forces the container visible; full screen leaves its
                    // visibility as it was.
                    this.ielRuleContainer.isVisible = true
                    playbackRuler.setTheme(false)
                    ivRulerBack.setBackgroundResource(ColorRes.common_bg_primary_color)
                    ivRulerAhead.setBackgroundResource(ColorRes.common_bg_primary_color)
                    clPlaybackDateContainer.setBackgroundResource(ColorRes.common_bg_primary_color)
                    rvPlaybackDate.setBackgroundResource(ColorRes.common_bg_primary_color)
                    ivCalendar.setBackgroundResource(ColorRes.common_bg_primary_color)
                        (adapter as? DatePartAdapterListener)?.setDarkMode(false)

                        params?.let {
                            // In normal mode the ruler container ends at the start of
                            // placeholder_view_2. In full screen, endToEnd = 0 (ConstraintLayout's
                            // parent id) stretches it to the parent's end.
                            it.setConstraintIds(endToStart = ViewIds.placeholder_view_2)
                            binding.ielRuleContainer.layoutParams = it
                        }
                }
                controller.setLock(true)
            }

            WindowStatus.STATUE_FULL_SCREEN -> {
                with(binding) {
                    playbackRuler.setTheme(true)
                    ivRulerBack.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                    ivRulerAhead.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                    clPlaybackDateContainer.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                    rvPlaybackDate.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                    ivCalendar.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                    (adapter as? DatePartAdapterListener)?.setDarkMode(true)

                    params?.let {
                        it.setConstraintIds(endToEnd = 0)
                        binding.ielRuleContainer.layoutParams = it
                    }
                }
                controller.setLock(false)
            }

            else -> {}
        }

        // After restyling, the strip re-centers on the last selected day. If none is selected the
        // index is -1, which local mode turns into position 0.
        adapter?.data?.let {
            val index = it.indexOfLast { item -> item.isSelected }
            scrollToTimeIndex(index)
        }
    }

    override fun getView(): CameraTellaTraLayout {
        return this
    }

    /**
     * A time of 0 is ignored. Otherwise any running playback job is cancelled before the new time
     * is published, and the thumbnail overlay is hidden.
     */
    fun startPlayback(time: Long) {
        if (time == 0L) return

        controller.cancelPlaybackJob()

        // firstLoad is set at the end of init, so the first nonzero time after construction goes
        // to durationLiveData and every later one to positionLiveData.
        if (firstLoad) {
            controller.viewModel.durationLiveData.value = time
            firstLoad = false
        } else {
            controller.viewModel.positionLiveData.value = time
        }
        VLog.debug(tag, "开始播放回放视频：${TimeUtils.formatDate(time)}")
        binding.clThumbContainer.isGone = true
    }

    /**
     * The last selected day supplies the strip index and the ruler bounds. No selected day leaves
     * index 0 and both bounds at 0.
     */
    fun setDateList(days: List<DatePart>) {
        val selectedDate = days.findLast { it.isSelected }
        var index = 0
        var maxTime = 0L
        var minTime = 0L
        if (selectedDate != null) {
            index = days.indexOf(selectedDate)
            // This takes at most the first ten parts. With three parts, maxTime is
            // parts[0].startTime and minTime is parts[2].endTime.
            val latestTimePartArr = selectedDate.timePartList.take(10.coerceAtMost(selectedDate.timePartList.size))
            val startTimePart = latestTimePartArr.firstOrNull()
            val endTimePart = latestTimePartArr.lastOrNull()
            maxTime = startTimePart?.startTime ?: 0
            minTime = endTimePart?.endTime ?: 0
            VLog.debug("tutkDebug", "initDatePart -> maxTime = $minTime, timePartList.size = ${selectedDate.timePartList.size}, lastTimePartList = $latestTimePartArr")
        }
        adapter?.setList(days)
        scrollToTimeIndex(index)
        val currentTime = binding.playbackRuler.currentTime
        // A nonzero current ruler time replaces maxTime, so reloading the list keeps the ruler
        // where it is.
        if (currentTime != 0L) {
            maxTime = currentTime
        }
        binding.playbackRuler.setDayData(days, maxTime, minTime)
    }

    /**
     * This ends any scroll the user is performing on the ruler.
     */
    fun stopRuler() {
        binding.playbackRuler.endUserScroll()
    }

    /**
     * While recording, the container's intercept flag is on; it is turned off again when false is
     * passed.
     */
    fun setIsRecording(isRecording: Boolean) {
        binding.ielRuleContainer.setNeedIntercept(isRecording)
    }

    /**
     * The thumbnail time is shown as MM/dd HH:mm:ss. The event label is visible only when the
     * event type is 0; a null event or any other type hides it but keeps its space.
     */
    fun showThumb(thumbBean: ThumbBean) {
        val type = thumbBean.event?.type
        binding.tvThumbTime.text = sdf.format(thumbBean.time)
        binding.clThumbContainer.isVisible = true
        binding.tvDeviceEventName.text = context.getString(StringIds.label_device_dump)
        binding.tvDeviceEventName.isInvisible = !(type == 0)
    }

    /**
     * Resetting moves the ruler to the next event.
     */
    fun resetRuler() {
        binding.playbackRuler.scrollToNextEvent()
    }
}
