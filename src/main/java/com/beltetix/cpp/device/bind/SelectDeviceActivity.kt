/*
 * Lists device models in a two-column grid and opens the page for a model when it is tapped.
 * initData asks the view model for the list. The observer set in setupViews passes each list it
 * receives to the adapter, which draws the logo and product name for each model string.
 */
package com.beltetix.cpp.device.bind

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.beltetix.cpp.databinding.ActivitySelectDeviceBinding
import com.beltetix.cpp.databinding.ItemSelectDeviceBinding
import com.beltetix.cpp.device.bind.viewmodel.AddDeviceViewModel
import app.protocol.dpToPx
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import device.ui.loadMiniLogoForModel
import device.ui.setProductNameForModel

class SelectDeviceActivity : BaseTitleBackActivity<ActivitySelectDeviceBinding>() {

    private val viewModel by viewModels<AddDeviceViewModel>()
    private val adapter by lazy {
        DeviceAdapter()
    }

    override fun setupViews() {
        viewModel.modelListLiveData.observe(this) { modelList ->
            adapter.setList(modelList)
        }
        // The decoration's column count of 2 has to match the span count of the GridLayoutManager
        // below. If they differ, the gaps are worked out for the wrong number of columns.
        binding.rvDevice.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                20.dpToPx()
            )
        )
        binding.rvDevice.layoutManager = GridLayoutManager(this, 2)
        binding.rvDevice.adapter = adapter
    }

    override fun getTitleText(): String = getString(StringIds.title_select_device)

    override fun initData() {
        viewModel.queryModelList()
    }

    /**
     * The layout id is 0 because onCreateDefViewHolder inflates the item binding itself and does
     * not use a layout resource.
     */
    class DeviceAdapter : BaseQuickAdapter<String, DeviceAdapter.DeviceViewHolder>(0) {

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DeviceViewHolder {
            return DeviceViewHolder(
                ItemSelectDeviceBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        /**
         * The item is the model string itself. The same value drives the logo lookup, the name
         * lookup and the route.
         */
        override fun convert(holder: DeviceViewHolder, item: String) {
            val model = item
            holder.binding.ivPic.loadMiniLogoForModel(model)
            holder.binding.tvName.setProductNameForModel(model)

            // The listener is set again on every bind, so a recycled holder opens the model it
            // shows now rather than an earlier one.
            holder.binding.layout.setOnClickListener {
                context.startIntent(PageRouter.DeviceRoutes.modelOnly(model))
            }
        }

        /**
         * The holder keeps the binding so that convert can reach the item views directly.
         */
        class DeviceViewHolder(val binding: ItemSelectDeviceBinding) :
            BaseViewHolder(binding.root)

    }
}
