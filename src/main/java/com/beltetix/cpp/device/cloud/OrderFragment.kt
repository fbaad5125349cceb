/*
 * Shows a pull-to-refresh, load-more list of orders backed by OrderViewModel. Refresh, load-more
 * and the first load in bindEvents all call queryOrder with mode 0, and the view model answers
 * through ordersLiveData with every order loaded so far. The observer hands that list to
 * OrderAdapter and ends both the refresh and load-more indicators. OrderAdapter inflates each row
 * from ItemOrderBinding and fills it from one OrderBean.
 */
package com.beltetix.cpp.device.cloud

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import app.drawable.ColorRes
import app.protocol.dpToPx
import header.RefreshHeaderView
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.res.DrawableIds
import app.res.StringIds
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.widget.recyclerview.decoration.LastRowDecoration
import com.beltetix.cpp.databinding.FragmentSingleRefreshRecyclerBinding
import com.beltetix.cpp.databinding.ItemOrderBinding
import com.beltetix.cpp.device.data.OrderBean
import java.text.SimpleDateFormat

class OrderFragment : BaseFragment<FragmentSingleRefreshRecyclerBinding>() {

    private val viewModel: OrderViewModel by viewModels()

    private val adapter: OrderAdapter by lazy { OrderAdapter() }

    override fun initData()  {
        binding.container.setBackgroundColor(
            ContextCompat.getColor(requireContext(), ColorRes.common_bg_secondary_color)
        )
        binding.refreshLayout.apply {
            setRefreshHeader(RefreshHeaderView(context))
            setRefreshFooter(ClassicsFooter(context))
            setOnRefreshListener {
                // A refresh starts again from the first page, replacing the whole list.
                viewModel.queryOrder(0)
            }
            // Passing refresh = false keeps the view model's page counter, so the next page is
            // fetched and appended. Mode 0 still routes the full accumulated list back through
            // ordersLiveData.
            setOnLoadMoreListener { viewModel.queryOrder(0, false) }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OrderFragment.context)
            adapter = this@OrderFragment.adapter
            addItemDecoration(LastRowDecoration(paddingBottom = 20.dpToPx()))
        }

        // The same LiveData answers both refreshes and load-mores, so the observer cannot tell
        // which one finished and ends both indicators.
        viewModel.ordersLiveData.observe(this) {
            // setList replaces the adapter's whole data set with the accumulated list, so the
            // first page is never shown twice.
            adapter.setList(it)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }

    }

    override fun bindEvents() {
        // Loads the first page, with page reset to 1.
        viewModel.queryOrder(0)
    }

    /**
     * Layout id 0 is passed because item views are inflated from ItemOrderBinding in
     * onCreateDefViewHolder, not from a layout resource.
     */
    class OrderAdapter : BaseQuickAdapter<OrderBean, OrderAdapter.OrderViewHolder>(0) {

        /**
         * Built lazily on the first bind and reused for every row.
         */
        private val dateFormat: SimpleDateFormat by lazy {
            TimeUtils.createFormatter("yyyy/MM/dd HH:mm:ss")
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            return OrderViewHolder(ItemOrderBinding.inflate(LayoutInflater.from(context), parent, false))
        }
        override fun convert(holder: OrderViewHolder, item: OrderBean) {
            with(holder.binding) {
                deviceNameText.text = item.ware
                dateText.text = dateFormat.format(item.createTime)
                priceText.text  = "总价："+item.payFee + " 元"
                packageNameText.text = context.getString(StringIds.tips_seven_day_continuity)
                expiredDateText.text = dateFormat.format(item.createTime)
                statusText.text = context.getString(StringIds.label_pay_success)

                picImage.load(DrawableIds.ic_device_default)
            }
        }
        /**
         * Holds the binding so convert can reach the row's views directly.
         */
        class OrderViewHolder(val binding: ItemOrderBinding): BaseViewHolder(binding.root)
    }
}
