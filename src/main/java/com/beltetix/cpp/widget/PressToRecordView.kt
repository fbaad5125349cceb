/*
 * A press-and-hold button records audio, encodes it to MP3 with LameEncode and writes it to a
 * single temporary file. startRecording must run first: it stores the limits and callbacks, sizes
 * the MP3 buffer, starts the encoder, creates a recorder whose capture listener encodes and writes
 * each chunk, and reopens the output file. A touch down starts the recorder and a tick job that
 * fills the progress ring. Reaching the maximum length or releasing the button stops the recording
 * and reports it, and a release shorter than the minimum deletes the file. Stopping flushes the
 * encoder and closes the stream, and reset readies the next take with the same settings.
 */
package com.beltetix.cpp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import app.audio.AudioRecorder
import app.common.FileUtils2
import app.common.VLog
import app.file.StoragePaths2
import app.res.DrawableIds
import app.ui.SingleMediaPlayerManager
import app.util.TimeUtils
import com.beltetix.cpp.databinding.PartPressToRecordViewBinding
import com.beltetix.platform.audio.LameEncode
import kotlinx.coroutines.Job
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class PressToRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val tag: String = PressToRecordView::class.java.simpleName
    private val binding: PartPressToRecordViewBinding =
        PartPressToRecordViewBinding.inflate(LayoutInflater.from(context), this, true)

    //start 参数
    private var startAction: () -> Unit = {}
    /**
     * The callbacks default to no-ops, so touches before startRecording call nothing.
     */
    private var tooShortAction: () -> Unit = {}
    private var finishAction: (Long) -> Unit = {}

    /**
     * Set on ACTION_DOWN; ACTION_UP subtracts it from the current time to get the press duration.
     */
    private var lastPressTime: Long = 0
    private var minDurationMs: Long = 1000
    private var maxDurationMs: Long = 5000

    //刷新频率。毫秒
    private val tickIntervalMs = 100L
    /**
     * A non-null job marks an active press; ACTION_UP acts only while it is set, and every stop
     * path clears it.
     */
    private var recordJob: Job? = null
    private var recorder: AudioRecorder? = null
    /**
     * Null if the file could not be opened or after finishEncoding closed it; capture callbacks
     * then write nothing.
     */
    private var outputStream: FileOutputStream? = null
    /**
     * The path is fixed for the view's lifetime, so every take overwrites the same file.
     */
    private val filePath: String = StoragePaths2.tempRecordPath()
    private var mp3Buffer: ByteArray = ByteArray(0)

    private fun openOutputFile(path: String) {
        // If the file cannot be opened, the stream stays null and the captured audio is dropped
        // after the stack trace is printed.
        outputStream = try {
            FileOutputStream(File(path))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    // 停止播放、删除旧文件后重新打开输出文件
    private fun prepareOutputFile() {
        SingleMediaPlayerManager.stop()
        FileUtils2.deleteFile(filePath)
        openOutputFile(filePath)
    }

    /**
     * The recorder stops before the encoder is flushed and the stream is closed; afterwards
     * outputStream is null until prepareOutputFile reopens it.
     */
    fun stopRecording() {
        recorder?.stop()
        finishEncoding()
    }

    fun pauseRecording() {
        recorder?.pause()
    }

    fun cancelRecording() {
        // The file is deleted only after stopRecording has closed the stream.
        stopRecording()
        FileUtils2.deleteFile(filePath) // 删除文件
    }


    /**
     * @param startAction 回调
     * @param finishAction 超过，或者录音结束
     * @param tooShortAction 太短要通知录音结束
     */
    @SuppressLint("MissingPermission")
    fun startRecording(
        minDurationMs: Long,
        maxDurationMs: Long,
        startAction: () -> Unit,
        tooShortAction: () -> Unit,
        finishAction: (Long) -> Unit
    ) {
        this.minDurationMs = minDurationMs
        this.maxDurationMs = maxDurationMs
        this.startAction = startAction
        this.tooShortAction = tooShortAction
        this.finishAction = finishAction

        // 根据输入参数计算编码输出缓冲区大小：1.25 * buffer.length + 7200
        val bufferShorts = AudioRecorder.bufferSize
        // For example, a bufferSize of 1024 shorts gives 7200 + 1024 * 2 * 1.25 * 2 = 12320 bytes.
        mp3Buffer =
            ByteArray((7200 + bufferShorts * 2 * 1.25 * 2).toInt()) // 双通道要乘以2

        val recorder = AudioRecorder()
        // The encoder is initialised again on every call, before the recorder exists and before
        // the file is reopened.
        LameEncode.init(44100, 2, 16, 7)
        recorder.onCaptureListener = object : AudioRecorder.OnCaptureListener {
            override fun onCapture(audioSource: ShortArray, read: Int) {
                // Empty or failed reads are ignored, so nothing is encoded for them.
                if (read <= 0) return
                outputStream?.also { outputStream ->
                    // 执行MP3编码
                    val encodedBytes: Int = runCatching {
                        LameEncode.encoder(audioSource, mp3Buffer, read)
                    }.getOrNull() ?: -1
                    if (encodedBytes < 0) {
                        Log.d(tag, "onCaptureListener: MP3 编码失败 :$encodedBytes")
                        return
                    }

                    // 写入MP3文件
                    runCatching {
                        Log.d(tag, "onCaptureListener: 编码长度${encodedBytes}")
                        outputStream.write(mp3Buffer, 0, encodedBytes)
                    }.onFailure {
                        Log.e(tag, "onCaptureListener: MP3文件写入失败", it)
                    }
                }
            }
        }
        this.recorder = recorder
        // This runs last, so the previous take's file is deleted and a fresh stream is opened
        // before any touch starts capture.
        this.prepareOutputFile()
    }

    /** Readies a new take with the same limits and actions: a new recorder and encoder, the output file reopened. */
    fun reset() = startRecording(minDurationMs, maxDurationMs, startAction, tooShortAction, finishAction)

    override fun onDetachedFromWindow() {
        // The tick job is cancelled first so no tick can fire during the stop and flush that
        // follow.
        recordJob?.cancel()
        recordJob = null
        stopRecording()
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Does nothing if startRecording has not run, but the timer and callbacks still
                // start.
                recorder?.start()

                startAction()
                lastPressTime = System.currentTimeMillis()
                // With a maximum of 5000 ms and 100 ms ticks, times is 50: tick 25 sweeps the ring
                // to 50%, and tick 50 stops and reports 5000.
                val times = (maxDurationMs / tickIntervalMs).toInt()
                recordJob = TimeUtils.timeSchedule(times, {
                    if (it == times) {
                        stopRecording()
                        finishAction(maxDurationMs)
                        recordJob?.cancel()
                        recordJob = null
                    } else {
                        binding.progress.animateSweep(
                            (it * 1.0f / times * 100),
                            100L
                        )
                    }
                }, {
                    // The second callback animates the ring back to 0.
                    binding.progress.animateProgress(0f, 100L)
                }, tickIntervalMs)

                binding.ivBtn.setImageResource(DrawableIds.ic_record_sound_pressed)
            }

            MotionEvent.ACTION_UP -> {
                // If the maximum was already reached, the job is null, so a release only restores
                // the icon; with a 1000 ms minimum, a 600 ms press deletes the file and calls
                // tooShortAction, while a 1500 ms press calls finishAction(1500).
                recordJob?.also {
                    val duration = System.currentTimeMillis() - lastPressTime
                    if (duration < minDurationMs) {
                        cancelRecording()
                        tooShortAction()
                    } else {
                        stopRecording()
                        finishAction(duration)
                    }
                    recordJob?.cancel()
                    recordJob = null
                }
                binding.ivBtn.setImageResource(DrawableIds.ic_record_sound)
            }

        }
        // Consuming every event keeps this view receiving the gesture through ACTION_UP.
        return true
    }

    private fun finishEncoding() {
        // Failures while flushing, writing or closing are logged through VLog and not thrown, so
        // callers never see them.
        kotlin.runCatching {
            // 处理编码器剩余数据
            val flushBytes = LameEncode.flush(mp3Buffer)
            if (flushBytes > 0) {
                outputStream?.write(mp3Buffer, 0, flushBytes)
            }
            outputStream?.close()
            outputStream = null
        }.onFailure {
            VLog.error(tag, it)
        }
    }
}
