/*
 * Drives a device's voice settings screen: the microphone switch, feed-reminder switch and speaker
 * volume mirror LiveData from DeviceSettingViewModel, and each user change calls the view model
 * while a loading dialog stays up until the observer receives the new value. Below them sits the
 * list of recorded feed sounds from DeviceStore.instance.recordList. RecordAdapter selects,
 * renames and deletes entries; select and delete send FeedingVoice commands through MqttMgr.
 * Rename and delete write DeviceStore and post "refresh_record_list", which the fragment observes
 * to reload the list. popup and viewModel are assigned from outside and must be set before
 * initViews runs, or the back button and settings controls stay unwired.
 */
package com.beltetix.cpp.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.database.entities.Device
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.FragmentVoiceSettingBinding
import com.beltetix.cpp.databinding.ItemRecordBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.FeedVoiceBean
import com.beltetix.cpp.device.data.RecordBean
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import com.beltetix.cpp.widget.popup.BottomRecordSoundPopup
import com.beltetix.cpp.widget.popup.VoiceSettingPopup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cloud.CloudPaths
import app.util2.PopupHelper
import app.protocol.applyStatusPadding
import app.protocol.choose
import app.common.FileUtils2
import app.popup.LoadingDialogHelper
import app.locale.LocaleContextWrapper
import app.ui.SingleMediaPlayerManager
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.util.PermissionUtils
import com.lxj.xpopup.XPopup
import app.file.FileUtils
import app.file.StoragePaths2
import device.DeviceStore
import common.ui.showRes
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.res.StringIds

class VoiceSettingFragment : BaseFragment<FragmentVoiceSettingBinding>() {

    /**
     * The back arrow only dismisses this popup, so while it is null the back arrow does nothing.
     */
    var popup: VoiceSettingPopup? = null
    /**
     * Read both in initViews and at the first use of recordAdapter, so it must be assigned before
     * the fragment builds its views.
     */
    var viewModel: DeviceSettingViewModel? = null

    /**
     * Not cancelable. It is shown before each settings request and closed by the LiveData observer
     * that receives the resulting value.
     */
    private val loadingDialog by lazy {
        LoadingDialogHelper.create(requireContext(), cancelable = false)
    }

    /**
     * The device is read once, at first access, so the adapter keeps that Device even if
     * deviceLiveData later changes.
     */
    val recordAdapter by lazy {
        RecordAdapter(viewModel?.deviceLiveData?.value)
    }

    override fun initViews() {
        val context = context ?: return
        binding.titleBack.root.applyStatusPadding()
        binding.titleBack.root.run {
            findViewWithTag<TextView>("common_title")?.text =
                context.getString(StringIds.label_voice_setting)
            findViewWithTag<ImageView>("common_back")?.run {
                setColorFilter(ContextCompat.getColor(context, ColorRes.common_black_color))
                setOnClickListener { popup?.dismiss() }
                isVisible = true
                setImageResource(DrawableIds.ic_common_back)
            }
        }
        // device and isOwner are captured once here and reused by the observers and the add-sound
        // button below.
        val device = viewModel?.deviceLiveData?.value
        val isOwner = device != null && device.isOwner
        // Without a view model none of the three controls gets a handler, but the record list and
        // add button are still set up.
        viewModel?.let { vm ->
            vm.micSwitchLiveData.observe(this) {
                binding.microphoneSwitch.update(it == true)
                loadingDialog.dismiss()
            }
            vm.feedRemindLiveData.observe(this) {
                val isOpen = it == true
                binding.feedRemindSwitch.update(isOpen)
                val isSupportPetFoodSoundEffect = vm.buttonPairedLiveData.value != null
                // The sound-effect list shows only when all three hold: buttonPairedLiveData has a
                // value, the user owns the device, and feed reminders are on. For example, a
                // non-owner with reminders on still sees no list.
                val isShowSoundEffects = isSupportPetFoodSoundEffect.choose(isOwner.choose(isOpen, false), false)
                binding.recordContainer.isVisible = isShowSoundEffects
                binding.recordList.isVisible = isShowSoundEffects
                loadingDialog.dismiss()
            }
            vm.speakerVolumeLiveData.observe(this) {
                // A null volume shows as 0 on the 0–100 bar.
                binding.volumeBar.progress = it ?: 0
                loadingDialog.dismiss()
            }
            binding.microphoneSwitch.update(onToggle = {
                loadingDialog.show()
                vm.toggleMicSwitch()
            })
            // Keeps seekbar progress in the same 0–100 range the volume observer writes.
            binding.volumeBar.max = 100
            binding.volumeBar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                // Intermediate drag positions are ignored.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The volume is sent only when the drag ends, so one drag gives one setSpeakerVolume
                    // call.
                    val value = seekBar?.progress ?: 0
                    loadingDialog.show()
                    vm.setSpeakerVolume(value)
                }

            })
            binding.feedRemindSwitch.update(onToggle = {
                loadingDialog.show()
                vm.toggleFeedRemind()
            })
        }
        // At six or more stored records, a hint appears and no recording popup opens.
        binding.addSoundButton.setOnClickListener {
            if (DeviceStore.instance.recordList.size >= 6) {
                StringIds.label_record_feed_sound_effects_limit.showRes()
                return@setOnClickListener
            }
            // Checked after the limit, so the limit hint appears even when no device is known.
            if (device == null) return@setOnClickListener

            PermissionUtils.requestMicrophonePermission(
                context,
                onGranted = {
                    BottomRecordSoundPopup(context)
                        .setTitle(context.getString(StringIds.label_record_feed_sound_effects))
                        .setModelAndUuid(device.model, device.uuid)
                        .let {
                            // The recording popup closes only from its own controls, since outside
                            // taps and back presses are disabled; it is destroyed on dismiss.
                            XPopup.Builder(context)
                                .isDestroyOnDismiss(true)
                                .hasShadowBg(false)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .enableDrag(true)
                                .asCustom(it)
                                .show()
                        }
                },
                onDenied = {
                    StringIds.tips_sound_record_fail_grant_permission.showRes()
                },
                onRequestDenied = {
                    StringIds.tips_sound_record_fail_grant_permission.showRes()
                }
            )
        }
        binding.recordList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recordAdapter
            // Lets each row be swiped open to reveal its edit and delete menu.
            addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        }

        // Each post from a rename, delete or elsewhere reloads the list one second later under the
        // loading dialog.
        LiveEventBus.get<Any>("refresh_record_list").observe(this) {
            launch {
                loadingDialog.showWithDelay(10000L)
                delay(1000)
                bindEvents()
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Replaces the adapter data with whatever DeviceStore holds now; also called from the refresh
     * event above.
     */
    override fun bindEvents() {
        recordAdapter.setList(DeviceStore.instance.recordList)
    }

    /**
     * Layout id 0 is passed because onCreateDefViewHolder inflates ItemRecordBinding itself.
     */
    class RecordAdapter(private val device: Device?) :
        BaseQuickAdapter<RecordBean, RecordAdapter.RecordViewHolder>(0) {
        private val loadingDialog by lazy {
            LoadingDialogHelper.create(context)
        }

        /**
         * Every row uses the same view binding, regardless of viewType.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val binding = ItemRecordBinding
                .inflate(LayoutInflater.from(context), parent, false)

            return RecordViewHolder(binding)
        }

        /**
         * Does nothing for an out-of-range position or when the device lacks a model or uuid. The
         * sound is played locally first, then sent to the device, and the selection changes only
         * after a successful reply.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setCurrentSound(position: Int) {
            val model = device?.model
            val uuid = device?.uuid
            if (position !in data.indices || model == null || uuid == null) return
            val item = data[position]
            val uploadName = item.uploadName
            MainScope().launch(Dispatchers.IO) {
                // An empty uploadName marks the built-in sound. It plays the bundled asset for the
                // current locale, e.g. language "de" gives
                // sound_effects/aud_petfeeder_food_ready_de.mp3, and sends empty path and md5.
                val value = if (uploadName == "") {
                    val language = LocaleContextWrapper.getLocale().language
                    FileUtils.playAsset(context, "sound_effects/aud_petfeeder_food_ready_$language.mp3")
                    FeedVoiceBean("", "")
                } else {
                    // A recorded sound plays from the local record directory, and the device is
                    // given the cloud upload path plus the item's md5.
                    SingleMediaPlayerManager.playPath(
                        StoragePaths2.recordDir() + item.uploadName)
                    val remote =
                        CloudPaths.buildAudioUploadPath(model, uuid, uploadName)
                    FeedVoiceBean(remote, item.md5)
                }
                // Dialog calls run on Main because the surrounding coroutine runs on
                // Dispatchers.IO.
                withContext(Dispatchers.Main) { loadingDialog.showWithDelay(10000L) }
                val response = MqttMgr.instance.sendAndAwait(
                    uuid,
                    CommandType.FeedingVoice,
                    Gson().toJsonTree(value).asJsonObject
                )
                withContext(Dispatchers.Main) {
                    loadingDialog.dismiss()
                    if (response != null && response.isSuccess()) {
                        // Selection is exclusive: every row is cleared before this one is marked,
                        // and the adapter's list is written back to DeviceStore.
                        data.forEach { it.isSelected = false }
                        item.isSelected = true
                        DeviceStore.instance.recordList = data
                        StringResIds.common_set_success.showRes()
                        notifyDataSetChanged()
                    } else {
                        // A null or unsuccessful response leaves the selection unchanged.
                        StringResIds.common_set_fail.showRes()
                    }
                }
            }
        }


        /**
         * An empty fileNickname marks the default entry. It shows the default label, cannot be
         * swiped and hides the more icon, so it offers no rename or delete menu.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(
            holder: RecordViewHolder,
            item: RecordBean
        ) = holder.binding.run {
            val fileNickname = item.fileNickname
            val isDefaultSoundEffects = fileNickname == ""
            name.setEmojiStr(
                isDefaultSoundEffects.choose(context.getString(StringIds.label_default_sound_effects), fileNickname)
            )
            root.setSwipeEnable(!isDefaultSoundEffects)
            ivMore.isVisible = !isDefaultSoundEffects
            ivMore.setOnClickListener { root.closeMenu() }
            menu.deleteText.setOnClickListener {
                // Delete first asks for confirmation; the actual removal happens in swipeConfirm's
                // handler.
                root.showConfirm(context.getString(StringResIds.common_confirm_delete))
            }
            menu.editText.setOnClickListener {
                root.closeMenu()
                // Renames a copy of the stored list at this item's adapter position. This relies
                // on the adapter order matching DeviceStore, which bindEvents provides by loading
                // the list straight from it.
                val list = DeviceStore.instance.recordList.toMutableList()
                PopupHelper.showInputSoundName(context, item.fileNickname, list) {
                    val renamed =
                        item.copy(fileNickname = it)

                    val index = getItemPosition(item)
                    list[index] = renamed
                    DeviceStore.instance.recordList = list
                    LiveEventBus.get<Any>("refresh_record_list").post(null)
                }
            }
            // Stops any playback and removes the local file first. When the device is known, a
            // background job resets a selected sound to the default with an empty FeedVoiceBean
            // and then deletes the cloud audio.
            menu.swipeConfirm.setOnClickListener {
                SingleMediaPlayerManager.stop()
                val isSelected = item.isSelected
                FileUtils2.deleteFile(StoragePaths2.recordDir() + item.uploadName)
                val model = device?.model
                val uuid = device?.uuid
                if (model != null && uuid != null) {
                    MainScope().launch(Dispatchers.IO) {
                        if (isSelected) {
                            MqttMgr.instance.sendAndAwait(
                                uuid,
                                CommandType.FeedingVoice,
                                Gson().toJsonTree(FeedVoiceBean("", "")).asJsonObject
                            )
                        }
                        DeviceDataRepo.delAudio(CloudPaths.buildAudioUploadPath(model, uuid, item.uploadName))
                    }
                }
                // The store update and refresh run at once, without waiting for the network calls
                // above.
                DeviceStore.instance.removeRecord(item, isSelected)
                LiveEventBus.get<Any>("refresh_record_list").post(null)
                root.closeMenu()
            }
            // Rebound on every convert, so notifyDataSetChanged in setCurrentSound refreshes all
            // checkboxes.
            checkbox.isChecked = item.isSelected
            root.setOnClickListener {
                // The position is looked up at click time rather than captured at bind time.
                setCurrentSound(getItemPosition(item))
            }
        }

        class RecordViewHolder(val binding: ItemRecordBinding) :
            BaseViewHolder(binding.root)
    }

}
