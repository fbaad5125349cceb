/*
 * Records a short clip by long press in a bottom sheet, then lets the user preview it, record it
 * again, or finish. Finishing asks for a name, copies the temporary recording into the record
 * directory, uploads it, and adds an entry to the stored record list. The views move through three
 * states: idle (resetToIdle), recorded (finishAction) and previewing (previewJob is non-null), and
 * resetToPlayState returns from previewing to recorded. onCreate reads title, and the upload reads
 * model and uuid, so setTitle and setModelAndUuid need to be called before the popup is created.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.cloud.CloudMgr
import com.beltetix.cpp.R
import com.beltetix.cpp.databinding.PopupBottomRecordSoundBinding
import com.beltetix.cpp.device.data.RecordBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView
import app.common.Md5Utils
import app.common.VLog
import device.DeviceStore
import app.util2.PopupHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.SingleMediaPlayerManager
import app.file.FileUtils
import app.file.StoragePaths2
import common.ui.ImageLoader
import common.ui.showShortRes
import app.util.SystemUtils
import app.util.TimeUtils
import java.io.File

class BottomRecordSoundPopup(context: Context) : BottomPopupView(context) {
    /**
     * The binding is made from popupImplView on first access, and it is only read from onCreate
     * onward.
     */
    private val bindingLazy: Lazy<PopupBottomRecordSoundBinding> =
        lazy {
            PopupBottomRecordSoundBinding.bind(popupImplView)
        }
    private val binding: PopupBottomRecordSoundBinding by bindingLazy

    private var title = ""
    private var model = ""
    private var uuid = ""
    private var previewJob: Job? = null
    /**
     * Holds the length of the last finished take, and is 0 before any take. It also sets how long
     * the preview waits before the play button resets.
     */
    private var recordTimeMs: Long = 0

    /**
     * Returns the popup so calls can be chained. The title is copied into the header only in
     * onCreate, so a call made after that does not change the shown text.
     */
    fun setTitle(title: String) = this.also {
        this.title = title
    }

    fun setModelAndUuid(model: String, uuid: String) = this.also {
        this.model = model
        this.uuid = uuid
    }

    override fun getImplLayoutId(): Int = R.layout.popup_bottom_record_sound

    override fun onCreate() {
        super.onCreate()
        val buttonBinding = binding.headerBinding
        buttonBinding.title.text = title
        buttonBinding.cancel.setOnClickListener { dismiss() }
        // INVISIBLE hides the confirm button but keeps its space in the header layout, unlike
        // GONE.
        buttonBinding.confirm.visibility = View.INVISIBLE

        resetToIdle()

        // The press view rejects holds under 1000 ms through tooShortAction and stops at 12000 ms.
        // finishAction receives the duration: a 5300 ms take is shown formatted and saved in
        // recordTimeMs.
        binding.pressView.startRecording(
            minDurationMs = 1000, // 至少长按 1 秒
            maxDurationMs = 12000, // 最多录音 12 秒
            startAction = {
                binding.ivAnim.visibility = View.VISIBLE
                binding.ivAnim.run {
                    ImageLoader.load(this, R.drawable.pic_record_sound)
                }
                binding.tvTips.visibility = View.GONE
            },
            tooShortAction = {
                R.string.tips_record_too_short.showShortRes()     // 录音过短提示
                binding.pressView.reset() // the next press records a new take
                resetToIdle()
            },
            finishAction = { durationMs ->
                binding.pressView.visibility = View.GONE
                binding.tvTime.run {
                    visibility = View.VISIBLE
                    text = TimeUtils.formatMillis(durationMs) // 录音完成，时长
                }
                binding.ivAnim.run {
                    setImageResource(R.drawable.pic_record_sound)
                }
                binding.ivReRecord.visibility = View.VISIBLE
                binding.ivPlay.visibility = View.VISIBLE
                binding.ivFinish.visibility = View.VISIBLE
                binding.tvAudition.visibility = View.VISIBLE

                recordTimeMs = durationMs
            }
        )

        // Resetting the press view first means the next long press starts a new take before the
        // idle views return.
        binding.ivReRecord.setOnClickListener {
            // 重录
            binding.pressView.reset()
            resetToIdle()
        }
        binding.ivPlay.setOnClickListener {
            // A non-null previewJob means a preview is playing, so the same button both starts and
            // stops playback.
            if (null == previewJob) {
                binding.ivPlay.setImageResource(R.drawable.ic_record_pause)
                val tempFilePath = StoragePaths2.tempRecordPath()
                SingleMediaPlayerManager.playPath(tempFilePath) // 试听
                binding.ivAnim.run {
                    ImageLoader.load(this, R.drawable.pic_record_sound)
                }
                binding.tvAudition.visibility = View.GONE
                // The timer waits recordTimeMs on the main thread and then restores the play
                // controls. For a 5300 ms take, the pause icon turns back to play after about 5.3
                // s, unless the user taps stop first.
                previewJob = MainScope().launch {
                    delay(recordTimeMs)
                    resetToPlayState()
                }
            } else {
                // resetToPlayState also cancels the timer job, so a stale timer cannot reset the
                // state later.
                SingleMediaPlayerManager.stop() // 停止试听
                resetToPlayState()
            }
        }
        binding.ivFinish.setOnClickListener {
            // The popup closes before the name dialog opens. records is a copy of the stored list
            // taken at this moment, and it is later written back with the new entry added.
            dismiss()

            // 输入自定义的音等名称
            val records = DeviceStore.instance.recordList.toMutableList()
            PopupHelper.showInputSoundName(context, originName = "", records) { inputName ->
                val tempFilePath = StoragePaths2.tempRecordPath()
                val tempFile = File(tempFilePath)
                MainScope().launch(Dispatchers.IO) {
                    // 本地构造目标文件
                    val fileName =
                        SystemUtils.getDeviceId() + "_" + (System.currentTimeMillis() / 1000) + ".mp3"
                    val targetFile = File(StoragePaths2.recordDir() + fileName)

                    // 临时文件复制到目标文件
                    FileUtils.copyFile(tempFile, targetFile)

                    // This runs on the IO dispatcher after the copy. The record entry and the
                    // refresh signal are produced only inside onSuccess.
                    CloudMgr.uploadNamed(
                        targetFile,
                        model,
                        uuid,
                        object : CloudMgr.UploadCallback {
                            override fun onSuccess(localPath: String, remotePath: String) {
                                // The MD5 is taken from the copied target file, not the temporary
                                // one, and stored in the new RecordBean.
                                val md5 = Md5Utils.fileMd5(targetFile)
                                records.add(
                                    RecordBean(
                                        fileName, // 更新为真实的文件名
                                        inputName, // 更新为用户输入的名称
                                        md5!!,
                                        isSelected = false
                                    )
                                )
                                // The updated list is written back first, so observers of the
                                // refresh event below read a list that already contains the new
                                // entry.
                                DeviceStore.instance.recordList = records

                                // 发出刷新列表信号
                                LiveEventBus.get<Any>("refresh_record_list").post(null)

                                VLog.debug(
                                    "record_sound",
                                    "inputName = $inputName" +
                                            ", targetFile = ${targetFile}" +
                                            ", localPath = $localPath" +
                                            ", remotePath = $remotePath" +
                                            ", md5 = $md5"
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * Returns to the pre-recording layout and cancels any pending preview timer. Called at start,
     * after a too-short press, and on re-record.
     */
    private fun resetToIdle() {
        binding.tvTips.visibility = View.VISIBLE
        binding.tvTime.visibility = View.GONE
        binding.ivAnim.visibility = View.GONE
        previewJob?.cancel()
        previewJob = null
        binding.ivAnim.run {
            ImageLoader.load(this, R.drawable.pic_record_sound)
        }
        binding.ivReRecord.visibility = View.GONE
        binding.pressView.visibility = View.VISIBLE
        binding.ivPlay.visibility = View.GONE
        binding.ivPlay.setImageResource(R.drawable.ic_record_play)
        binding.ivFinish.visibility = View.GONE
        binding.tvAudition.visibility = View.GONE
    }

    /**
     * Keeps the recorded controls visible but restores the play icon and the audition hint.
     * Clearing previewJob makes the next tap on ivPlay start playback again. When the timer job
     * itself calls this, cancelling it has no further effect because this is its last step.
     */
    private fun resetToPlayState() {
        binding.ivPlay.setImageResource(R.drawable.ic_record_play)
        binding.ivAnim.run {
            setImageResource(R.drawable.pic_record_sound)
        }
        binding.tvAudition.visibility = View.VISIBLE
        previewJob?.cancel()
        previewJob = null
    }
}
