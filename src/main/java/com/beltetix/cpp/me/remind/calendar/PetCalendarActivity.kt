/*
 * Displays a calendar of pet reminders with a detail pane for the selected day, showing upcoming
 * reminders, daily records and an album grid. View-model LiveData flows into observers registered
 * in setupViews, which fill the adapters and switch empty states. Month changes and day selections
 * call back into the view model to load marks or the chosen day. The pet list arrives as a sticky
 * bus event and is stored in the view model before the daily view is bound. The selected day is
 * reloaded both when the view model posts a result and when a "refresh_pet_remind" event arrives.
 */
package com.beltetix.cpp.me.remind.calendar

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean2.CommonSelectItem
import events.PetListEvent
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.flipView
import app.protocol.routeAction
import app.res.StringIds
import app.route.intents.RoutePath
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.common.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.beltetix.cpp.databinding.ActivityPetCalendarBinding
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.remind.adapter.PetCalendarAlbumAdapter
import com.beltetix.cpp.me.remind.adapter.PetCalendarRemindAdapter
import com.beltetix.cpp.me.remind.viewmodel.PetCalendarViewModel
import com.beltetix.cpp.widget.popup.BottomEditRecordPopup
import com.haibin.calendarview.CalendarView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lxj.xpopup.XPopup
import emptystate.EmptyCalendarUpcomingCallback
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PetCalendarActivity : BaseTitleBackActivity<ActivityPetCalendarBinding>(),
    CalendarView.OnCalendarSelectListener {
    private val viewModel by viewModels<PetCalendarViewModel>()
    /**
     * Created lazily on first access and given the view model, so its rows can act on the shared
     * view model.
     */
    private val remindAdapter by lazy { PetCalendarRemindAdapter(viewModel) }
    private val albumAdapter by lazy { PetCalendarAlbumAdapter() }
    /**
     * Null until setupViews registers it, so the observers call it with ?. and skip if it is
     * absent.
     */
    private var loadService: LoadService<*>? = null
    override fun getTitleText(): String {
        return getString(StringIds.title_pet_calendar)
    }

    override fun handleIntent(intent: Intent) {
        // observeSticky also delivers a pet list posted before this activity subscribed, and the
        // observer is tied to this activity's lifecycle.
        LiveEventBus.get<PetListEvent>("data_pet_remind").observeSticky(this) {
            val pets = it.petList
            // Setting this value triggers the petInfoList observer, which scrolls the calendar
            // back to the current date.
            viewModel.petInfoList.value = pets
            binding.includeDetail.petDailyView.bind(viewModel, pets) {
                showAddRecordPopView()
            }
        }
    }

    override fun setupViews() {
        // Wraps rvUpcoming so the empty callback can take its place, and tapping that empty state
        // opens the add-upcoming route.
        loadService = LoadSir.Builder()
            .addCallback(EmptyCalendarUpcomingCallback())
            .build()
            .register(binding.includeDetail.rvUpcoming) {
                routeAction(RoutePath.Remind.addUpcoming())
            }
        viewModel.petInfoList.observe(this) {
            scrollToCurrentDate()
        }
        viewModel.calendarMarks.observe(this) {
            // A null value is ignored, so the marks already on the calendar stay.
            if (it == null) {
                return@observe
            }
            binding.calendarView.setSchemeDate(it)
        }
        viewModel.remindList.observe(this) {
            if (it == null) {
                return@observe
            }
            // Past the null guard this only tests for an empty list. The add link is hidden then
            // because the empty state offers the same action. setList still runs, so the adapter
            // is cleared.
            if (it.isNullOrEmpty()) {
                loadService?.showCallback(EmptyCalendarUpcomingCallback::class.java)
                binding.includeDetail.tvAddUpcoming.visibility = View.GONE
            } else {
                binding.includeDetail.tvAddUpcoming.visibility = View.VISIBLE
                loadService?.showSuccess()
            }
            remindAdapter.setList(it)
        }
        viewModel.recordList.observe(this) {
            if (it == null) {
                return@observe
            }
            binding.includeDetail.tvAddRecord.visibility =
                if (it.isEmpty()) View.GONE else View.VISIBLE
            // Only records are passed, with an empty second list.
            binding.includeDetail.petDailyView.updateView(it, listOf())
        }

        viewModel.albumList.observe(this) {
            // Unlike the other observers, this has no null guard, so null is treated as empty and
            // passed to setList.
            val isEmpty = it.isNullOrEmpty()
            binding.includeDetail.flAlbumContainer.visibility =
                if (!isEmpty) View.VISIBLE else View.GONE
            binding.includeDetail.tvAlbumTitle.visibility = if (isEmpty) View.GONE else View.VISIBLE
            albumAdapter.setList(it)
        }

        viewModel.resultLiveData.observe(this) {
            // Any result re-queries whichever day is currently selected. updateSelectedDate
            // ignores a null selection.
            updateSelectedDate(binding.calendarView.selectedCalendar)
        }
        LiveEventBus.get<Unit>("refresh_pet_remind").observe(this) {
            updateSelectedDate(binding.calendarView.selectedCalendar)
        }
        binding.shrinkArrowImage.setOnClickListener {
            // Toggles the calendar between its expanded and shrunk layouts. The arrow is flipped
            // separately by the view-change listener.
            if (binding.calendarLayout.isExpand()) {
                binding.calendarLayout.shrink()
            } else {
                binding.calendarLayout.expand()
            }
        }
        binding.calendarView.setOnMonthChangeListener { year, month ->
            // the calendar view reports months starting at 1
            val zeroBasedMonth = month - 1
            // updateMonthTitle expects a month starting at 0, like java.util.Calendar. For
            // example, a reported month of 3 becomes 2 and is displayed as "03".
            updateMonthTitle(year, zeroBasedMonth)
        }
        binding.calendarView.setOnViewChangeListener { isMonthView ->
            binding.shrinkArrowImage.flipView(isMonthView)
        }
        binding.calendarView.setOnCalendarSelectListener(this)
        binding.preImage.setOnClickListener {
            binding.calendarView.scrollToPre(true)
        }
        binding.nextImage.setOnClickListener {
            binding.calendarView.scrollToNext(true)
        }
        binding.includeDetail.tvAddUpcoming.setOnClickListener {
            routeAction(RoutePath.Remind.addUpcoming())
        }
        binding.includeDetail.tvAddRecord.setOnClickListener {
            showAddRecordPopView()
        }
        binding.includeDetail.rvUpcoming.apply {
            layoutManager = LinearLayoutManager(this@PetCalendarActivity)
            adapter = remindAdapter
            // Lets each row's swipe layout respond to horizontal drags.
            addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this@PetCalendarActivity))
        }
        binding.includeDetail.rvAlbum.apply {
            // The span count of 4 matches the decoration's column count. Items have 3dp spacing
            // and no outer edge spacing.
            layoutManager = GridLayoutManager(this@PetCalendarActivity, 4)
            adapter = albumAdapter
            addItemDecoration(GridSpacingItemDecoration(4, dpToPx(3), false))
        }
    }

    override fun initData() {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH already starts at 0, so it is passed on unchanged.
        updateMonthTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
    }

    private fun scrollToCurrentDate() {
        binding.calendarView.scrollToCurrent()
    }

    private fun updateMonthTitle(year: Int, month: Int) {
        // For example, month 0 is shown as "01". This call also asks the view model to load the
        // reminder calendar data for that month.
        binding.dateMonthText.text = String.format("%02d", month + 1)
        binding.dateYearText.text = String.format("%d年", year)
        viewModel.loadPetRemindCalendarData(year, month)
    }

    private fun updateSelectedDate(calendar: com.haibin.calendarview.Calendar?) {
        calendar?.let {
            val year = it.year
            // The calendar view's month starts at 1. It is shown as is and reduced by one for
            // selectDate. For example, July 5 shows "7月5日" and calls selectDate(year, 6, 5).
            val month = it.month
            val day = it.day
            val isToday = it.isCurrentDay
            val selectedText = "${month}月${day}日"
            binding.includeDetail.tvDetailDate.text = choose(isToday, "$selectedText 今天", selectedText)
            viewModel.selectDate(year, month - 1, day)
        }
    }

    /**
     * Selections outside the calendar's range are ignored.
     */
    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
    }

    /**
     * isClick is not checked, so a selection made in code, such as from scrollToCurrent, also
     * refreshes the detail pane.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        updateSelectedDate(calendar)
    }

    private fun showAddRecordPopView() {
        launch {
            // This call finishes before the two category queries start. Those queries then run
            // concurrently, and both are awaited before the popup is built.
            MeDataRepo.getEventItem()
            val onceDef = async {
                MeDataRepo.queryEventItemByCategory("20")
            }
            val longDef = async {
                MeDataRepo.queryEventItemByCategory("30")
            }
            val onceTypes = onceDef.await()
            val longTypes = longDef.await()
            // The record time is taken from the day selected when the popup is built, not when the
            // button was tapped.
            val recordTime = binding.calendarView.selectedCalendar.timeInMillis
            val popView = BottomEditRecordPopup(this@PetCalendarActivity).apply {
                setRecordTime(recordTime)
                // When no pet list has arrived yet, the popup gets an empty pet selection.
                setPetList(viewModel.petInfoList.value?.map { CommonSelectItem(it) } ?: arrayListOf())
                setNormalList(onceTypes.map { CommonSelectItem(it) })
                setErrorList(longTypes.map { CommonSelectItem(it) })
                setSubmitDataAction {
                    // Submitted data goes to the view model, whose result observer then reloads
                    // the selected day.
                    viewModel.addRecord(it)
                }
            }
            // The popup is destroyed on dismiss, so each call builds a fresh one. Dragging is
            // disabled so it closes only through its own controls or the usual dismissal.
            XPopup.Builder(this@PetCalendarActivity)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(popView)
                .show()
        }
    }
}
