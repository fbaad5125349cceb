/*
 * Shows a device's event media in one list where date header rows and media tiles share the
 * adapter's data, told apart only by whether titleTime is set. Two providers, one per view type,
 * bind the rows, and both read selection state from the shared view model instead of keeping their
 * own. A tap on a tile either opens the remote media page or, while select mode is on, toggles
 * that tile's selection. Selection changes reach visible rows through partial rebinds keyed by the
 * strings "select_mode" and "select_item", which touch only the checkbox.
 */
package com.beltetix.cpp.device.adapter

import app.util2.LocalAlbumDownloadUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemDeviceEventBinding
import com.beltetix.cpp.databinding.ItemLocalAlbumTitleBinding
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.device.viewmodel.DeviceEventViewModel
import app.drawable.StringResIds
import common.ui.loadCDN
import image.withDefaultImage
import app.message.DevicePushType
import app.protocol.startIntent
import app.res.DrawableIds
import app.route.intents.PageRouter
import app.util.TimeUtils

class DeviceEventAdapter(private val uuid: String, private val viewModel: DeviceEventViewModel) :
    BaseProviderMultiAdapter<DeviceEventMediaBean>() {

    /**
     * Each provider claims the rows whose getItemType result equals its itemViewType, so the 0 and
     * 1 declared there must stay in step with the values returned below.
     */
    init {
        addItemProvider(TitleProvider())
        addItemProvider(DataItemProvider())
    }

    // Entries carrying a title time are date headers (type 0), all others are media items (type 1).
    override fun getItemType(data: List<DeviceEventMediaBean>, position: Int): Int {
        // getOrNull turns an out-of-range position into null, which falls through to type 1 like
        // any entry without a title time.
        val item = data.getOrNull(position)
        return if (item?.titleTime != null) {
            0
        } else
            1
    }

    /**
     * Gives the bean's position among media entries only, skipping headers: for data [header, A,
     * B, header, C], C is at index 2. indexOf matches by equals and returns -1 when nothing
     * matches.
     */
    private fun indexOfMedia(bean: DeviceEventMediaBean): Int {
        return data.filter { it.titleTime == null }.indexOf(bean)
    }

    fun refreshSelectMode() {
        // Sends the "select_mode" payload to every row, so media tiles take the payload branch of
        // convert and only change checkbox visibility without reloading thumbnails.
        notifyItemRangeChanged(0, itemCount, "select_mode")
    }

    inner class TitleProvider : BaseItemProvider<DeviceEventMediaBean>() {
        /**
         * Computed once when the provider is created, so a header reads as today only if its date
         * matches the day the provider was built. Both sides use the same pattern, so string
         * equality compares calendar days.
         */
        private val today = TimeUtils.formatDate(
            System.currentTimeMillis(),
            "yyyy/MM/dd"
        )

        override val itemViewType: Int = 0

        /**
         * No layout resource is used here, because onCreateViewHolder inflates the row through
         * view binding.
         */
        override val layoutId: Int = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TitleHolder {
            val binding = ItemLocalAlbumTitleBinding.inflate(LayoutInflater.from(context), parent, false)
            return TitleHolder(binding)
        }

        override fun convert(helper: BaseViewHolder, item: DeviceEventMediaBean) {
            if (helper is TitleHolder) {
                val binding = helper.binding
                val format = TimeUtils.formatDate(item.titleTime, "yyyy/MM/dd")
                binding.tvTitle.text = if (format == today) {
                    context.getString(StringResIds.common_today1)
                } else {
                    format
                }
            }
        }

        inner class TitleHolder(val binding: ItemLocalAlbumTitleBinding) :
            BaseViewHolder(binding.root)
    }

    inner class DataItemProvider : BaseItemProvider<DeviceEventMediaBean>() {
        override val itemViewType: Int = 1

        override val layoutId: Int = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DateItemHolder {
            val binding =
                ItemDeviceEventBinding.inflate(LayoutInflater.from(context), parent, false)
            return DateItemHolder(binding)
        }

        override fun convert(helper: BaseViewHolder, item: DeviceEventMediaBean) {
            if (helper is DateItemHolder) {
                val binding = helper.binding
                binding.thumbIcon.loadCDN(item.displayThumbPath, false) {
                    withDefaultImage(DrawableIds.ic_media_cover_default)
                }
                // A full bind sets checkbox visibility from the current select mode (a null mode
                // counts as off) and its checked state from the current selection.
                binding.selectCheckBox.isVisible = viewModel.selectMode.value == true
                binding.selectCheckBox.isChecked =
                    viewModel.selectedMedia.value?.mapNotNull { it.path }?.contains(item.path)
                        ?: false
                // An empty duration string hides the label instead of showing a blank one.
                binding.durationText.isVisible = item.durationStr.isNotEmpty()
                binding.durationText.text = item.durationStr
                binding.root.setOnClickListener {
                    onItemClick(this@DeviceEventAdapter, item, this@DataItemProvider, it)
                }
                binding.root.setOnLongClickListener {
                    onItemLongClick(this@DeviceEventAdapter, binding, it)
                }
                binding.notDownloadedIcon.isVisible =
                    !LocalAlbumDownloadUtils.isLocalFileExists(item.path)
                binding.aiIcon.isVisible = item.type == DevicePushType.roi
            }
        }

        override fun convert(
            helper: BaseViewHolder,
            item: DeviceEventMediaBean,
            payloads: List<Any>
        ) {
            if (helper is DateItemHolder) {
                val binding = helper.binding
                // With no payloads this override binds nothing, so any full refresh has to go
                // through the two-argument convert.
                if (payloads.isNotEmpty()) {
                    val path = item.path
                    val adapterSelectMode = viewModel.selectMode.value ?: false
                    for (payload in payloads) {
                        // Every payload must be a String, because this cast throws on any other
                        // object.
                        payload as String
                        if (payload == "select_mode") {
                            binding.selectCheckBox.isVisible = adapterSelectMode
                        } else if (payload == "select_item") {
                            // Selection is matched by path, so the tile counts as selected when
                            // any selected media shares its path.
                            val checked =
                                viewModel.selectedMedia.value?.mapNotNull { it.path }?.contains(path)
                                    ?: false
                            binding.selectCheckBox.isChecked = checked
                        }
                    }
                }
            }
        }

        private fun onItemClick(
            adapter: DeviceEventAdapter,
            item: DeviceEventMediaBean,
            provider: DataItemProvider,
            view: View
        ) {
            // In select mode a tap only toggles this item's selection, and a null path is passed
            // as an empty string. Otherwise the tap opens the remote media page with the device
            // uuid, the item's index among media entries and the full data list.
            if (adapter.viewModel.selectMode.value == true) {
                adapter.viewModel.toggleMediaSelection(item.path ?: "")
            } else {
                val list = adapter.data.filter { it.titleTime == null }.map { it.path ?: "" }
                provider.context.startIntent(
                    PageRouter.postRemoteMedia(
                        adapter.uuid,
                        adapter.indexOfMedia(item),
                        adapter.data
                    )
                )
            }
        }

        private fun onItemLongClick(
            adapter: DeviceEventAdapter,
            binding: ItemDeviceEventBinding,
            view: View
        ): Boolean {
            // Only a long press made outside select mode does anything: it switches select mode
            // and then replays a click through the tile's own listener, so onItemClick handles the
            // pressed item. Returning true consumes the press in every case.
            if (adapter.viewModel.selectMode.value != true) {
                adapter.viewModel.toggleSelectMode()
                binding.root.performClick()
            }
            return true
        }

        inner class DateItemHolder(val binding: ItemDeviceEventBinding) :
            BaseViewHolder(binding.root)
    }
}
