/*
 * Shows a device's feeding schedule, loading plan data through FeedPlanViewModel, listing the
 * entries in a RecyclerView and tinting the header, progress bar and list by the plan switch
 * state. Adding a plan or tapping a row opens an editor through ActivityLauncher.
 * handleActivityResult checks the returned time and copies against existing start times before
 * calling modifyFeedPlan. Each feedPlanLiveData emission dismisses the loading dialog, refreshes
 * the list and total portions, and, when the data came from the device, queries today's feed
 * record over MQTT on the IO dispatcher before posting the delivered count on the main thread.
 * setupViews and initData read deviceUuid and deviceData, which only handleIntent fills.
 */
package com.beltetix.cpp.device

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.BinaryCallback
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.launcher.ActivityLauncher
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.protocol.choose
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.FontUtils
import app.util2.FeedPlanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityFeedPlanBinding
import com.beltetix.cpp.databinding.ItemFeedPlanBinding
import com.beltetix.cpp.device.data.FeedPlanWrapper
import com.beltetix.cpp.device.viewmodel.FeedPlanViewModel
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import common.ui.showText
import device.ui.isSwitchOn
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedPlanActivity : BaseTitleBackActivity<ActivityFeedPlanBinding>() {

    /**
     * Sum of copies over the listed plans, recomputed on every emission and read again when the
     * device's feed record arrives.
     */
    private var totalCopies = 0

    private val activityLauncher = ActivityLauncher(this)
    /**
     * Shared with the adapter so that both the add button and row taps deliver their editor
     * results to handleActivityResult.
     */
    private val startActivityAction = { intent: Intent ->
        activityLauncher.launch(intent, resultLauncher)
    }

    private val viewModel: FeedPlanViewModel by viewModels()

    private val antonTypeface by lazy {
        FontUtils.create(this, "fonts/Anton-Regular.ttf")
    }

    private val feedPlanAdapter by lazy { FeedPlanAdapter(startActivityAction = startActivityAction) }

    private val loadingDialog: LoadingDialogHelper by lazy {
        LoadingDialogHelper.of(this)
    }

    private val repository: MqttMgr by lazy { MqttMgr.instance }

    private var deviceUuid: String = ""
    private var deviceData: String = ""

    /**
     * Milliseconds passed to showWithDelay for every request this screen starts.
     */
    private val requestTimeout = 8000L

    private val resultLauncher = BinaryCallback<Int, Intent> { resultCode, data ->
        handleActivityResult(resultCode, data)
    }

    /**
     * 处理 Activity 返回的结果
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Canceled or data-less results send nothing and leave the loading dialog untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        // The dialog is shown before validation. Branches that send nothing dismiss it themselves,
        // and otherwise the feedPlanLiveData observer closes it.
        loadingDialog.showWithDelay(requestTimeout)

        // Both origin extras at -1 means a new entry and both set means an edit. A mix of the two
        // falls to the error branch.
        val originTime = data.getIntExtra("origin_time", -1)
        val originCopies = data.getIntExtra("origin_copies", -1)

        val planData = viewModel.feedPlanLiveData.value?.first?.data
        val newTime = data.getIntExtra("target_time", 0)
        val newCopies = data.getIntExtra("target_copies", 0)

        // True when any existing plan already starts at newTime, and false when there is no plan
        // data. For example, with start times 480 and 720, a newTime of 720 conflicts.
        val hasConflict = planData?.map { it?.startTime }?.contains(newTime) ?: false

        when {
            originTime == -1 && originCopies == -1 -> {
                // 新增模式
                if (hasConflict) {
                    showText("已存在同样时间")
                    loadingDialog.dismiss()
                } else {
                    viewModel.modifyFeedPlan(
                        targetTime = newTime,
                        targetCopies = newCopies,
                        originTime = null,
                        originCopies = null
                    )
                }
            }
            // The conflict check runs only when the time changes, because the edited entry's own
            // startTime would otherwise always match. Editing 480/2 to 480/3 skips it, while
            // moving 480 to an occupied 720 is rejected.
            originTime != -1 && originCopies != -1 -> {
                // 编辑模式
                if (originTime == newTime && originCopies == newCopies) {
                    // Identical values need no request, so the dialog is simply closed.
                    loadingDialog.dismiss()
                } else if (originTime == newTime) {
                    // 只有份数变化
                    viewModel.modifyFeedPlan(
                        targetTime = newTime,
                        targetCopies = newCopies,
                        originTime = originTime,
                        originCopies = originCopies
                    )
                } else {
                    // 时间变化
                    if (hasConflict) {
                        showText("已存在同样时间")
                        loadingDialog.dismiss()
                    } else {
                        viewModel.modifyFeedPlan(
                            targetTime = newTime,
                            targetCopies = newCopies,
                            originTime = originTime,
                            originCopies = originCopies
                        )
                    }
                }
            }
            else -> {
                showText("数据有误，originTime = $originTime，originCopies = $originCopies")
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * 打开喂粮计划详情核实
     */
    private fun openFeedPlanDetail() {
        val intent = PageRouter.DeviceRoutes.uuidOnly(deviceUuid)
        startIntent(intent)
    }

    /**
     * 处理添加新计划
     */
    private fun onAddClick() {
        // Compared with exactly 10, so a full list of ten blocks further adds.
        if (feedPlanAdapter.itemCount == 10) {
            showText("最多只能添加 10 个")
        } else {
            // Launched through startActivityAction so the editor's result reaches
            // handleActivityResult.
            val intent = PageRouter.DeviceRoutes
                .originTime()
                .intent
            startActivityAction(intent)
        }
    }

    override fun getTitleText(): String = getString(StringIds.feed_plan)

    override fun handleIntent(intent: Intent) {
        // Missing extras become empty strings rather than null.
        deviceUuid = intent.getStringExtra("uuid").orEmpty()
        deviceData = intent.getStringExtra("dev_data").orEmpty()
    }

    override fun setupViews() {
        // The view model gets the uuid and raw device data before the observer is attached.
        viewModel.setDeviceUuid(deviceUuid)
        viewModel.loadDevData(deviceData)

        // The first value of the pair is the plan wrapper, and the second marks whether the data
        // came from the device.
        viewModel.feedPlanLiveData.observe(this) { result ->
            loadingDialog.dismiss()
            val planData = result?.first
            val isEnabled = planData?.status.isSwitchOn()
            // choose picks its second argument when isEnabled is true, otherwise its third.
            val activeColor = choose(
                isEnabled,
                ColorRes.common_yellow_bg_color,
                ColorRes.common_text_quaternary_color
            )
            val textColor = ContextCompat.getColor(this, activeColor)
            val bgColor = choose(
                isEnabled,
                ColorRes.common_yellow_light_bg_secondary_color,
                ColorRes.common_bg_secondary_color
            )

            binding.progress.setColors(bgColor, activeColor)
            binding.tvFoodDeliveredProgress.setTextColor(textColor)
            binding.tvFoodDelivered.setTextColor(textColor)
            binding.tvFoodTotal.setTextColor(textColor)
            binding.flListContainer.setBackgroundResource(bgColor)
            val stateText = getString(choose(isEnabled, StringIds.feed_plan_on, StringIds.feed_plan_off))
            binding.sivPlanStatus.update(isEnabled, getString(StringIds.feed_plan_status_format, stateText))

            // Null entries are dropped before both display and summing.
            val list = planData?.data?.filterNotNull()
            feedPlanAdapter.setList(list)

            // 按需查询设备记录并刷新已喂份数
            val isFromDevice = result?.second == true
            // For example, plans of 2, 3 and 1 copies give a total of 6. The delivered count shows
            // 0 until the device record arrives.
            totalCopies = list?.sumOf { it.copies } ?: 0
            updateCopiesDisplay(0, totalCopies)
            if (isFromDevice) {
                // The record query runs off the main thread. A null response is passed on as null
                // data to getTodayFeedCopies.
                launch(Dispatchers.IO) {
                    val response: MqttResponseBean? = repository.sendAndAwait(
                        deviceUuid,
                        CommandType.QueryFeedRecord,
                    )

                    val record = FeedPlanUtils.getTodayFeedCopies(
                        response?.data
                    )
                    // Views may only be touched on the main thread, so the delivered count is
                    // applied here.
                    withContext(Dispatchers.Main) {
                        updateCopiesDisplay(record, totalCopies)
                    }
                }
            }
        }

        binding.tvFeedDetail.setOnClickListener { openFeedPlanDetail() }

        antonTypeface.applyToAll(
            binding.tvFoodDeliveredProgress,
            binding.tvFoodTotal,
            binding.tvFoodDelivered,
            binding.tvFoodTotalProgress
        )

        // Turning the switch on sends switchFeedPlan at once, while turning it off first asks for
        // confirmation. Both paths show the loading dialog before the request.
        binding.sivPlanStatus.update { isChecked ->
            if (isChecked) {
                loadingDialog.showWithDelay(requestTimeout)
                viewModel.switchFeedPlan()
            } else {
                PopupDialogs.showConfirmDialog(
                    context = this,
                    title = getString(StringIds.title_close_feed_plan),
                    content = getString(StringIds.tips_close_feed_plan),
                    positiveAction = {
                        loadingDialog.showWithDelay(requestTimeout)
                        viewModel.switchFeedPlan()
                    }
                )
            }
        }

        binding.tvAddPlan.setOnClickListener { onAddClick() }

        binding.rvPlan.layoutManager = LinearLayoutManager(this)
        binding.rvPlan.adapter = feedPlanAdapter

        // Initial 0/0 fills only the texts, since a zero total skips the progress animation.
        updateCopiesDisplay(0, 0)

        // 展示数据时展示 loading
        loadingDialog.showWithDelay(requestTimeout)
    }

    /**
     * Writes the total and delivered texts, then animates the bar only for a positive total.
     */
    private fun updateCopiesDisplay(
        alreadyCopies: Int,
        totalCopies: Int,
    ) {
        val totalStr = totalCopies.toString()
        binding.tvFoodTotalProgress.text = "/$totalStr"
        binding.tvFoodTotal.text = totalStr
        binding.tvFoodDelivered.text = alreadyCopies.toString()
        // For example, 3 delivered of 6 gives 50 percent, animated over 1500 ms.
        if (alreadyCopies.toFloat() >= 0f && totalCopies.toFloat() > 0f) {
            val percent = alreadyCopies.toFloat() / totalCopies.toFloat() * 100f
            binding.progress.setTextView(binding.tvFoodDeliveredProgress)
            // The bar's text is derived from its current and maximum values scaled by the total
            // copies given to this call, then rounded to an Int.
            binding.progress.setOnProgressListener { currentValue, maxValue, percent ->
                (currentValue * maxValue / 100 * totalCopies).roundToInt().toString()
            }
            binding.progress.animateProgress(percent, 1500L)
        }
    }

    override fun initData() {
        // The result arrives through the feedPlanLiveData observer registered in setupViews.
        viewModel.queryDevDataAndFeedPlan(deviceData)
    }

    /**
     * Passes layout id 0 because view holders are built from ItemFeedPlanBinding in
     * onCreateDefViewHolder.
     */
    private class FeedPlanAdapter(private val startActivityAction: (Intent) -> Unit)
        : BaseQuickAdapter<FeedPlanWrapper.FeedPlanData, FeedPlanAdapter.FeedPlanViewHolder>(0) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): FeedPlanViewHolder =
            FeedPlanViewHolder(ItemFeedPlanBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun convert(holder: FeedPlanViewHolder, item: FeedPlanWrapper.FeedPlanData) { holder.binding.apply {
            timeText.text = item.getTimeFormatted()
            val copies = item.copies
            contentText.text = context.getString(StringResIds.common_feed_plan_util_format, item.copies.toString())
            root.setOnClickListener {
                // canDelete is passed as true only when exactly one plan is listed.
                val canDelete = itemCount == 1
                // The row's startTime and copies go in as origin values, so the editor's result is
                // handled in edit mode.
                startActivityAction(
                    PageRouter.DeviceRoutes.originTime(canDelete, item.startTime, copies).intent
                )
            }
        } }

        class FeedPlanViewHolder(val binding: ItemFeedPlanBinding) : BaseViewHolder(binding.root)
    }
}
