/*
 * Base fragment for an album tab. A subclass supplies the view model, the empty-state text and the
 * album type, and this class wires them into a four-column AlbumAdapter grid. The file list is
 * sorted newest first and split into days, with a header before each day. Media reloads on start,
 * on an action event matching this tab's type, and on the "refresh_album_all_data" bus event.
 */
package com.beltetix.cpp.me.album

import albumtype.AlbumType
import album.AlbumBean
import app.util.TimeUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentAlbumBinding
import com.beltetix.cpp.me.album.viewmodel.AlbumViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyCallback

abstract class AlbumFragment : BaseFragment<FragmentAlbumBinding>() {
    var viewModel: AlbumViewModel? = null
        private set
    private var adapter: AlbumAdapter? = null
    private var loadService: LoadService<*>? = null
    private val spanCount = 4

    override fun initData() {
        val vm = provideViewModel()
        viewModel = vm
        // Without a view model nothing is registered and viewModel stays null, so bindEvents loads
        // nothing.
        if (vm == null) return
        loadService = LoadSir.Builder().addCallback(EmptyCallback(getEmptyText())).build().register(binding.scrollView)
        adapter = AlbumAdapter(vm, isSelectable())
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        binding.rvAlbum.layoutManager = gridLayoutManager
        binding.rvAlbum.adapter = adapter
        binding.rvAlbum.setHasFixedSize(true)
        vm.files.observe(viewLifecycleOwner) { list ->
            val data = list?.map { AlbumBean(vFile = it) }
            updateList(data)
        }
        vm.selectedFiles.observe(viewLifecycleOwner) {
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "select_item")
        }
        vm.selectionMode.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter?.notifySelectModeChanged()
            }
        }
        vm.actionEvents.observe(viewLifecycleOwner) {
            if (it == getType()) vm.loadMedia()
        }
        LiveEventBus.get<Unit>("refresh_album_all_data").observe(viewLifecycleOwner) {
            vm.loadMedia()
        }
    }

    override fun bindEvents() {
        viewModel?.loadMedia()
    }

    /**
     * Passed to the adapter as selectMode, which turns on long-press selection.
     */
    open fun isSelectable() = true

    abstract fun getEmptyText(): String

    abstract fun getType(): AlbumType
    abstract fun provideViewModel(): AlbumViewModel?

    private fun updateList(data: List<AlbumBean>?) {
        if (data.isNullOrEmpty()) {
            loadService?.showCallback(EmptyCallback::class.java)
            return
        }
        loadService?.showSuccess()
        // Newest first, so each day's files sit together and the days come out in descending
        // order.
        val list = data.sortedWith(CreateTimeComparator).toMutableList()
        val createTimeMillisMap = list.toList().groupBy {
            // A file with no creation time counts as 0 and is grouped under getDayStart(0).
            val time = it.vFile?.createTimeMillis ?: 0
            TimeUtils.getDayStart(time)
        }
        // First, collect all insertion operations as needed
        val preparedList = createTimeMillisMap.map { entry ->
            val first = entry.value.first()
            // Indexes refer to the list before any header is added. For example, sorted [A, B, C]
            // with A and B on one day gives insertions at 0 and 2, applied as 2 then 0, which
            // yields [header, A, B, header, C].
            val index = list.indexOf(first)
            index to entry.key
        }.toMutableList()
        // Then, insert from the last position backwards so earlier indexes stay valid
        preparedList.reverse()
        // Finally, insert a date header item at the start of each day group
        preparedList.forEach { (index, millis) ->
            list.add(index, AlbumBean(vFile = null, date = millis))
        }
        (binding.rvAlbum.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // File entries (date 0) take one of the four cells, and headers span the full
                    // row. The lookup is replaced on every update so it reads the current list.
                    return if (list.getOrNull(position)?.date == 0L) 1 else spanCount
                }
            }
        adapter?.setList(list)
    }

    private object CreateTimeComparator : Comparator<AlbumBean> {
        override fun compare(o1: AlbumBean, o2: AlbumBean): Int {
            val time1 = o1.vFile?.createTimeMillis ?: 0L
            val time2 = o2.vFile?.createTimeMillis ?: 0L
            // The arguments are swapped to sort in descending order. With times 5000 and 3000, the
            // entry at 5000 sorts first.
            return compareValues(time2, time1)
        }
    }
}
