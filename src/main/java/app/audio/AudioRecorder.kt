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
        // At least one read's worth of bytes, in whole frames (2 channels of 2 bytes).
        val bytes = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNELS, ENCODING), bufferSize * 2)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNELS, ENCODING, (bytes + 3) / 4 * 4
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
