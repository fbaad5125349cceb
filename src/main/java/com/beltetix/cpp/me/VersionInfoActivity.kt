/*
 * Lists the user's devices with each one's version and last update time, and offers a button that
 * passes that device list to AppUpdateHelper.checkVersionAndShow. initData asks the view model to
 * query devices, and the observed devices LiveData drives both the adapter contents and the
 * button's click listener. The nested adapter builds its rows from view binding instead of a
 * layout id.
 */
package com.beltetix.cpp.me

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.StringResIds
import app.protocol.StringUtils
import app.res.StringIds
import app.update.AppUpdateHelper
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityVersionInfoBinding
import com.beltetix.cpp.databinding.ItemVersionInfoBinding
import com.beltetix.cpp.me.viewmodel.VersionInfoViewModel
import device.ui.loadMiniLogo

class VersionInfoActivity : BaseTitleBackActivity<ActivityVersionInfoBinding>() {

    private val viewModel: VersionInfoViewModel by viewModels()

    override fun getTitleText(): String {
        return getString(StringIds.title_version_info)
    }

    private val adapter: DeviceAdapter by lazy { DeviceAdapter() }

    override fun setupViews() {
        binding.versionList.layoutManager = LinearLayoutManager(this)
        binding.versionList.adapter = adapter
        binding.checkVersionButton.isSelected = true

        // Each emission replaces the whole adapter list. The click listener is only attached once
        // a non-null list arrives, so until then the button has no listener. Each later list
        // replaces the listener with one that captures that newer list, which is the run receiver
        // passed third.
        viewModel.devices.observe(this) {
            adapter.setList(it)
            it?.run {
                binding.checkVersionButton.setOnClickListener { view: View? ->
                    AppUpdateHelper.checkVersionAndShow(
                        this@VersionInfoActivity,
                        false,
                        this,
                        this@VersionInfoActivity
                    )
                }
            }
        }
    }

    override fun initData() {
        viewModel.queryDeviceList()
    }

    /**
     * Layout id 0 is passed because onCreateDefViewHolder inflates ItemVersionInfoBinding itself
     * rather than using a layout resource.
     */
    class DeviceAdapter :
        BaseQuickAdapter<Device, DeviceAdapter.DeviceViewHolder>(0) {

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DeviceViewHolder {
            val binding =
                ItemVersionInfoBinding.inflate(LayoutInflater.from(context), parent, false)
            return DeviceViewHolder(binding)
        }

        override fun convert(holder: DeviceViewHolder, item: Device) {
            holder.binding.apply {
                ivDevicePic.loadMiniLogo(item)
                tvName.text = item.nickname + "："
                // A version that StringUtils.orDefault treats as absent shows the fixed text
                // Unknown.
                tvVersion.text = StringUtils.orDefault(item.version, "Unknown")
                // An updateTime of 0 is read as never set and shows the common unknown string. Any
                // other value is formatted with the pattern yyyy/MM/dd HH:mm.
                tvLastUpdateTime.text =
                    if (item.updateTime == 0L) context.getString(StringResIds.common_unknown) else
                        TimeUtils.formatDate(item.updateTime, "yyyy/MM/dd HH:mm")
            }
        }

        class DeviceViewHolder(val binding: ItemVersionInfoBinding) : BaseViewHolder(binding.root)
    }
}
