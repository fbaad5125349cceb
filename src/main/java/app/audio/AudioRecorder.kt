package app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * Captures the microphone as 16-bit stereo PCM at 44.1 kHz on its own thread and hands each read
 * of at most [bufferSize] samples to [onCaptureListener]. start() begins (or resumes) a take,
 * pause() keeps the microphone open but drops what it reads, stop() ends the take and frees the
 * microphone once the last read has been handed on.
 */
class AudioRecorder {
    interface OnCaptureListener {
        fun onCapture(audioSource: ShortArray, read: Int)
    }

    var onCaptureListener: OnCaptureListener? = null

    private var audioRecord: AudioRecord? = null
    private var captureThread: Thread? = null

    @Volatile
    private var capturing = false

    @Volatile
    private var paused = false

    @SuppressLint("MissingPermission")
    fun start() {
        paused = false
        if (captureThread != null) return
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNELS, ENCODING)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNELS, ENCODING,
            maxOf(minBuffer, bufferSize * 2)
        )
        record.startRecording()
        audioRecord = record
        capturing = true
        captureThread = Thread({
            val buffer = ShortArray(bufferSize)
            while (capturing) {
                val read = record.read(buffer, 0, bufferSize)
                if (read < 0) break
                if (!paused) onCaptureListener?.onCapture(buffer, read)
            }
        }, "AudioRecorder").also { it.start() }
    }

    fun pause() {
        paused = true
    }

    fun stop() {
        capturing = false
        captureThread?.join()
        captureThread = null
        audioRecord?.run {
            stop()
            release()
        }
        audioRecord = null
    }

    companion object {
        /** Samples handed on per read (both channels together). */
        const val bufferSize = 1024
        private const val SAMPLE_RATE = 44100
        private const val CHANNELS = AudioFormat.CHANNEL_IN_STEREO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
