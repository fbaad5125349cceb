/*
 * Collects a feedback report. initData asks FeedbackViewModel for the user's devices and feedback
 * categories, and the observers registered in setupViews render them into two ViewPager2 pages.
 * Selection lives in the view model's lists, as a flag on each device holder and isSelected on
 * each category type, while selectedCount caches the type total for the text watcher. The commit
 * button builds a FeedbackBody, shows a loading dialog and submits it, and the result observer
 * finishes the screen on success.
 */
package com.beltetix.cpp.me.feedback

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.context.AppContext
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.popup.LoadingDialogHelper
import app.protocol.choose
import app.protocol.dpToPx
import app.res.StringIds
import app.util.SystemUtils
import app.widget.CircleNavigator
import common.ui.showRes
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityFeedbackSubmitBinding
import com.beltetix.cpp.me.data.FeedbackBody
import com.beltetix.cpp.me.data.Product
import com.beltetix.cpp.me.data.TerminalClient
import com.beltetix.cpp.me.data.TerminalDev
import com.beltetix.cpp.me.viewmodel.FeedbackViewModel
import com.google.android.material.tabs.TabLayoutMediator
import holder.ValueHolder
import java.util.Locale

class FeedbackSubmitActivity : BaseTitleBackActivity<ActivityFeedbackSubmitBinding>(), FeedbackDevicePageAdapter.DeviceListener, FeedbackCategoryPageAdapter.CategoryListener {
    private val feedbackViewModel: FeedbackViewModel by viewModels()
    private val deviceAdapter: FeedbackDevicePageAdapter by lazy { FeedbackDevicePageAdapter() }
    private val categoryAdapter: FeedbackCategoryPageAdapter by lazy { FeedbackCategoryPageAdapter() }
    private val loadingDialog: LoadingDialogHelper by lazy { LoadingDialogHelper.create(this@FeedbackSubmitActivity) }

    /**
     * Count of selected category types, refreshed only in onCategoryClick; the text watcher reads
     * this cached value instead of walking the category lists.
     */
    private var selectedCount: Int = 0

    override fun getTitleText(): String  = getString(StringIds.question_feedback)

    override fun getTitleBgColor(): Int {
        return ColorRes.common_white_color
    }


    /**
     * Recounts the selected types after each tap, then styles the commit button as ready only when
     * the description is non-empty and at least one type is picked.
     */
    override fun onCategoryClick(type: FeedbackCategory.FeedbackType) {
        selectedCount = getSelectedCategories().size
        binding.commitBtn.isSelected = binding.contentEditAreaEdit.editableText.isNotEmpty() && selectedCount > 0
        binding.tvSelectProblemTypeCount.text = if (selectedCount == 0) "未选" else String.format(Locale.getDefault(), "已选(%d)", selectedCount)
    }

    /**
     * Returns the device of the first holder whose flag is set, or null when none is flagged or
     * the list has not loaded.
     */
    fun getSelectedDevice():Device? {
        return feedbackViewModel.deviceListLiveData.value?.firstOrNull() { it.flag  }?.value
    }

    /**
     * Sets each holder's flag to whether its device equals the tapped one, which clears the
     * previous choice, then hands the same list back to the adapter to redraw.
     */
    override fun onDeviceClick(selectDevice: ValueHolder<Device>) {
        feedbackViewModel.deviceListLiveData.value?.also { deviceList ->
            deviceList.forEach { value ->
                value.flag = value.value == selectDevice.value
            }
            deviceAdapter.setDevices(deviceList)
        }
    }

    /**
     * Collects every type reporting isSelected, in category order; gives an empty list when
     * categories are not loaded or have no types.
     */
    fun getSelectedCategories():List<FeedbackCategory.FeedbackType>  {
        val list  = mutableListOf<FeedbackCategory.FeedbackType>()
        feedbackViewModel.feedbackTypeLiveData.value?.also { feedbackCategories ->
            feedbackCategories.forEach { feedbackCategory ->
                feedbackCategory.types?.forEach {
                    if (it.isSelected()) {
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {

        // A null value counts as unchecked; the label takes the primary text colour when checked
        // and the tertiary one otherwise.
        feedbackViewModel.submitLogLiveData.observe(this) { flag ->
            val checked = flag ?: false
            binding.cbSubmitLog.isChecked = checked
            binding.tvSubmitLog.setTextColor(ContextCompat.getColor(this@FeedbackSubmitActivity, (choose(checked, ColorRes.common_text_primary_color, ColorRes.common_text_tertiary_color))))
        }
        feedbackViewModel.deviceListLiveData.observe(this) { deviceList ->
            val devices = deviceList ?: emptyList()
            val empty = devices.isEmpty()
            binding.tvDeviceEmpty.isVisible = empty
            binding.vpDeviceList.isVisible = !empty
            if (!empty) {
                binding.tvDeviceCountDesc.text = String.format(Locale.getDefault(), "1.我的设备(%d)", devices.size)
                deviceAdapter.setDevices(devices)
                val indicator = CircleNavigator(this)
                // One page shows no dots, and beyond that there is one dot per page up to five: 1
                // page gives 0, 3 give 3, 8 give 5.
                indicator.setCircleCount(deviceAdapter.itemCount.takeIf { it > 1 }?.let { value -> value.takeIf { value > 5 }?.let { 5 } ?: deviceAdapter.itemCount } ?: 0)
                indicator.setStayAtTheLast(true)
                indicator.setNormalCircleColor(Color.LTGRAY)
                indicator.setSelectedCircleColor(Color.BLACK)
                indicator.setMaxRadius(dpToPx(4))
                indicator.setMinRadius(dpToPx(3))
                binding.miDeviceListIndicator.navigator = indicator
                ViewPager2Helper.bind(binding.miDeviceListIndicator, binding.vpDeviceList)
            }
        }
        feedbackViewModel.feedbackTypeLiveData.observe(this) { feedbackCategories: List<FeedbackCategory>? ->

            val categories = feedbackCategories ?: emptyList()
            val empty = categories.isEmpty()
            // An empty or null list shows the placeholder instead of the pager; clicking that
            // placeholder queries the types again.
            binding.includeTypeEmpty.rootLayoutAlias.isVisible = empty
            binding.vpFeedbackCategory.isVisible = !empty
            if (!empty) {
                categoryAdapter.setCategories(categories)
                // Each tab is titled with its category's name, or left blank when that position
                // has no category.
                TabLayoutMediator(binding.tbFeedbackCategory, binding.vpFeedbackCategory) {
                    tab, position ->
                    tab?.text = categories.getOrNull(position)?.name ?: ""
                }.attach();
            }
        }
        // The dialog closes on any result, but the screen finishes only on true, so a failed or
        // null result leaves the form filled in.
        feedbackViewModel.submitResultLiveData.observe(this) { result ->
            loadingDialog.dismiss()
            if (result == true) {
                finish()
            }
        }
        // The listener runs after the checkbox has toggled, so isChecked is already the new state;
        // writing it to the LiveData lets the observer recolour the label.
        binding.cbSubmitLog.setOnClickListener {
            feedbackViewModel.submitLogLiveData.value = binding.cbSubmitLog.isChecked
        }
        binding.tvSubmitLog.setOnClickListener {
            binding.cbSubmitLog.performClick()
        }
        binding.includeTypeEmpty.rootLayoutAlias.setOnClickListener {
            feedbackViewModel.queryFeedbackTypeData()
        }

        // Only an empty description blocks sending here; the button's selected styling does not,
        // so the type list may be empty.
        binding.commitBtn.setOnClickListener {
            val categories:List<FeedbackCategory.FeedbackType> =  getSelectedCategories()
            val title = binding.contentEditAreaEdit.text.toString()
            if (title.isEmpty()) {
                StringResIds.common_input_empty.showRes()
                return@setOnClickListener
            }

            // the selected device is sent with the feedback; none while no device is listed
            val device = getSelectedDevice()

            FeedbackBody(
                    type = categories.map { it.id },
                    des = title,
                    terminalDev = device?.let { TerminalDev(uuid = it.uuid, product = Product(it.model), version = it.version) },
                    terminalClient = TerminalClient(
                            model =  SystemUtils.getDeviceModel(),
                            systemInfo = SystemUtils.getSystemVersion(),
                            imei = SystemUtils.getDeviceIdentifier(),
                            appVersion = AppContext.versionName)
            ).apply {
                // The dialog is shown before the request starts and is dismissed by the
                // submitResultLiveData observer.
                loadingDialog.showWithDelay()
               feedbackViewModel.submitFeedback(this);
            }
        }
        binding.contentEditAreaEdit.addTextChangedListener(object  : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                binding.commitBtn.isSelected = length > 0 && selectedCount > 0
            }

        })

        // While the text box is touched, its parent is asked not to intercept, so scrolling inside
        // the box is not taken over; ACTION_UP releases it, and returning false lets the box
        // handle the event.
        binding.contentEditAreaEdit.setOnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            if (motionEvent.action== MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // Both adapters report clicks back to this activity; four pages on each side stay alive
        // and over-scroll is turned off.
        deviceAdapter.setListener(this)
        binding.vpDeviceList.offscreenPageLimit = 4
        binding.vpDeviceList.adapter = deviceAdapter
        ViewPager2Helper.disableOverScroll(binding.vpDeviceList)

        categoryAdapter.setListener(this)
        // Swiping is disabled, so category pages change only through the tabs.
        binding.vpFeedbackCategory.isUserInputEnabled = false
        binding.vpFeedbackCategory.offscreenPageLimit = 4
        binding.vpFeedbackCategory.adapter = categoryAdapter
        ViewPager2Helper.disableOverScroll(binding.vpFeedbackCategory)

    }

    override fun initData() {
        feedbackViewModel.loadDeviceData()
        feedbackViewModel.queryFeedbackTypeData()
    }
}
