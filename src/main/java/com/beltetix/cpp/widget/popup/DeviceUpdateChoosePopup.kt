/*
 * Shows a full-screen list of devices that have a pending update and sends the chosen device to
 * its install-time page. setCheckVersionList fills versionList. onCreate() reads that list once to
 * decide whether the back button is hidden and to fill the nested adapter. The adapter's click
 * action starts the route and dismisses the popup. Each row looks up its device nickname
 * asynchronously through DeviceDataRepo and uses the row's view tag to drop results that arrive
 * after the row was rebound.
 */
package com.beltetix.cpp.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.ColorRes
import app.protocol.StringUtils
import app.protocol.applyStatusPadding
import app.protocol.startIntent
import app.res.LayoutIds
import app.res.StringIds
import app.route.intents.PageRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemDeviceUpdateChooseBinding
import com.beltetix.cpp.databinding.PopupDeviceUpdateChooseBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.me.data.UpdateInfoBean
import com.lxj.xpopup.impl.FullScreenPopupView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Full-screen list of devices with an available update. Tapping a row opens that device's
 * install-time page. Call setCheckVersionList first, because onCreate() copies the list into the adapter.
 */
class DeviceUpdateChoosePopup(context: Context) : FullScreenPopupView(context) {

    /**
     * Bound on first use in onCreate(), once popupImplView has been inflated from
     * getImplLayoutId().
     */
    private val bindingLazy = lazy {
        PopupDeviceUpdateChooseBinding.bind(popupImplView)
    }

    /**
     * Holds its own copy of the elements passed to setCheckVersionList, so later changes to the
     * caller's list do not reach it.
     */
    private val versionList = mutableListOf<UpdateInfoBean>()

    override fun onCreate() {
        super.onCreate()

        val binding = bindingLazy.value
        binding.includeTitleBack.root.applyStatusPadding()

        // A device with suggest == 10 must be upgraded, so the back button is hidden
        val forceUpdateDevice = versionList.firstOrNull{
            // A null newVer or suggest counts as 0, so such an entry never hides the back button;
            // only an explicit 10 does.
            it.newVer?.suggest ?: 0 == 10
        }

        // The back and title views are looked up by tag, and the safe calls skip their setup if
        // the layout has no such view.
        val backView = findViewWithTag<ImageView>("common_back")
        backView?.run {
            visibility = if (forceUpdateDevice != null) View.GONE else View.VISIBLE
            setColorFilter(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
            setOnClickListener { onBackClicked(it) }
        }
        findViewWithTag<TextView>("common_title")?.run {
            text = context.getString(StringIds.label_select_upgrade_device)
        }

        val deviceAdapter = DeviceUpdateChooseAdapter()
        binding.rvDevicesChoose.apply {
            layoutManager = LinearLayoutManager(this@DeviceUpdateChoosePopup.context)
        }
        binding.rvDevicesChoose.adapter = deviceAdapter
        deviceAdapter.setList(versionList)
        deviceAdapter.setItemClickAction {
            // A missing uuid is routed as an empty string and a missing install time as 0L.
            val uuid = it.uuid ?: ""
            context.startIntent(PageRouter.DeviceRoutes.uuidInstallTime(uuid, it.newVer?.installTime ?: 0L))
            dismiss()
        }
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    fun setCheckVersionList(checkVersionList: List<UpdateInfoBean>): DeviceUpdateChoosePopup {
        versionList.clear()
        versionList.addAll(checkVersionList)
        return this
    }

    override fun getImplLayoutId(): Int = LayoutIds.popup_device_update_choose

    /**
     * Layout id 0 is passed because onCreateDefViewHolder inflates each row through ItemDeviceUpdateChooseBinding.
     */
    class DeviceUpdateChooseAdapter : BaseQuickAdapter<UpdateInfoBean, DeviceUpdateChooseAdapter.DeviceUpdateChooseViewHolder>(0) {
        /**
         * Does nothing until it is set, so a row clicked before setItemClickAction has no effect.
         */
        private var itemClickAction: (UpdateInfoBean) -> Unit = {}

        @SuppressLint("NotifyDataSetChanged")
        fun setItemClickAction(itemClickAction: (UpdateInfoBean) -> Unit) {
            this.itemClickAction = itemClickAction
            // Rebinds every row, which also restarts each row's nickname lookup.
            notifyDataSetChanged()
        }

        class DeviceUpdateChooseViewHolder(val binding: ItemDeviceUpdateChooseBinding) : BaseViewHolder(binding.root)

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): DeviceUpdateChooseViewHolder {
            /**
             * Inflated against parent without attaching, so RecyclerView adds the row itself while
             * the row still gets the parent's layout params.
             */
            val inflate = ItemDeviceUpdateChooseBinding.inflate(LayoutInflater.from(context), parent, false)
            return DeviceUpdateChooseViewHolder(inflate)
        }

        override fun convert(holder: DeviceUpdateChooseViewHolder, item: UpdateInfoBean) {
            val uuid = item.uuid ?: ""
            val binding = holder.binding
            holder.binding.run {

                // The tag records which item this recycled row currently shows, and the coroutine
                // below compares against it.
                root.tag = item
                MainScope().launch {
                    val queryDeviceByUuid = DeviceDataRepo.queryDeviceByUuid(uuid)
                    // If the row was rebound to another item while the query ran, this result is
                    // stale and is discarded rather than overwriting the newer item's texts.
                    if (binding.root.tag !== item) return@launch
                    val nickname = queryDeviceByUuid?.nickname ?: ""

                    val nowVer = StringUtils.orDefault(item.version, "unknown")
                    val goalVer = StringUtils.orDefault(item.newVer?.version, "unknown")
                    // For example, versions 1.2 and 1.3 produce "1.2 - 1.3".
                    val version = "$nowVer - $goalVer"

                    binding.nicknameText.text = nickname
                    binding.versionText.text = version
                }
            }

            // Set on every bind so the listener captures the item this row currently shows.
            holder.binding.root.setOnClickListener {
                onItemClick(item, it)
            }
        }

        private fun onItemClick(item: UpdateInfoBean, view: View) {
            itemClickAction.invoke(item)
        }

    }

}
