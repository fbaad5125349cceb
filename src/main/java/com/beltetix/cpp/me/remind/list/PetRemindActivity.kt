/*
 * Shows a pet reminder list, with a horizontal strip of reminder cards attached above it as a
 * header. The selected pet id in the view model drives everything: a sticky bus event seeds the
 * pet list and id, the title popup and the refresh event change the id, and each change renames
 * the title and re-queries reminders. The queried list feeds the grouped main adapter or an empty
 * state. The paged LiveData decides whether the strip is attached, and the merged LiveData fills
 * its HeaderAdapter. Both adapters share the one activity-scoped view model.
 */
package com.beltetix.cpp.me.remind.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.common.widget.recyclerview.decoration.LinearSpacingItemDecoration
import com.beltetix.cpp.databinding.ActivityRemindListBinding
import com.beltetix.cpp.databinding.ItemPetRemindHeaderBinding
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.remind.adapter.PetRemindAdapter
import com.beltetix.cpp.me.remind.viewmodel.PetRemindViewModel
import com.beltetix.cpp.widget.popup.BubblePetChoosePopup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

import app.drawable.StringResIds
import events.PetListEvent
import image.loadImage
import callback.LoadingCallback
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.executeIo
import app.protocol.executeMain
import app.protocol.setSize
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter.AccountRoutes
import app.route.intents.PageRouter
import state.CAdd
import app.util.ScreenUtils
import app.util.TimeUtils

class PetRemindActivity : BaseTitleBackActivity<ActivityRemindListBinding>() {

    /**
     * Scoped to this activity's ViewModelStore, so the activity and both adapters work on the same
     * PetRemindViewModel instance.
     */
    private val viewModelLazy = ViewModelLazy(
        PetRemindViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    private val viewModel by viewModelLazy

    private var loadService: LoadService<*>? = null

    private val adapterLazy = lazy {
        PetRemindAdapter(viewModel)
    }

    private val petRemindAdapter by adapterLazy

    private val headerAdapterLazy = lazy {
        HeaderAdapter(viewModel)
    }

    private val headerAdapter by headerAdapterLazy

    /**
     * Built in code rather than inflated, because it is handed to petRemindAdapter as a header
     * view instead of sitting in the layout.
     */
    private val recyclerViewLazy = lazy {
        RecyclerView(this).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private val recyclerView by recyclerViewLazy

    override fun handleIntent(intent: Intent) {
        // observeSticky also delivers the last event posted before this observer was registered,
        // so a list posted before this screen opened still arrives.
        LiveEventBus.get<PetListEvent>("data_pet_remind").observeSticky(this) {
            onRemindChanged(it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews() {
        loadService = LoadSir.Builder().addCallback(LoadingCallback())
            .addCallback(CAdd(
                getString(StringIds.tips_no_add_todo_list),
                getString(StringIds.tips_add_todo_list))
            )
            .setDefaultCallback(LoadingCallback::class.java)
            .build()
            .register(
                binding.rvRemind
            ) {
                // This is LoadSir's reload listener, so tapping the empty-state view opens the
                // add-reminder page just like the add button.
                onFabClick(it)
            }

        // A null id means no pet filter: the title shows the "all" string and queryRemindList gets
        // null. LiveData hands over its current value on registration, so an id set earlier is not
        // lost.
        viewModel.petIdLiveData.observe(this) {
            binding.tvTitle.setEmojiStr(
                choose(
                    it == null,
                    getString(StringResIds.common_all),
                    viewModel.findPetNickname(it)
                )
            )
            viewModel.queryRemindList(it)
        }

        viewModel.remindListLiveData.observe(this) {
            // Both null and an empty list show the CAdd empty state instead of an empty
            // RecyclerView.
            if (it.isNullOrEmpty()) {
                loadService?.showCallback(CAdd::class.java)
            } else {
                loadService?.showSuccess()
                petRemindAdapter.setList(viewModel.groupRemindsByStatus(it))
            }
        }

        viewModel.pagedRemindLiveData.observe(this) {
            // The header is removed before it may be added again, so the strip appears at most
            // once and disappears when the paged list becomes empty.
            petRemindAdapter.removeHeaderView(recyclerView)
            if (!it.isNullOrEmpty()) {
                petRemindAdapter.addHeaderView(recyclerView)
            }
        }

        viewModel.mergedRemindLiveData.observe(this) {
            // Spacing is added only once there are two or more cards. The decoration-count check
            // stops a second decoration from stacking on later updates, for example when the size
            // goes from 2 to 3.
            if ((it?.size ?: 0) > 1 && recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(LinearSpacingItemDecoration(10.dpToPx().toInt(), false))
            }

            // Header width follows itemCount, so the whole list is
            // refreshed rather than single items.
            headerAdapter.setList(it)
            headerAdapter.notifyDataSetChanged()
        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = headerAdapter
        binding.rvRemind.layoutManager = LinearLayoutManager(this)
        binding.rvRemind.adapter = petRemindAdapter
        binding.rvRemind.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        binding.tvPetCalendar.setOnClickListener {
            onHistoryClick(it)
        }
        // The calendar button shows today's day of month without padding, such as "7".
        binding.tvPetCalendar.text = TimeUtils.formatDate(System.currentTimeMillis(), "d")
        binding.ivAddRemind.setOnClickListener {
            onAddButtonClick(it)
        }
        binding.tvTitle.setOnClickListener {
            onPetFilterClick(it)
        }

        // Resetting the id to null clears the pet filter. The petIdLiveData observer then
        // re-queries every reminder.
        LiveEventBus.get<Unit>("refresh_pet_remind").observe(this) {
            onRefreshRemind()
        }

        LiveEventBus.get<Unit>("replace_pet_remind").observe(this) {
            onReplaceRemind()
        }
    }

    private fun onRemindChanged(event: PetListEvent) {
        viewModel.petListLiveData.value = event.petList
        viewModel.petIdLiveData.value = event.petId
    }

    private fun onFabClick(view: View) {
        startIntent(PageRouter.addRemind())
    }

    private fun onRefreshRemind() {
        viewModel.petIdLiveData.value = null
    }

    private fun onReplaceRemind() {

    }

    private fun onHistoryClick(v: View) {
        startIntent(PageRouter.remindCalendar())
    }

    private fun onAddButtonClick(view: View) {
        startIntent(PageRouter.addRemind())
    }

    private fun onPetFilterClick(view: View) {
        val petList: List<UpdatePetInfoBody> = viewModel.petListLiveData.value ?: emptyList()
        // With no filter set, 0L is handed to the popup as the current id.
        val petId = viewModel.petIdLiveData.value ?: 0L
        XPopup.Builder(this)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .atView(view)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .offsetY(10.dpToPx().toInt())
            .isCenterHorizontal(true)
            .asCustom(
                BubblePetChoosePopup(this)
                    .configure(petList, petId) {
                        // Position 0 stands for all pets, the rest map to petList shifted by one
                        viewModel.petIdLiveData.value = if (it == 0) null else petList.getOrNull(it - 1)?.id
                    }
            ).show()
    }

    /**
     * Holders are created from the view binding in onCreateDefViewHolder, not from the layout id
     * given to the base class.
     */
    class HeaderAdapter(
        private val viewModel: PetRemindViewModel
    ) : BaseQuickAdapter<PetRemindBean, HeaderAdapter.HeaderViewHolder>(0) {

        class HeaderViewHolder(
            val binding: ItemPetRemindHeaderBinding
        ) : BaseViewHolder(binding.root)

        fun onItemDeleteClick(item: PetRemindBean, view: View) {
            /**
             * Tapping ignore removes the card by its id through the view model; the adapter does
             * not edit its own list here.
             */
            viewModel.removeRemindLocally(item.id)
        }

        fun onItemDetailClick(context: Context, item: PetRemindBean, view: View) {
            context.startIntent(AccountRoutes.petRemind(item))
        }

        override fun convert(holder: HeaderViewHolder, item: PetRemindBean) {
            with (holder.binding) {
                // Binding stops early when pet info or the event item is missing. The holder is
                // hidden then, so a recycled one shows none of its earlier data.
                this.remindName.tag = item
                root.visibility = if (item.petInfoBody == null || item.eventItem == null) View.INVISIBLE else View.VISIBLE
                val body = item.petInfoBody ?: return
                val eventItem = item.eventItem ?: return
                val context = root.context
                // Width is set again on bind as well as on creation, because itemCount may have
                // changed since this holder was made. For example, on a 1080 px screen 1080 / 7 =
                // 154, times 5 gives 770 px, since integer division happens first.
                root.setSize(choose(itemCount == 1, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) / 7 * 5))
                val petName = body.nickname
                val time = item.startTime
                val remindName = eventItem.name
                avatar.loadImage(body.avatar)
                nickname.text = petName
                if (remindName.isNullOrEmpty()) {
                    // The name is missing here, so look it up by its code off the main thread
                    executeIo {
                        // A missing code is sent as an empty string, and a failed lookup leaves
                        // the name blank on the main thread.
                        val remindItem = MeDataRepo.queryEventItemByCode(eventItem.code ?: "")
                        executeMain {
                            // The tag set earlier is compared by identity, so a lookup that
                            // finishes after this holder was rebound to another item does not
                            // overwrite the newer name.
                            if (this.remindName.tag === item) this.remindName.text = remindItem?.name ?: ""
                        }
                    }
                } else {
                    this.remindName.text = remindName
                }
                this.timeHourMin.text = TimeUtils.formatDate(time, "HH:mm")
                this.timeMonDay.text = TimeUtils.formatDate(time, "MM/dd")
                // The countdown text is derived from the same start time that feeds the two date
                // fields above.
                this.countdown.text = time
                    .run {
                        TimeUtils.formatRemainingTime(context, this)
                    }
                ignore.setOnClickListener { onItemDeleteClick(item, it) }
                viewLabel.setOnClickListener { onItemDetailClick(context, item, it) }
            }
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            // This is the adapter's context property, copied into a local so it can be used inside
            // the apply block below.
            val context = context
            return HeaderViewHolder(
                ItemPetRemindHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                    .apply {
                        // itemCount is read at creation time, so a holder made while the list had
                        // one item is resized by convert once more cards arrive.
                        val isSingle = itemCount == 1
                        // A single header fills the width, otherwise each one takes 5/7 of the screen
                        root.setSize(
                            choose(
                                isSingle,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtils.getScreenWidth(context) / 7 * 5
                            )
                        )
                    }
            )
        }

    }


}
