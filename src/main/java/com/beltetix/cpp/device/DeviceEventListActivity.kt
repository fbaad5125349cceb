/*
 * Shows a device's event media in a four-column grid grouped by day, with pull-to-refresh,
 * load-more, multi-select, batch download and delete. The uuid and type come from the intent,
 * setupViews wires the views and observers, and every resume reloads events through the view
 * model. Each mediaItems emission goes to renderMediaList, which sorts the items, inserts day
 * header beans and installs a span lookup so headers fill a whole row. Selection state
 * (selectMode, selectAll, selectedCount, selectedMedia) lives in the view model, and the observers
 * here only mirror it in the title bar, bottom bar and adapter.
 */
package com.beltetix.cpp.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.bean2.FileDownload2AlbumBean
import app.drawable.ColorRes
import app.drawable.StringResIds
import com.scwang.smart.refresh.footer.ClassicsFooter
import header.RefreshHeaderView
import app.popup.PopupDialogs
import app.preferences.CommonPrefs
import app.protocol.choose
import app.res.StringIds
import app.util.TimeUtils
import app.util2.LocalAlbumDownloadUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import common.ui.showRes
import common.ui.showText
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivityDevMoreEventBinding
import com.beltetix.cpp.device.adapter.DeviceEventAdapter
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.device.viewmodel.DeviceEventViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyCallback

class DeviceEventListActivity : BaseTitleBackActivity<ActivityDevMoreEventBinding>() {
    private var uuid: String = ""
    /**
     * Null when the intent carries 0 or no type extra; it is passed unchanged to every view model
     * query and delete.
     */
    private var type: Int? = null
    private lateinit var adapter: DeviceEventAdapter
    private var loadService: LoadService<*>? = null
    private val viewModel by viewModels<DeviceEventViewModel>()
    /**
     * Number of grid columns; header rows span all of them, and media cells take one.
     */
    private val spanCount = 4

    override fun getTitleText(): String {
        return getString(StringIds.local_album_tab_event)
    }

    private fun getHighlightTip() = getString(StringIds.tips_event_max_video_recycle_highlight)
    private fun getMaxVideoTip() = getString(StringIds.tips_event_max_video_recycle)

    override fun handleIntent(intent: Intent) {
        uuid = intent.getStringExtra("uuid") ?: ""
        // getIntExtra defaults to 0, so a missing extra and an explicit 0 both become null.
        intent.getIntExtra("type", 0).let { type = choose(it == 0, null, it) }
    }

    /**
     * GONE rather than INVISIBLE, so hidden tips take no layout space.
     */
    private fun setTipsVisible(isVisible: Boolean) {
        binding.llTipsContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ivClose.isVisible = isVisible
    }

    private fun renderMediaList(data: List<DeviceEventMediaBean>?) {
        // Null and empty lists are handled alike: the tips are hidden and the empty callback is
        // shown.
        if (data.isNullOrEmpty()) {
            setTipsVisible(false)
            loadService?.showCallback(EmptyCallback::class.java)
        } else {
            // Tips reappear on each render unless the user has dismissed them through ivClose.
            setTipsVisible(CommonPrefs.instance.showVlogTips)
            loadService?.showSuccess()
            val tmpData = data.sortedByDescending { it.realTime }.toMutableList()
            // A linked map keeps insertion order, so day groups stay newest first, each keyed by
            // the day start of realTime.
            val groupData = linkedMapOf<Long, MutableList<DeviceEventMediaBean>>()
            for (d in tmpData) {
                val dayStart = TimeUtils.getDayStart(d.realTime)
                groupData.getOrPut(dayStart) { mutableListOf() }.add(d)
            }
            val dayPositions = mutableListOf<Pair<Int, Long>>()
            for (item in groupData.entries) {
                // Because tmpData is sorted, a group's first item is the earliest index of that
                // day; e.g. three items on day A and two on day B give positions (0, A) and (3,
                // B).
                val v = item.value.first()
                val index = tmpData.indexOf(v)
                dayPositions.add(index to item.key)
            }
            // 降序
            dayPositions.reverse()
            dayPositions.forEach {
                // A header is a bean with only titleTime set; a non-null titleTime is how the span
                // lookup tells headers from media.
                val d = DeviceEventMediaBean(titleTime = it.second)
                tmpData.add(it.first, d)
            }

            (binding.rvEvent.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Reads the adapter's current list, so it stays correct after setList; a
                        // position out of range gets span 1.
                        val item = adapter.data.getOrNull(position)
                        return if (item?.titleTime != null) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            adapter.setList(tmpData)
        }
    }

    private val selectAllObserver = Observer<Boolean?> {
        val ok = it == true
        // The left button offers "cancel select all" while everything is selected, otherwise
        // "select all".
        binding.tvLeftBtn.text = getString(choose(ok, StringResIds.common_cancel_select_all, StringResIds.common_select_all))
    }

    private val selectModeObserver = Observer<Boolean?> {
        val select = it == true
        // INVISIBLE keeps the normal title bar's space while the selection controls replace it.
        binding.includeTitleBack.root.isInvisible = select
        binding.tvLeftBtn.isVisible = select
        binding.tvRightBtn.isVisible = select
        binding.ivSelect.isVisible = !select
        val count = viewModel.selectedCount.value ?: 0
        // The count is set on every mode change, so entering select mode shows the current
        // selection.
        binding.tvTitle.text = getString(StringIds.already_select_num_format, count.toString())
        binding.tvTitle.isInvisible = !select
        binding.llBottomBar.isVisible = select
    }

    private val selectedCountObserver = Observer<Int?> {
        binding.tvTitle.text = getString(StringIds.already_select_num_format, (it ?: 0).toString())
    }

    private fun confirmDelete(context: Context, mediaBeanList: List<DeviceEventMediaBean>) {
        if (mediaBeanList.isEmpty()) {
            StringIds.tips_please_select_video_or_pic.showRes()
            return
        }
        val tips = getString(StringIds.tips_confirm_delete_file_format, mediaBeanList.size.toString())
        // On confirm, each selected bean's path is matched against all device events; every event
        // with that videoFilePath and a non-null id is deleted, so several events sharing one file
        // are all removed.
        PopupDialogs.showConfirm(context, tips, getString(StringResIds.common_confirm), getString(StringResIds.common_cancel), positiveAction = {
            val beans = mutableListOf<Long>()
            val events = viewModel.devEvents.value ?: emptyList()
            mediaBeanList.forEach {
                val videoFilePath = it.path
                events.forEach { bean ->
                    val id = bean.id
                    if (bean.videoFilePath == videoFilePath && id != null) {
                        beans.add(id)
                    }
                }
            }
            viewModel.delDevEventFiles(uuid, beans, type)
        })
    }

    /**
     * All rows are rebound after the download, because select mode ends and every cell's look
     * changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun downloadMedia(context: Context, mediaBeanList: List<DeviceEventMediaBean>) {
        if (mediaBeanList.isEmpty()) {
            StringIds.tips_please_select_video_or_pic.showRes()
            return
        }
        // Each selected bean needs a non-null path; realTime / 1000 is passed as the second
        // argument of the download bean.
        val fileList = mediaBeanList.map { FileDownload2AlbumBean(it.path!!, it.realTime / 1000) }
        if (fileList.isEmpty()) {
            showText(getString(StringIds.tips_no_support_down_file))
            return
        }
        // When the batch finishes, the grid is redrawn and select mode is turned off.
        LocalAlbumDownloadUtils.downloadBatch(context, fileList) {
            adapter.notifyDataSetChanged()
            viewModel.selectMode.value = false
        }
    }

    override fun setupViews() {
        // LoadSir wraps the scroll view; tapping the empty view reloads events.
        loadService = LoadSir.Builder()
            .addCallback(EmptyCallback(getString(StringResIds.common_empty_event)))
            .build()
            .register(binding.scrollView) {
                viewModel.reloadEvents(uuid, type)
            }
        binding.refreshLayout.apply {
            this.setRefreshHeader(RefreshHeaderView(context))
            this.setRefreshFooter(ClassicsFooter(context))
            this.setOnRefreshListener {
                viewModel.reloadEvents(uuid, type)
            }
            // Load-more calls queryEvent with false, while a pull-to-refresh calls reloadEvents.
            this.setOnLoadMoreListener {
                viewModel.queryEvent(uuid, false, type)
            }
        }
        val maxVideoTip = getMaxVideoTip()
        // The tips start visible only if the text is not empty; renderMediaList later sets
        // visibility from the preference.
        setTipsVisible(maxVideoTip.isNotEmpty())
        // Every occurrence of the highlight string in the tip is drawn in the primary text color.
        binding.tvTips.text = SpanUtils.highlightAll(
            SpannableString(maxVideoTip),
            ContextCompat.getColor(this, ColorRes.common_text_primary_color),
            listOf(getHighlightTip()),
        )
        binding.ivClose.setOnClickListener {
            setTipsVisible(false)
            // The dismissal is stored, so later renders keep the tips hidden.
            CommonPrefs.instance.showVlogTips = false
        }
        // Must be a GridLayoutManager before any render; otherwise the cast in renderMediaList
        // gives null and no header spans are set.
        binding.rvEvent.layoutManager = GridLayoutManager(this, spanCount)
        adapter = DeviceEventAdapter(uuid, viewModel)
        binding.rvEvent.adapter = adapter
        binding.rvEvent.setHasFixedSize(true)
        // The right button shows only in select mode and ivSelect only outside it, so between them
        // they enter and leave select mode.
        binding.tvRightBtn.setOnClickListener {
            viewModel.toggleSelectMode()
        }
        binding.ivSelect.setOnClickListener {
            viewModel.toggleSelectMode()
        }
        binding.tvLeftBtn.setOnClickListener {
            viewModel.toggleSelectAll()
        }
        binding.ivDownload.setOnClickListener {
            val list = viewModel.selectedMedia.value ?: emptyList()
            downloadMedia(this, list)
        }
        binding.ivDelete.setOnClickListener {
            val list = viewModel.selectedMedia.value ?: emptyList()
            confirmDelete(this, list)
        }
        with(viewModel) {
            noMoreData.observe(this@DeviceEventListActivity) {
                // Only a true value ends load-more; false or null leaves the footer able to load
                // again.
                if (it == true) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            mediaItems.observe(this@DeviceEventListActivity) { list ->
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                renderMediaList(list)
            }
            selectedMedia.observe(this@DeviceEventListActivity) {
                // The "select_item" payload lets the adapter update only the selection state
                // instead of rebinding whole rows.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "select_item")
            }
            selectMode.observe(this@DeviceEventListActivity) {
                if (it != null) {
                    adapter.refreshSelectMode()
                }
            }
            selectAll.observe(this@DeviceEventListActivity, selectAllObserver)
            selectedCount.observe(this@DeviceEventListActivity, selectedCountObserver)
            selectMode.observe(this@DeviceEventListActivity, selectModeObserver)
            // Runs after all observers are attached, so they receive the reset selection state.
            resetSelection()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start too, so the list is loaded on entry and fetched again whenever
        // the screen returns to the foreground.
        viewModel.reloadEvents(uuid, type)
    }
}
