/*
 * Shows one day's pet records and reminder events in two lists, and swaps in a LoadSir empty page
 * when both are empty. bind must run before updateView: it stores the view model that the record
 * adapter gets, registers the load service around the container, and copies the pet list used to
 * look up avatars. updateView chooses the empty or success state at once, loads all event items on
 * the IO thread, and then on the main thread builds new adapters. It groups the records by pet id
 * and turns each record's event codes into event items.
 */
package com.beltetix.cpp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.protocol.executeIo
import app.protocol.executeMain
import com.beltetix.common.database.entities.EventItem
import com.beltetix.cpp.databinding.PartPetCalendarDailyViewBinding
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.bean.AlarmTestBean
import com.beltetix.cpp.me.data.bean.PetRecordBean
import com.beltetix.cpp.me.data.bean.PetRecordWrapBean
import com.beltetix.cpp.me.data.bean.PetRecordWrapChildBean
import com.beltetix.cpp.me.remind.adapter.PetCalendarEventAdapter
import com.beltetix.cpp.me.remind.adapter.PetCalendarRecordAdapter
import com.beltetix.cpp.me.remind.viewmodel.PetCalendarViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyCalendarRecordCallback

class PetCalendarDailyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PartPetCalendarDailyViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A private copy that is read only for avatar lookup, so later changes to the caller's list
     * don't affect it.
     */
    private val petList: MutableList<UpdatePetInfoBody> = mutableListOf()

    /**
     * Stays null until bind runs, so updateView's state switch does nothing before then.
     */
    private var loadService: LoadService<*>? = null
    private var viewModel: PetCalendarViewModel? = null

    fun bind(
        viewModel: PetCalendarViewModel,
        petList: List<UpdatePetInfoBody>,
        addDailyAction: () -> Unit
    ) {
        this.viewModel = viewModel
        val load = LoadSir.Builder()
            .addCallback(EmptyCalendarRecordCallback())
            .setDefaultCallback(EmptyCalendarRecordCallback::class.java)
            .build()
        // The lambda is LoadSir's reload listener, so a tap on the empty page runs the caller's
        // add-daily action.
        loadService = load.register(binding.clContainer) { view: View ->
            onAddDailyClick(addDailyAction, view)
        }
        // Clearing before adding makes a repeated bind replace the pets instead of adding to them.
        this.petList.clear()
        this.petList.addAll(petList)
    }

    private fun onAddDailyClick(addDailyAction: () -> Unit, view: View) {
        addDailyAction()
    }

    fun updateView(
        recordList: List<PetRecordBean>,
        eventList: List<AlarmTestBean>
    ) {
        val isRecordEmpty = recordList.isEmpty()
        val isEventEmpty = eventList.isEmpty()
        // The empty page shows only when both lists are empty; if either has items, the content is
        // shown.
        if (isRecordEmpty && isEventEmpty) {
            loadService?.showCallback(EmptyCalendarRecordCallback::class.java)
        } else {
            loadService?.showSuccess()
        }
        // Each call creates new adapters and sets them, so the previous contents are replaced
        // rather than merged.
        executeIo {
            val queryAllEventItem = MeDataRepo.queryAllEventItem()
            executeMain {
                val recordAdapter = PetCalendarRecordAdapter(viewModel)
                val eventAdapter = PetCalendarEventAdapter()
                // Each list is hidden separately, so a day with records but no events shows only
                // the record list.
                binding.rvRecord.visibility = if (!isRecordEmpty) View.VISIBLE else View.GONE
                binding.rvRecord.layoutManager = LinearLayoutManager(context)
                binding.rvRecord.adapter = recordAdapter
                binding.rvEvent.visibility = if (!isEventEmpty) View.VISIBLE else View.GONE
                binding.rvEvent.layoutManager = LinearLayoutManager(context)
                binding.rvEvent.adapter = eventAdapter

                // 按宠物分组记录，再把事件编码映射为事件项
                val groupedRecords = mutableMapOf<Long, MutableList<PetRecordBean>>()
                // mutableMapOf keeps insertion order, so groups follow each pet's first
                // appearance; records with pet ids 3, 5, 3 give {3: [r1, r3], 5: [r2]}.
                for (petRecord in recordList) {
                    groupedRecords.getOrPut(petRecord.petId) {
                        mutableListOf()
                    }.add(petRecord)
                }

                // A pet id missing from petList gets an empty avatar string instead of being
                // dropped.
                val beanList = groupedRecords.map { (id, beans) ->
                    val avatar = petList.firstOrNull { it.id == id }?.avatar.orEmpty()
                    val eventChildBeans = beans.map { bean ->
                        val recordId = bean.id
                        val eventCodeList = bean.eventItems
                        val eventItems = mutableListOf<EventItem>()
                        // A null code list gives an empty item list; a code with no matching item
                        // is skipped, and find takes the first item with that code.
                        eventCodeList?.forEach { code ->
                            queryAllEventItem.find { it.code == code }?.let { eventItem ->
                                eventItems.add(eventItem)
                            }
                        }
                        PetRecordWrapChildBean(
                            recordId,
                            eventItems
                        )
                    }
                    PetRecordWrapBean(avatar, eventChildBeans.toList())
                }
                recordAdapter.setList(beanList)
                eventAdapter.setList(eventList)
            }
        }
    }
}
