/*
 * Binds update entries into version rows and names each row by whether it is the app itself, an
 * unknown model, or a device. Device names come from an asynchronous product lookup whose Job is
 * kept on the holder. Each bind cancels the lookup started for the holder's previous item before
 * it starts its own.
 */
package com.beltetix.cpp.me.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.drawable.StringResIds
import app.protocol.StringUtils
import app.res.StringIds
import app.update.AppUpdateHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemCheckVersionBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.me.data.UpdateInfoBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UpdateInfoAdapter : BaseQuickAdapter<UpdateInfoBean, UpdateInfoAdapter.UpdateInfoHolder>(0) {

    class UpdateInfoHolder(val binding: ItemCheckVersionBinding) : BaseViewHolder(binding.root) {
        var lookupJob: Job? = null
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): UpdateInfoHolder {
        val binding = ItemCheckVersionBinding.inflate(LayoutInflater.from(context), parent, false)
        return UpdateInfoHolder(binding)
    }

    override fun convert(holder: UpdateInfoHolder, item: UpdateInfoBean) {
        val binding = holder.binding
        // Holders are reused while scrolling, and without cancelling, a slow lookup for an earlier
        // item could overwrite this row's name.
        holder.lookupJob?.cancel()
        holder.lookupJob = null
        val model = item.model
        if (model == AppUpdateHelper.appModel) {
            binding.tvName.text = context.getString(
                StringIds.tips_app_new_version_format,
                item.newVer?.version ?: ""
            )
        } else {
            if (model == null) {
                binding.tvName.setText(StringResIds.common_unknown)
            } else {
                // Device rows take their display name from a product lookup. orDefault is given
                // the model to fall back on when there is no market name.
                holder.lookupJob = MainScope().launch {
                    // Until this finishes, the row keeps whatever name text it showed before. With
                    // no product info and model X1 at version 2.0, the text becomes "X1 2.0", and
                    // a null version leaves a trailing space.
                    val productInfo = DeviceDataRepo.queryProductInfo(model)
                    binding.tvName.text =
                        "${StringUtils.orDefault(productInfo?.marketName, model)} ${item.newVer?.version ?: ""}"
                }
            }
        }
        binding.tvWarning.isVisible = false
        binding.tvDes.text = item.newVer?.desc ?: ""
    }
}
