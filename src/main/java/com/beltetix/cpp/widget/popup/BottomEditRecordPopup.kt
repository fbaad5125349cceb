/*
 * Builds a PetRecordEditBody by letting the user pick one pet and toggle any number of good-habit
 * and abnormal events, then hands it to a callback. The three lists and the record time must be
 * set before onCreate, which binds them to grid adapters and fills the count titles. Every
 * selection handler updates the shared body, rewrites the selected flags on its list's items,
 * resets the adapter and then calls refreshSubmitState. Both event lists write codes into the same
 * eventItems collection of the body.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.bean2.CommonSelectItem
import app.protocol.choose
import app.res.LayoutIds
import app.res.StringIds
import common.ui.showText
import com.beltetix.common.database.entities.EventItem
import com.beltetix.cpp.databinding.PopupBottomEditRecordBinding
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.body.PetRecordEditBody
import com.beltetix.cpp.me.remind.adapter.PetEventSelectContentAdapter
import com.beltetix.cpp.me.remind.adapter.PetListAdapter
import com.lxj.xpopup.core.BottomPopupView

/**
 * 编辑记录窗口
 */
class BottomEditRecordPopup(context: Context) : BottomPopupView(context) {
    /**
     * One body instance collects the pet id, event codes and record time, and this same object is
     * passed to the submit callback.
     */
    private val editPetRecordBody by lazy {
        PetRecordEditBody()
    }
    private val selectPetAdapter by lazy {
        PetListAdapter()
    }
    private val selectNormalAdapter by lazy {
        PetEventSelectContentAdapter()
    }
    private val selectErrorAdapter by lazy {
        PetEventSelectContentAdapter()
    }
    private var petList: List<CommonSelectItem<UpdatePetInfoBody>>? = null
    private var normalList: List<CommonSelectItem<EventItem>>? = null
    private var errorList: List<CommonSelectItem<EventItem>>? = null
    /**
     * Null until onCreate, so refreshSubmitState does nothing before the view exists.
     */
    private var submitButton: TextView? = null

    private var submitDataAction: (PetRecordEditBody) -> Unit = {}

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_edit_record
    }

    override fun onCreate() {
        super.onCreate()
        val binding = PopupBottomEditRecordBinding.bind(getPopupImplView())
        submitButton = binding.tvAdd

        // 宠物列表
        binding.rvPet.layoutManager = GridLayoutManager(context, 4)
        binding.rvPet.adapter = selectPetAdapter
        // 好习惯
        binding.rvNormal.layoutManager = GridLayoutManager(context, 5)
        binding.rvNormal.adapter = selectNormalAdapter
        // 问题点
        binding.rvError.layoutManager = GridLayoutManager(context, 5)
        binding.rvError.adapter = selectErrorAdapter

        // 选择宠物
        selectPetAdapter.setOnSelectAction { petId ->
            selectPet(petId)
        }

        // 选择事件
        selectNormalAdapter.setOnSelectAction { item ->
            toggleNormalEvent(item)
        }
        selectErrorAdapter.setOnSelectAction { item ->
            toggleErrorEvent(item)
        }

        // A list that was never set leaves its adapter empty.
        petList?.let {
            selectPetAdapter.setList(it.toMutableList())
        }
        normalList?.let {
            val size = it.size
            // An empty list gets the plain title; with 3 items the format title is filled with
            // "3".
            binding.tvGoodHabitsTitle.text = choose(
                size == 0,
                context.getString(StringIds.title_good_habits),
                context.getString(StringIds.title_good_habits_format, size.toString())
            )
            selectNormalAdapter.setList(it.toMutableList())
        }
        errorList?.let {
            val size = it.size
            binding.tvAbnormalTitle.text = choose(
                size == 0,
                context.getString(StringIds.title_abnormal),
                context.getString(StringIds.title_abnormal_format, size.toString())
            )
            selectErrorAdapter.setList(it.toMutableList())
        }

        refreshSubmitState()
    }

    /**
     * Readiness is read from the adapters' selection state, not from the body. isSelect is
     * captured in a new click listener on every call, so a tap uses the state from the latest
     * refresh.
     */
    fun refreshSubmitState() {
        submitButton?.let { view ->
            val petSelected = selectPetAdapter.hasSelectedItem()
            val eventSelected = selectNormalAdapter.hasSelectedItem() || selectErrorAdapter.hasSelectedItem()
            val isSelect = petSelected && eventSelected
            // isSelected only drives the button's look; the listener below still reacts when not
            // ready.
            view.isSelected = isSelect

            view.setOnClickListener {
                if (isSelect) {
                    submitDataAction(editPetRecordBody)
                    dismiss()
                } else {
                    // The pet check comes first, so with nothing selected only the pet tip is
                    // shown.
                    if (!petSelected) {
                        showText(context.getString(StringIds.tips_please_select_pet))
                    } else if (!eventSelected) {
                        showText(context.getString(StringIds.tips_least_select_event))
                    }
                }
            }
        }
    }

    /**
     * Single selection: only the item whose id equals petId is marked, for example petId 7 marks
     * just the pet with id 7. A null petId clears every mark.
     */
    fun selectPet(petId: Long?) {
        editPetRecordBody.petId = petId
        petList?.let { list ->
            list.forEach {
                val id = it.data.id
                it.selected = petId != null && id == petId
            }

            selectPetAdapter.setList(list)
        }
        refreshSubmitState()
    }

    /**
     * Adds the event code if absent and removes it if present; a null code is never added. The
     * selected flag of every good-habit item is then recomputed from eventItems, not just the
     * tapped one.
     */
    fun toggleNormalEvent(item: CommonSelectItem<EventItem>) {
        val itemCode = item.data.code
        val eventItems = editPetRecordBody.eventItems
        if (eventItems.contains(itemCode)) {
            eventItems.remove(itemCode)
        } else {
            itemCode?.let(eventItems::add)
        }

        normalList?.let {
            for (index in 0 until it.size) {
                val code = it[index].data.code
                it[index].selected = eventItems.contains(code)
            }

            selectNormalAdapter.setList(it)
        }
        refreshSubmitState()
    }

    /**
     * Same toggle as toggleNormalEvent, but it refreshes only the abnormal list's flags and
     * adapter.
     */
    fun toggleErrorEvent(item: CommonSelectItem<EventItem>) {
        val itemCode = item.data.code
        val eventItems = editPetRecordBody.eventItems
        if (eventItems.contains(itemCode)) {
            eventItems.remove(itemCode)
        } else {
            itemCode?.let(eventItems::add)
        }

        errorList?.let {
            for (index in 0 until it.size) {
                val code = it[index].data.code
                it[index].selected = eventItems.contains(code)
            }

            selectErrorAdapter.setList(it)
        }
        refreshSubmitState()
    }

    /**
     * These list setters only store the reference; a list set after onCreate is not shown.
     */
    fun setErrorList(errorList: List<CommonSelectItem<EventItem>>) {
        this.errorList = errorList
    }

    fun setNormalList(normalList: List<CommonSelectItem<EventItem>>) {
        this.normalList = normalList
    }

    fun setPetList(petList: List<CommonSelectItem<UpdatePetInfoBody>>) {
        this.petList = petList
    }

    /**
     * 设置记录事件时间
     */
    fun setRecordTime(timestamp: Long) {
        editPetRecordBody.recordTime = timestamp
    }

    /**
     * The callback runs only after a pet and at least one event are selected, and the popup
     * dismisses right after it.
     */
    fun setSubmitDataAction(submitDataAction: (PetRecordEditBody) -> Unit) {
        this.submitDataAction = submitDataAction
    }
}
