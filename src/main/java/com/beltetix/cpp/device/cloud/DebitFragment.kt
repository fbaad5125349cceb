/*
 * Shows a pull-to-refresh list of orders on the debit tab. The fragment asks its own
 * OrderViewModel for page 1 when events are bound, on pull-to-refresh and on load-more. Every
 * emission of appendLiveData replaces the adapter's rows and ends both the refresh and the
 * load-more animations. DebitAdapter binds each OrderBean's ware text into a row built from
 * ItemDebitBinding.
 */
package com.beltetix.cpp.device.cloud

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentSingleRefreshRecyclerBinding
import com.beltetix.cpp.databinding.ItemDebitBinding
import com.beltetix.cpp.device.data.OrderBean
import header.RefreshHeaderView
import com.scwang.smart.refresh.footer.ClassicsFooter

class DebitFragment : BaseFragment<FragmentSingleRefreshRecyclerBinding>() {

    /**
     * Rows are built by onCreateDefViewHolder from the view binding rather than from the layout id
     * passed here.
     */
    class DebitAdapter :
        BaseQuickAdapter<OrderBean, DebitAdapter.DebitViewHolder>(0) {

        class DebitViewHolder(val binding: ItemDebitBinding) : BaseViewHolder(binding.root)

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DebitViewHolder {
            val binding = ItemDebitBinding.inflate(LayoutInflater.from(context), parent, false)
            return DebitViewHolder(binding)
        }

        override fun convert(holder: DebitViewHolder, item: OrderBean) {
            holder.binding.tvDeviceName.text = item.ware
        }
    }

    /**
     * The store is this fragment's own, so this OrderViewModel is a separate instance from the one
     * OrderActivity gets through viewModels(); passing null keeps the default factory.
     */
    private val orderViewModel: OrderViewModel by createViewModelLazy(
        OrderViewModel::class,
        { viewModelStore },
        null
    )

    private val adapter by lazy { DebitAdapter() }

    override fun initData() {
        binding.refreshLayout.apply {
            setRefreshHeader(RefreshHeaderView(this.context))
            setRefreshFooter(ClassicsFooter(this.context))
            setOnRefreshListener {
                // 刷新回调
                orderViewModel.queryOrder(1)
            }
            setOnLoadMoreListener { orderViewModel.queryOrder(1, false) }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DebitFragment.context)
            adapter = this@DebitFragment.adapter
        }

        orderViewModel.appendLiveData.observe(this) {
            // setList replaces the whole list rather than appending, and both finish calls run
            // whichever gesture started the load.
            adapter.setList(it)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun bindEvents() {
        orderViewModel.queryOrder(1)
    }

}
