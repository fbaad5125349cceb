/*
 * Hosts a camera playback time ruler and a horizontal strip of dates, and serves as a ChildWindow
 * of the playback controller. The back and ahead buttons, the calendar popup and taps on date
 * items all move the ruler. Ruler changes go to controller.viewModel, whose callback redraws the
 * date list and centers it through scrollToIndex. setDateList loads dates into both the adapter
 * and the ruler, and onWindowStatusChanged restyles and re-anchors the ruler for normal and
 * full-screen modes. firstLoad is set at the end of init and cleared by the first startPlayback
 * call with a nonzero time, so that call writes durationLiveData and later calls write
 * positionLiveData.
 */
package app.camera.playback

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.recyclerview.decoration.LinearFirstLastItemDecoration
import com.beltetix.cpp.databinding.LayoutCameraTellaTraBinding
import com.beltetix.cpp.device.preview.adapter.PlaybackCloudDatePartAdapter
import com.beltetix.cpp.device.preview.adapter.PlaybackLocalDatePartAdapter
import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackControllerView
import com.beltetix.cpp.widget.ruler.PlayBackTimeRulerView
import com.lxj.xpopup.core.BasePopupView
import common.ui.showText
import feed.mapping.DatePartAdapterListener
import java.text.SimpleDateFormat
import kotlin.math.min

/**
 * 摄像头回放时间轴布局：
 * - 适配全屏和窗口模式
 * - 支持本地和云端回放
 * - 与控制器联动实现视频播放控制
 */
@SuppressLint("ViewConstructor")
class CameraTellaTraLayout constructor(
    context: Context,
    private val playbackType: Int, // 回放类型：0-本地录像 1-云录像
    var controller: CameraPlaybackControllerView
) : FrameLayout(context), ChildWindow {

    /**
     * 初始化视图绑定
     */
    private val binding = LayoutCameraTellaTraBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 当前弹窗维护
     */
    var pendingPopup: BasePopupView? = null

    /**
     * 日期列表适配器（本地/云端不同实现）
     */
    private var adapter: BaseQuickAdapter<DatePart, out BaseViewHolder>? = null

    /**
     * 首次加载标志
     */
    private var firstLoad: Boolean = false

    /**
     * 日期格式化器（懒加载） MM/dd HH:mm:ss
     */
    private val dateFormat: SimpleDateFormat by lazy {
        // Built on first use and used only by showThumbInfo.
        TimeUtils.createFormatter("MM/dd HH:mm:ss")
    }

    /**
     * 当前日志标签
     */
    private val tag = "CameraTellaTraLayout"

    /**
     * 日期项宽度（懒加载）
     */
    private val dateItemWidth: Int by lazy {
        // Read from resources once. scrollToIndex uses it only for type 0, adding half of it to
        // the offset.
        resources.getDimension(DimenRes.playback_date_width).toInt()
    }

    /**
     * 内部时间偏移量（单位：毫秒）懒加载
     */
    private val internalMs: Long by lazy { 120 * 1000L }

    /**
     * 屏幕宽度的一半
     */
    private var screenWidthHalf: Int = ScreenUtils.getScreenWidth(context) / 2

    /**
     * The adapter must exist before the RecyclerView is set up and before the cast to
     * DatePartAdapterListener below. That cast throws if the chosen adapter does not implement the
     * interface.
     */
    init {
        // 初始化时加锁
        controller.setLock(true)

        // 后退按钮：时间轴回退 internalMs
        binding.ivRulerBack.setOnClickListener { binding.playbackRuler.scrollByTime(-internalMs) }

        // 前进按钮：时间轴前进 internalMs
        binding.ivRulerAhead.setOnClickListener { binding.playbackRuler.scrollByTime(internalMs) }

        // 绑定日历按钮点击事件
        binding.ivCalendar.setOnClickListener {
            // The popup is kept in pendingPopup so that onWindowStatusChanged can dismiss it when
            // the window mode switches.
            pendingPopup = PopupDialogs.showCalendar(
                context,
                controller.viewModel.buildDateMarkers()
            ) { date ->
                // 获取当前设备的日期列表
                val timePartList = controller.viewModel.datePartsLiveData.value
                // The picked day is formatted as yyyy-MM-dd so it can be compared with each
                // DatePart's dateStr.
                val selectedDateStr = TimeUtils.formatDate(date.timeInMillis, "yyyy-MM-dd")
                // 根据选中的日期查找对应的时间分段数据
                val datePart = timePartList?.find { it.dateStr == selectedDateStr }

                // A match with segments scrolls the ruler to the start of its first segment. A
                // match with no segments does nothing. No match, which includes a null list, shows
                // the no-playback tip.
                if (datePart != null) {
                    if (datePart.timePartList.isNotEmpty()) {
                        binding.playbackRuler.scrollToTime(datePart.timePartList[0].startTime)
                    }
                } else {
                    showText(context.getString(StringIds.tips_current_date_no_playback))
                }
            }
        }

        // 根据回放类型初始化适配器
        adapter = when (playbackType) {
            // Any type other than 0 gets the cloud adapter, not only type 1.
            0 -> PlaybackLocalDatePartAdapter()
            else -> PlaybackCloudDatePartAdapter()
        }

        binding.rvPlaybackDate.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPlaybackDate.adapter = adapter

        // 如果是云端，且没有 ItemDecoration，添加 LinearFirstLastItemDecoration
        if (binding.rvPlaybackDate.itemDecorationCount == 0) {
            // The spacing decoration is added only for type 1, and only when no decoration is
            // attached, so it is never added twice.
            if (playbackType == 1) {
                // The 32 dp gap is converted to pixels.
                binding.rvPlaybackDate.addItemDecoration(
                    LinearFirstLastItemDecoration(
                        centerBetweenSpace = 32.dpToPx()
                    )
                )
            }
        }

        // 日期列表点击事件
        (adapter as DatePartAdapterListener).setOnItemClick {
            // Tapping a date that has no segments does nothing.
            if (it.timePartList.isNotEmpty()) {
                binding.playbackRuler.scrollToTime(it.timePartList[0].startTime)
            }
        }

        // 时间轴拖动变化监听
        binding.playbackRuler.setOnTimeChangedListener { date, timePart, time ->
            controller.viewModel.selectDateTime(date, timePart, time) { i ->
                adapter?.notifyItemRangeChanged(
                    0,
                    adapter?.itemCount ?: 0,
                )
                // Every row is rebound first so the list reflects the view model's update, and
                // then the index the view model reports is centered.
                scrollToIndex(i)
            }
        }

        // 时间轴自动跳转变化监听
        binding.playbackRuler.setOnTimeAutoChangedListener { date ->
            controller.viewModel.selectDate(date) { i ->
                adapter?.notifyItemRangeChanged(
                    0,
                    adapter?.itemCount ?: 0,
                )
                // Same as the drag listener, except that only the date is passed and the view
                // model's selectDate is used.
                scrollToIndex(i)
            }
        }

        // 配置日期列表
        RecyclerHelper.setup(binding.rvPlaybackDate, 1)

        // 初始化时间轴绑定器
        RulerBinder(object : RulerCallback {
            // RulerBinder gets the ruler view and its start and end checks through this callback.
            override fun getView(): PlayBackTimeRulerView = binding.playbackRuler

            override fun isAtStart(): Boolean = binding.playbackRuler.isAtStart()

            override fun isAtEnd(): Boolean = binding.playbackRuler.isAtEnd()
        })

        // 标记为首次加载
        firstLoad = true
    }

    /**
     * 窗口状态变化回调
     */
    override fun onWindowStatusChanged(status: WindowStatus) {

        // 关闭当前弹窗
        pendingPopup?.dismiss()

        // 刷新日期列表
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)

        // 更新屏幕宽度的一半
        screenWidthHalf = ScreenUtils.getScreenWidth(context) / 2

        //  获取布局参数
        val layoutParams = binding.ielRuleContainer.layoutParams
        // This is null when the container is not in a ConstraintLayout. The anchoring steps are
        // then skipped, but the restyling still runs.
        val constraintLayoutParams = layoutParams as? ConstraintLayout.LayoutParams

        // Other statuses change no styling. The popup dismissal, the list refresh and the
        // re-centering below still run for them.
        when (status) {
            WindowStatus.STATUE_NORMAL -> {
                // Only normal mode makes the container visible again. Full screen leaves it as
                // onVisibilityChanged last set it.
                binding.ielRuleContainer.visibility = View.VISIBLE
                binding.playbackRuler.setTheme(false)
                binding.ivRulerBack.setBackgroundResource(ColorRes.common_bg_primary_color)
                binding.ivRulerAhead.setBackgroundResource(ColorRes.common_bg_primary_color)
                binding.clPlaybackDateContainer.setBackgroundResource(ColorRes.common_bg_primary_color)
                binding.rvPlaybackDate.setBackgroundResource(ColorRes.common_bg_primary_color)
                binding.ivCalendar.setBackgroundResource(ColorRes.common_bg_primary_color)
                (adapter as? DatePartAdapterListener)?.setDarkMode(false)

                constraintLayoutParams?.apply {
                    setConstraintIds(bottomToBottom = ViewIds.placeholder_view_2)
                    // Reassigning layoutParams is what applies the changed bottom constraint.
                    binding.ielRuleContainer.layoutParams = constraintLayoutParams
                }

                // 普通模式下加锁
                controller.setLock(true)
            }

            WindowStatus.STATUE_FULL_SCREEN -> {
                binding.playbackRuler.setTheme(true)
                binding.ivRulerBack.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                binding.ivRulerAhead.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                binding.clPlaybackDateContainer.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                binding.rvPlaybackDate.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                binding.ivCalendar.setBackgroundResource(RuleColorRes.rule_bg_hor_color)
                (adapter as? DatePartAdapterListener)?.setDarkMode(true)
                constraintLayoutParams?.apply {
                    setConstraintIds(bottomToBottom = 0)
                    binding.ielRuleContainer.layoutParams = constraintLayoutParams
                }
                // 全屏模式下解锁
                controller.setLock(false)
            }

            else -> {}
        }

        // 遍历adapter得到被选中的位置 倒序循环找到 筛选 item.isSelected
        val list = adapter?.data

        // Walking backward finds the last selected item, the same rule setDateList uses with
        // findLast. After previous() returns index k, nextIndex() is k. For example, with five
        // items where items 1 and 3 are selected, previous() returns 4 and then 3, so position is
        // 3.
        val iterator = list?.listIterator(list.size) // 从末尾开始
        var position = -1
        while (iterator?.hasPrevious() == true) {
            val previous = iterator.previous()
            if (previous.isSelected) {
                position = iterator.nextIndex()
                break
            }
        }

        // With no selected item, position stays -1 and is still passed on. For type 0 that becomes
        // index 0 after the +1 shift.
        if (list != null) {
            scrollToIndex(position)
        }
    }

    /**
     * 开始回放
     * @param startTime 开始时间
     */
    fun startPlayback(startTime: Long) {
        // A zero time is ignored, which leaves firstLoad and the thumbnail untouched.
        if (startTime == 0L) return

        // Any pending playback job is cancelled before a new time is written, so the old job
        // cannot act after the switch.
        controller.cancelPlaybackJob()

        // 首次加载时设置初始播放时间，否则设置跳转时间
        if (firstLoad) {
            // Only the first accepted start goes to durationLiveData, and every later one goes to
            // positionLiveData.
            controller.viewModel.durationLiveData.value = startTime
            firstLoad = false
        } else {
            controller.viewModel.positionLiveData.value = startTime
        }

        VLog.debug(tag, "开始播放回放视频：${TimeUtils.formatDate(startTime)}")

        // 隐藏缩略图容器
        binding.clThumbContainer.visibility = View.GONE
    }

    /**
     * 滚动到指定位置（适配全屏和窗口）
     * @param position 位置索引
     */
    fun scrollToIndex(position: Int) {
        // Type 0 shifts the index by one and uses half the screen plus half an item as the offset.
        // For example, on a 1080 px screen with 120 px items, position 2 scrolls to 3 with offset
        // 540 + 60 = 600. Type 1 uses half the screen minus half the first attached child. Other
        // types always scroll to 0 with offset 0.
        val recycler = binding.rvPlaybackDate
        var adjustedPosition = position
        val offsetX = when (playbackType) {
            0 -> {
                adjustedPosition += 1
                screenWidthHalf + (dateItemWidth / 2)
            }

            1 -> {
                // getChildAt(0) is the first laid-out child, not necessarily item 0. When nothing
                // is laid out, the width is 0 and the offset is half the screen.
                val firstViewWidth = recycler.layoutManager?.getChildAt(0)?.width ?: 0
                screenWidthHalf - (firstViewWidth / 2)
            }

            else -> {
                adjustedPosition = 0
                0
            }
        }
        (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adjustedPosition, offsetX)
    }

    /**
     * 设置录制状态
     * @param isRecording 是否正在录制
     */
    fun setIsRecording(isRecording: Boolean) {
        // The recording flag is passed straight to the ruler container's setNeedIntercept.
        binding.ielRuleContainer.setNeedIntercept(isRecording)
    }

    /**
     * 重置时间轴
     */
    fun resetRuler() {
        // The ruler only ends any user scroll in progress; no data is cleared here.
        binding.playbackRuler.endUserScroll()
    }

    /**
     * 设置日期列表
     * @param dateList 日期列表
     */
    fun setDateList(dateList: List<DatePart>) {
        // 找到最后一个选中的日期并设置时间轴
        val newDate = dateList.findLast { it.isSelected }
        // Without a selected date, the list scrolls to index 0 and the ruler gets 0 as its end
        // time.
        var position = 0
        var lastEndTime = 0L
        var firstStartTime = 0L

        if (newDate != null) {
            // indexOf returns the first element equal to the found date.
            position = dateList.indexOf(newDate)
            // At most the first ten segments are used. firstStartTime gets the first segment's
            // start, and lastEndTime gets the end of the last of those ten. Both stay 0 when the
            // list is empty.
            val lastTimePartList = newDate.timePartList.take(min(10, newDate.timePartList.size))
            val lastPart = lastTimePartList.lastOrNull()
            val firstPart = lastTimePartList.firstOrNull()
            firstStartTime = firstPart?.startTime ?: 0
            lastEndTime = lastPart?.endTime ?: 0
            VLog.debug(
                "tutkDebug",
                "initDatePart -> maxTime = $lastEndTime, timePartList.size = ${newDate.timePartList.size}, " +
                        "lastTimePartList = $lastTimePartList"
            )
        }

        // The list is replaced before scrolling so that the target index exists in the adapter.
        adapter?.setList(dateList)
        scrollToIndex(position)
        // Keeping a nonzero current time stops a data refresh from moving the ruler. For example,
        // if the current time is 0 and the first segment starts at 1000, the ruler starts at 1000.
        val current = binding.playbackRuler.getCurrentTime()
        // 时间轴当前时间为 0 时使用 firstStartTime
        val lastStartTime = if (current != 0L) current else firstStartTime
        binding.playbackRuler.setDayData(dateList, lastStartTime, lastEndTime)
    }

    /**
     * 显示缩略图信息
     * @param thumbBean 缩略图数据
     */
    fun showThumbInfo(thumbBean: ThumbBean) {
        // An event whose type is 0 shows the label. A null event or any other type hides it.
        val isEvent = thumbBean.event?.type == 0

        binding.tvThumbTime.text = dateFormat.format(thumbBean.time)
        // The container is shown here and hidden again by startPlayback.
        binding.clThumbContainer.visibility = View.VISIBLE
        binding.tvDeviceEventName.text = context.getString(StringIds.label_device_dump)
        // INVISIBLE keeps the label's space, so the thumbnail layout does not shift.
        binding.tvDeviceEventName.visibility = if (isEvent) VISIBLE else INVISIBLE
    }

    /**
     * The search for the next event is left to the ruler.
     */
    fun scrollToNextEvent() {
        binding.playbackRuler.scrollToNextEvent()
    }

    /**
     * Returns the ChildWindow default priority unchanged.
     */
    override fun getPriority(): Int {
        return super.getPriority()
    }

    override fun onVisibilityChanged(show: Boolean) {
        // Only the ruler container is toggled. GONE also removes it from layout.
        binding.ielRuleContainer.visibility = if (show) VISIBLE else GONE

    }

    /**
     * The layout itself is the window's view.
     */
    override fun getView(): CameraTellaTraLayout {
        return this
    }


}
