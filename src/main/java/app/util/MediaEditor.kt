package app.util

import android.content.Context
import app.common.VLog
import app.file.FileUtils
import app.protocol.executeMain
import java.io.File
import org.mp4parser.boxes.sampleentry.AudioSampleEntry
import org.mp4parser.muxer.FileDataSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.AACTrackImpl
import org.mp4parser.muxer.tracks.ClippedTrack
import org.mp4parser.muxer.tracks.MP3TrackImpl

/**
 * Audio work on the MP4 container (mp4parser): the sound of a video as its own m4a file, and a
 * stretch of a music file as an AAC (ADTS) stream. No sample is decoded or encoded.
 */
object MediaEditor {

    private const val TAG = "MediaEditor"
    private val aacRates = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

    /** Writes the audio tracks of the video inputPath to outputPath; callback(true, outputPath) or (false, why), on the main thread. */
    fun process(context: Context, inputPath: String, outputPath: String, callback: (Boolean, String) -> Unit) {
        val result = runCatching {
            val tracks = audioTracks(inputPath)
            if (tracks.isEmpty()) return@runCatching "no audio track in $inputPath"
            try {
            val movie = Movie().apply { tracks.forEach { addTrack(it) } }
            File(outputPath).parentFile?.mkdirs()
            File(outputPath).outputStream().use { DefaultMp4Builder().build(movie).writeContainer(it.channel) }
            } finally {
                tracks.forEach { it.close() }
            }
            null
        }
        val error = result.getOrElse { it.toString() }
        executeMain { if (error == null) callback(true, outputPath) else callback(false, error) }
    }

    /** Writes the music of originPath from startTime to endTime (ms) to outputPath; false when it can't be read. */
    fun cutAudio(originPath: String, outputPath: String, startTime: Long, endTime: Long): Boolean = runCatching {
        val track = audioTracks(originPath).first()
        try {
        val scale = track.trackMetaData.timescale.toDouble()
        var time = 0.0
        var first = -1
        var last = track.sampleDurations.size
        track.sampleDurations.forEachIndexed { i, sampleDuration ->
            if (first < 0 && time * 1000 >= startTime) first = i
            if (time * 1000 >= endTime && last == track.sampleDurations.size) last = i
            time += sampleDuration / scale
        }
        val clipped = ClippedTrack(track, maxOf(first, 0).toLong(), maxOf(first, last).toLong())
        val entry = track.sampleEntries.firstOrNull() as? AudioSampleEntry
        File(outputPath).apply { parentFile?.mkdirs() }.outputStream().use { out ->
            clipped.samples.forEach { sample ->
                val bytes = ByteArray(sample.size.toInt()).also { sample.asByteBuffer().get(it) }
                // AAC samples get an ADTS header each; other codecs' frames are a stream as they are.
                if (entry?.type == "mp4a") out.write(adtsHeader(entry, bytes.size))
                out.write(bytes)
            }
        }
        } finally {
            track.close()
        }
        true
    }.getOrElse {
        VLog.e(TAG, "cutAudio: $it")
        false
    }

    private fun audioTracks(path: String): List<Track> = when (FileUtils.getExtension(path).lowercase()) {
        ".aac" -> listOf(AACTrackImpl(FileDataSourceImpl(path)))
        ".mp3" -> listOf(MP3TrackImpl(FileDataSourceImpl(path)))
        else -> MovieCreator.build(path).tracks.filter { it.handler == "soun" }
    }

    /** A 7-byte ADTS header (AAC LC, no CRC) for a frame of frameSize bytes. */
    private fun adtsHeader(entry: AudioSampleEntry, frameSize: Int): ByteArray {
        val rate = aacRates.indexOf(entry.sampleRate.toInt()).takeIf { it >= 0 } ?: 4
        val channels = entry.channelCount
        val length = frameSize + 7
        return byteArrayOf(
            0xFF.toByte(), 0xF1.toByte(),
            ((1 shl 6) or (rate shl 2) or (channels shr 2)).toByte(),
            (((channels and 3) shl 6) or (length shr 11)).toByte(),
            ((length shr 3) and 0xFF).toByte(),
            (((length and 7) shl 5) or 0x1F).toByte(),
            0xFC.toByte()
        )
    }
}
