/*
 * Renders the horizontal list of storage durations for the purchase page, with a title, a
 * description and a fixed starting price per item. The adapter keeps no selection of its own: each
 * item reads viewModel.ware to decide whether it is highlighted. A click writes ware and redraws
 * the whole list, so at most one item appears selected. Writing ware also triggers the activity's
 * ware observer, which reprices the plan cards.
 */
package com.beltetix.cpp.device.cloud

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.res.StringIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemCloudStoragePackageBinding
import app.cloud.PackageDuration

class CloudStoragePackageAdapter(private val viewModel: CloudStoragePackageViewModel) :
    BaseQuickAdapter<PackageDuration, CloudStoragePackageAdapter.CloudStoragePackageHolder>(0) {
    class CloudStoragePackageHolder(val binding: ItemCloudStoragePackageBinding) :
        BaseViewHolder(binding.root)

    /**
     * The whole list is refreshed on every click, because changing the selection changes both the
     * old item and the new one.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: CloudStoragePackageHolder, item: PackageDuration) {
        holder.binding.run {
            when (item) {
                PackageDuration.THREE_DAY -> {
                    tvTitle.text = context.getString(StringIds.title_three_day_standard_package)
                    tvDes.text =
                        context.getString(StringIds.tips_three_day_recycle_record)
                    tvPrice.text = "￥12/月起"
                }

                PackageDuration.SEVEN_DAY -> {
                    tvTitle.text = context.getString(StringIds.title_seven_day_premium_package)
                    tvDes.text =
                        context.getString(StringIds.tips_seven_day_recycle_record)
                    tvPrice.text = "￥12/月起"
                }

                PackageDuration.THIRTY_DAY -> {
                    tvTitle.text = context.getString(StringIds.title_one_month_premium_package)
                    tvDes.text =
                        context.getString(StringIds.tips_one_month_recycle_record)
                    tvPrice.text = "￥12/月起"
                }

                else -> {}
            }
            // The item is compared against the shared ware value. For example, after a click sets
            // ware to SEVEN_DAY, the full refresh draws only the SEVEN_DAY item as selected.
            root.isSelected = viewModel.ware.value == item
            root.setOnClickListener {
                viewModel.ware.value = item
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CloudStoragePackageHolder {
        return CloudStoragePackageHolder(
            ItemCloudStoragePackageBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}
