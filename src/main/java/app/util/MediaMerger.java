/*
 * Concatenates media files into one MP4 by copying their encoded samples through MediaMuxer,
 * without re-encoding. A first pass adds one muxer track per mime type, using the first format
 * seen for it. A second pass writes each file's tracks in turn, shifting timestamps so that each
 * file follows the previous one. The muxer and extractors are then released, with release errors
 * swallowed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import app.common.FileUtils2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaMerger {

    @SuppressLint("WrongConstant")
    public static long writeTrack(final MediaExtractor extractor,
                                  final MediaMuxer muxer,
                                  final int muxerTrackId,
                                  final ByteBuffer buffer,
                                  final MediaCodec.BufferInfo bufferInfo,
                                  final long timeOffsetUs) {
        long timeEndUs = timeOffsetUs;
        for (; ; ) {
            // Reads the next sample of the selected track; a negative size marks the end of the
            // track.
            final int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            // The returned value is the shifted start time of the last sample, not the end of its
            // duration; it is the offset itself when the track has no samples.
            timeEndUs = timeOffsetUs + extractor.getSampleTime();
            bufferInfo.set(0, size, timeEndUs, extractor.getSampleFlags());
            muxer.writeSampleData(muxerTrackId, buffer, bufferInfo);
            extractor.advance();
        }
        return timeEndUs;
    }

    public static void mergeMediaFiles(ArrayList<String> inputFiles, String outputPath) throws Exception {

        // Null or empty input, or an empty output path, makes the call a silent no-op.
        if (inputFiles == null || inputFiles.isEmpty() || TextUtils.isEmpty(outputPath)) {
            return;
        }

        // A single file is copied as is, and nothing happens when it already is the output.
        if (inputFiles.size() == 1) {

            String inputFile = inputFiles.get(0);

            if (!inputFile.equals(outputPath)) {

                FileUtils2.prepareFile(outputPath);
                FileUtils2.copyFile(inputFile, outputPath);
            }

            return;
        }

        ArrayList<MediaExtractor> extractors = new ArrayList<>();
        MediaMuxer muxer = null;

        try {
            FileUtils2.prepareFile(outputPath);

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // one muxer track per mime type found in the input files
            HashMap<String, Integer> tracks = new HashMap<>();

            for (String s : inputFiles) {
                MediaExtractor ex = new MediaExtractor();
                extractors.add(ex);

                ex.setDataSource(s);
                int trackCount = ex.getTrackCount();
                for (int i = 0; i < trackCount; i++) {

                    MediaFormat trackFormat = ex.getTrackFormat(i);
                    String mime = trackFormat.getString("mime");
                    // A mime type that was already seen reuses the muxer track built from the
                    // first file's format.
                    Integer track = tracks.get(mime);
                    if (track == null) {
                        track = muxer.addTrack(trackFormat);
                        tracks.put(mime, track);
                    }
                }
            }
            // Must come after every addTrack call, because MediaMuxer accepts no new tracks once
            // started.
            muxer.start();

            // One shared buffer holds a single sample at a time and is sized at 2 MiB.
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            long endTime = 0;
            for (MediaExtractor extractor : extractors) {

                // each following file starts 50 ms after the end of the previous one
                long timeOffsetUs = endTime == 0 ? 0 : endTime + 50000;

                // All tracks of a file share one offset, and endTime becomes the latest sample
                // time across them. A first file ending at 10,000,000 µs makes the second file
                // start at 10,050,000 µs. An empty first file leaves endTime at 0, so the next
                // file also starts at 0.
                int trackCount = extractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {

                    MediaFormat trackFormat = extractor.getTrackFormat(i);
                    String mime = trackFormat.getString("mime");
                    Integer muxerTrack = tracks.get(mime);
                    if (muxerTrack != null) {

                        // Selecting one track at a time makes readSampleData return only that
                        // track's samples. Seeking back to 0 afterwards rewinds the extractor for
                        // its next track.
                        extractor.selectTrack(i);
                        long newEndTime = writeTrack(extractor, muxer, muxerTrack, buffer, bufferInfo, timeOffsetUs);
                        if (newEndTime > endTime) {
                            endTime = newEndTime;
                        }
                        extractor.unselectTrack(i);
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    }
                }
            }

            muxer.stop();

        } finally {

            // Runs after success or failure. The helpers catch every Throwable, so cleanup,
            // including the second stop on an already stopped muxer, cannot replace an exception
            // thrown by the merge.
            releaseMuxer(muxer);
            releaseExtractors(extractors);
        }

    }

    public static void releaseExtractor(final MediaExtractor extractor) {

        if (extractor == null) {
            return;
        }

        try {
            extractor.release();
        } catch (final Throwable t) {

        }
    }

    public static void releaseMuxer(final MediaMuxer muxer) {

        if (muxer == null) {
            return;
        }

        try {
            muxer.stop();
        } catch (final Throwable t) {

        }

        try {
            muxer.release();
        } catch (final Throwable t) {

        }
    }

    public static void releaseExtractors(ArrayList<MediaExtractor> extractors) {

        if (extractors == null || extractors.isEmpty()) {
            return;
        }

        try {
            for (MediaExtractor ex : extractors) {
                releaseExtractor(ex);
            }
        } catch (final Throwable t) {

        }
    }
}
