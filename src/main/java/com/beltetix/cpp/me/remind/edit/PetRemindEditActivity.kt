/*
 * Screen for adding a pet reminder or editing one passed in the intent. handleIntent reads the
 * optional reminder and the option arrays; setupViews reads those arrays, so handleIntent has to
 * run first. A view model holds all edit state: the activity observes its LiveData to fill three
 * grids (pets, event contents, dates) and three selector rows (date, repeat, pre-remind), and
 * forwards each user choice back as a view model call. On a successful save it posts a refresh
 * event and finishes.
 */
package com.beltetix.cpp.me.remind.edit

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.drawable.ArrayRes2
import app.drawable.StringResIds
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.protocol.choose
import app.res.StringIds
import app.util.TimeUtils
import app.bean2.CommonSelectItem
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.EventItem
import com.beltetix.cpp.databinding.ActivityPetRemindEditBinding
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.remind.adapter.PetEventSelectContentAdapter
import com.beltetix.cpp.me.remind.adapter.PetListAdapter
import com.beltetix.cpp.me.remind.adapter.PetUpComingSelectDateAdapter
import com.beltetix.cpp.me.remind.viewmodel.PetRemindEditViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import app.choose.SingleChooseModel
import common.ui.showRes
import app.protocol.StringUtils

class PetRemindEditActivity : BaseTitleBackActivity<ActivityPetRemindEditBinding>() {

    /**
     * Null means add mode. A non-null bean switches the title, the button text, the remark default
     * and the isEdit flag sent on submit.
     */
    private var remindBean: PetRemindBean? = null

    /**
     * The repeat and pre-remind arrays are indexed by view model integers, such as remindType 1
     * giving repeatArrays[1]. Every lookup goes through getOrNull, so an out-of-range index gives
     * null instead of throwing.
     */
    private lateinit var weeksArrays: Array<String>
    private lateinit var repeatArrays: Array<String>
    private lateinit var preRemindArrays: Array<String>

    private val viewModel: PetRemindEditViewModel by viewModels()

    private val loadingDialog: LoadingDialogHelper by lazy {
        LoadingDialogHelper.create(this)
    }

    private val petListAdapter: PetListAdapter by lazy {
        PetListAdapter()
    }

    private val eventContentAdapter: PetEventSelectContentAdapter by lazy {
        PetEventSelectContentAdapter()
    }

    private val dateAdapter: PetUpComingSelectDateAdapter by lazy {
        // Unlike the other two adapters, this one gets the view model itself rather than a select
        // callback.
        PetUpComingSelectDateAdapter(viewModel)
    }

    override fun getTitleText(): String {
        // choose picks the add title when remindBean is null and the edit title otherwise.
        return getString(choose(remindBean == null, StringIds.title_add_remind, StringIds.title_edit_remind))
    }

    override fun handleIntent(intent: Intent) {
        remindBean = intent.getParcelableExtra("pet_remind_bean")
        weeksArrays = resources.getStringArray(ArrayRes2.chinese_week_string_array)
        repeatArrays = resources.getStringArray(ArrayRes2.remind_repeat_array)
        preRemindArrays = resources.getStringArray(ArrayRes2.remind_pre_remind_array)
        // The view model builds its date options from the week names, so the arrays must be loaded
        // before this call.
        viewModel.initDates(weeksArrays)
    }

    override fun setupViews() {
        petListAdapter.setOnSelectAction {
            viewModel.selectPet(it)
        }
        eventContentAdapter.setOnSelectAction {
            // An item without a code is the custom entry and needs a name first
            if (it.data.code == null) {
                showEventNameInput(it)
            }else {
                viewModel.selectEventItem(it)
            }
        }

        // Only an explicit true closes the screen; false or null leaves it open.
        viewModel.saveResult.observe(this) {
            if (it == true) {
                LiveEventBus
                    .get<Unit>("refresh_pet_remind")
                    .postOrderly(null)
                finish()
            }
        }

        viewModel.loadingState.observe(this) {
            if (it == true) {
                loadingDialog.showWithDelay(10000L)
            }else {
                loadingDialog.dismiss()
            }
        }

        viewModel.petOptions.observe(this) {
            // Null emissions are skipped, so each adapter keeps its last list.
            if (it == null) return@observe
            petListAdapter.setList(it)
        }

        viewModel.eventOptions.observe(this) {
            if (it == null) return@observe
            eventContentAdapter.setList(it)
        }

        viewModel.dateOptions.observe(this) {
            if (it == null) return@observe
            dateAdapter.setList(it)
        }

        viewModel.startTime.observe(this) {
            if (it == null) return@observe
            binding.selectDate.setContent(TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm"))
        }

        viewModel.remindType.observe(this) {
            if (it == null) return@observe
            // Passes null to setContent when the type has no matching label.
            binding.selectRepeat.setContent(repeatArrays.getOrNull(it))
        }

        viewModel.preTimeOption.observe(this) {
            if (it == null) return@observe
            binding.selectPreRemindType.setContent(preRemindArrays.getOrNull(it))
        }

        // The rows first show values read straight from editBody; the observers above overwrite
        // them once the view model emits.
        val item = viewModel.editBody
        binding.selectDate.setContent(TimeUtils.formatDate(item.startTime, "yyyy-MM-dd HH:mm")) {
            PopupDialogs.showDatePicker(
                this,
                getString(StringIds.label_select_remind_date),
                intArrayOf(0, 1, 2, 3, 4),
                viewModel.editBody.startTime,
                0L,
                System.currentTimeMillis()
            ) {
                viewModel.selectStartTime(it, true)
            }
        }
        // An out-of-range type shows an empty row, and the click still opens the chooser.
        binding.selectRepeat.setContent(repeatArrays.getOrNull(item.type) ?: "") {
            PopupDialogs.showSingleChoose(
                context = this,
                title = getString(StringIds.label_repeat),
                singleChooseList = repeatArrays.map { SingleChooseModel(it) }
            ) {
                viewModel.setRemindType(it)
            }
        }
        // preTime is stored as a duration, so it is mapped to an array index before the label
        // lookup.
        binding.selectPreRemindType.setContent(preRemindArrays.getOrNull(viewModel.preTimeToIndex(item.preTime)) ?: "") {
            PopupDialogs.showSingleChoose(
                context = this,
                title = getString(StringIds.label_remind),
                singleChooseList = preRemindArrays.map { SingleChooseModel(it) }
            ) {
                viewModel.setPreTimeOption(it)
            }
        }

        binding.rvPet.layoutManager = GridLayoutManager(this, 4)
        binding.rvPet.adapter = petListAdapter

        binding.rvContent.layoutManager = GridLayoutManager(this, 5)
        binding.rvContent.adapter = eventContentAdapter

        binding.rvDate.layoutManager = GridLayoutManager(this, 5)
        binding.rvDate.adapter = dateAdapter

        binding.add.isSelected = true
        binding.etRemark.maxCount = 60
        val bean = remindBean
        // Captured once at setup, so every later submit uses the same mode.
        val isEdit = bean != null
        if (bean != null) {
            binding.add.text = getString(StringResIds.common_modify)
            binding.etRemark.setDefaultValue(bean.remark ?: "")
        }
        binding.add.setOnClickListener {
            // The remark is read when the button is clicked, not at setup.
            viewModel.submitData(binding.etRemark.value, isEdit)
        }

        // Runs after all observers and row defaults are set, so the view model receives the bean
        // being edited last.
        viewModel.remindLiveData.value = remindBean
    }

    override fun initData() {
        viewModel.loadData()
    }

    private fun showEventNameInput(item: CommonSelectItem<EventItem>) {
        // Prefills the dialog with the item's current name, if any.
        PopupDialogs.showCommentInput(this, "输入待办内容", item.data.name ?: "", null, {}) {
            // Only a zero-length string is rejected, and the check runs on the raw text before
            // StringUtils.clean.
            if (it.isEmpty()) {
                StringIds.tips_upcoming_name_error_empty.showRes()
                return@showCommentInput
            }
            // Writes the name into the shared item in place before selecting it, so the adapter's
            // copy changes too.
            item.data.name = StringUtils.clean(it)
            viewModel.selectEventItem(item)
        }
    }
}
