/*
 * Reads one media file's properties through two Android APIs. MediaMetadataRetriever, via
 * metadata, gives width, height, bitrate, duration and rotation. MediaExtractor, via track, gives
 * per-track formats for the frame rate and the PCM check. Each call opens and releases its own
 * retriever or extractor, so calls share no state and every query reopens the file. Failures come
 * back as 0, false or null instead of exceptions.
 */
package app.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/** A media file's video properties (0 when unknown) and audio track type. */
public class MediaInfo {

    public static int getWidth(Uri uri) {
        return metadata(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static int getHeight(Uri uri) {
        return metadata(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /** Bits per second. */
    public static int getBitrate(Uri uri) {
        return metadata(uri, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /** Milliseconds. */
    public static int getDuration(Uri uri) {
        return metadata(uri, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /** Degrees: 0, 90, 180 or 270. */
    public static int getRotation(Uri uri) {
        return metadata(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    public static int getFrameRate(Uri uri) {
        try {
            // Uses the first track whose mime starts with "video/". A format without a frame-rate
            // key throws from getInteger, and the catch turns that into 0.
            MediaFormat format = track(uri.getPath(), "video/");
            return format == null ? 0 : format.getInteger(MediaFormat.KEY_FRAME_RATE);
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when the file's audio track is raw PCM. */
    public static boolean isPcmTrack(String path) {
        // Only the first audio track is checked. A file with no audio track, or one that cannot be
        // opened, gives false.
        MediaFormat format = track(path, "audio/");
        return format != null && MediaFormat.MIMETYPE_AUDIO_RAW.equals(format.getString(MediaFormat.KEY_MIME));
    }

    private static int metadata(Uri uri, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String value = retriever.extractMetadata(key);
            // Parsing as a float accepts decimal text: "12.7" becomes 12 after truncation. Text
            // that is not a number throws and is caught, giving 0.
            return value == null ? 0 : (int) Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        } finally {
            // Release has its own try so that a failure while releasing cannot replace the value
            // already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static MediaFormat track(String path, String mimePrefix) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // Tracks are scanned in index order and the first match is returned. The returned
            // MediaFormat is still read after the extractor is released.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(mimePrefix)) {
                    return format;
                }
            }
        } catch (Exception ignored) {
        } finally {
            extractor.release();
        }
        // Reached when setDataSource failed or no track's mime had the prefix.
        return null;
    }
}
