/*
 * Screen for adding or editing one feed-plan entry, made of a time of day held as an HHmm integer
 * and a copies count. handleIntent reads the entry's original values from the launching intent,
 * and setupViews then loads them into the view model's live data, with -1 in both meaning a new
 * entry. The time and copies rows redraw from timeLive and countLive, and their pickers write back
 * into the same live data. When planLive emits a pair, the activity returns it together with the
 * original values as an OK result and finishes.
 */
package com.beltetix.cpp.device

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.protocol.choose
import app.res.StringIds
import app.util.LocaleUtils
import app.util.TimeUtils
import app.util2.PopupHelper
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.DisplayItemView
import com.beltetix.cpp.databinding.ActivityFeedEditBinding
import com.beltetix.cpp.device.viewmodel.FeedPlanEditViewModel
import common.ui.showRes

class FeedPlanEditActivity : BaseTitleBackActivity<ActivityFeedEditBinding>() {

    /**
     * EXTRA_TIME and EXTRA_COPIES carry the original values both in the launching intent and back
     * in the result, while the TARGET keys carry only the new values.
     */
    companion object {
        private const val EXTRA_LAST_ONE = "is_last_one"
        private const val EXTRA_TIME = "origin_time"
        private const val EXTRA_COPIES = "origin_copies"
        private const val EXTRA_TARGET_TIME = "target_time"
        private const val EXTRA_TARGET_COPIES = "target_copies"
    }

    private val viewModelLazy = viewModels<FeedPlanEditViewModel>()

    override fun getTitleText(): String {
        // Both values still at -1 means no original entry was passed, so the title reads as
        // adding.
        val isAdd = originTime == -1 && originCopies == -1
        return if (isAdd) getString(StringIds.feed_add) else getString(StringIds.feed_modify)
    }

    private var originTime = -1
    private var originCopies = -1

    private fun getViewModel(): FeedPlanEditViewModel {
        return viewModelLazy.value
    }

    private fun putResultAndFinish(time: Int, copies: Int, originTime: Int?, originCopies: Int?) {
        val data = Intent()
        data.putExtra(EXTRA_TARGET_TIME, time)
        data.putExtra(EXTRA_TARGET_COPIES, copies)

        // Original values go back under the keys they arrived with, so the caller can tell which
        // entry the new values replace.
        originTime?.let { data.putExtra(EXTRA_TIME, it) }
        originCopies?.let { data.putExtra(EXTRA_COPIES, it) }

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    var isLastOne = false

    override fun handleIntent(intent: Intent) {
        isLastOne = intent.getBooleanExtra(EXTRA_LAST_ONE, false)
        // Only the copies extra decides edit mode: when it is present the time is read too,
        // defaulting to -1, and otherwise both originals stay -1.
        val copies = intent.getIntExtra(EXTRA_COPIES, -1)
        if (copies != -1) {
            originTime = intent.getIntExtra(EXTRA_TIME, -1)
            originCopies = copies
        }
    }

    override fun setupViews() {
        getViewModel().timeLive.observe(this) {
            showTimeValue(it)
        }
        getViewModel().countLive.observe(this) {
            showCopiesValue(it)
        }
        getViewModel().planLive.observe(this) {
            // A null plan is ignored, and a non-null one is split into time and copies and ends
            // the screen.
            it?.let { (time, copies) ->
                putResultAndFinish(time, copies, originTime, originCopies)
            }
        }

        getViewModel().canSaveLive.observe(this) {
            // Save looks selected only when canSaveLive is exactly true, so null counts as false.
            binding.tvSave.isSelected = it == true
        }

        val isAdd = originTime == -1 && originCopies == -1
        binding.tvDelete.visibility = if (isAdd) View.GONE else View.VISIBLE
        binding.tvDelete.setOnClickListener { view ->
            onDeleteClick(view)
        }
        // The values are set after the observers are attached, so -1 in add mode is drawn as the
        // not-added label.
        getViewModel().timeLive.value = originTime
        getViewModel().countLive.value = originCopies

        binding.tvSave.setOnClickListener { view ->
            onSaveClick(view)
        }
    }


    private fun showTimeValue(value: Int?) {
        val isAdd = value == -1
        // The HHmm integer is padded so that, for example, 730 becomes 0730 and shows as 07:30.
        val timeStr = TimeUtils.padFourDigits(value)
        binding.divTime.setContent(
            content = choose(
                isAdd,
                getString(StringIds.label_no_add),
                TimeUtils.convertFormat(timeStr, "HHmm", "HH:mm")
            )
        ) { view ->
            onTimePickerClick(isAdd, timeStr, view)
        }
    }

    private fun onTimePickerClick(
        isAdd: Boolean,
        resultTimeStr: String,
        view: View
    ) {
        // A new entry opens at the current moment; an existing one adds the parsed HHmm offset,
        // minus getEpochMillis, to the start of today.
        val time = if (isAdd) {
            System.currentTimeMillis()
        } else {
            val todayStart = TimeUtils.getTodayStart()
            val timeTimestamp = TimeUtils.parseToMillis(resultTimeStr, "HHmm") ?: 0L
            todayStart + timeTimestamp - TimeUtils.getEpochMillis()
        }
        val title = getString(StringIds.label_select_output_food_time)
        // The min and max bounds keep the picker inside the chosen day, so only the time of day
        // can change.
        PopupDialogs.showDatePicker(
            this,
            title,
            intArrayOf(3, 4),
            maxMillis = TimeUtils.getDayEnd(time),
            minMillis = TimeUtils.getDayStart(time),
            selectedMillis = time,
            useCurrent = LocaleUtils.isChineseLocale(),
        ) { millis: Long ->
            applyTime(millis)
        }
    }

    private fun applyTime(millis: Long) {
        // The picked moment is formatted as HHmm and read back as an integer, so 07:30 is stored
        // as 730.
        getViewModel().timeLive.value = TimeUtils.formatDate(millis, "HHmm").toInt()
    }


    private fun showCopiesValue(value: Int?) {
        val isAdd = value == -1
        val contentText = if (isAdd) {
            getString(StringIds.label_no_add)
        } else {
            getString(StringResIds.common_feed_plan_util_format, value.toString())
        }
        binding.divNum.setContent(content = contentText) { view ->
            onCopiesPickerClick(isAdd, value, view)
        }
    }

    private fun onCopiesPickerClick(
        isAdd: Boolean,
        value: Int?,
        view: View
    ) {
        // The wheel starts at index 2 for a new entry, otherwise at the current count; the !!
        // requires the value to be non-null outside add mode.
        val position = choose(isAdd, 2, value)!!
        PopupHelper.showFoodNumWheel(this, position) { index: Int ->
            applyCopies(index)
        }
    }

    private fun applyCopies(count: Int) {
        // The wheel index is stored directly as the copies count.
        getViewModel().countLive.value = count
    }

    fun onDeleteClick(view: View) {
        // The last remaining entry cannot be deleted and only a tip is shown; any other entry asks
        // for confirmation first.
        if (isLastOne) {
            StringIds.tips_delete_disappear.showRes()
        } else {
            val content = getString(StringIds.tips_confirm_delete)
            PopupDialogs.showConfirmView(this, content, positiveAction = {
                getViewModel().clearSelection()
            })
        }
    }

    fun onSaveClick(view: View) {
        // The outcome arrives through the planLive observer, not through this call.
        getViewModel().submit()
    }
}
