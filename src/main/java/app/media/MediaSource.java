package app.media;

import android.net.Uri;

/**
 * A source to transcode: a video and, optionally, a separate audio file. Times are in ms; -1 means
 * not set (the whole video). Listeners are keyed by {@link #uri}, the video's uri.
 */
public class MediaSource {
    public final Uri uri;
    private final Uri audioUri;
    private long startTime = -1;
    private int duration = -1;

    public MediaSource(Uri videoUri, Uri audioUri) {
        this.uri = videoUri;
        this.audioUri = audioUri;
    }

    public Uri getVideoUri() {
        return uri;
    }

    public Uri getAudioUri() {
        return audioUri;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return -1;
    }

    /** The video's duration in ms, read once; 0 when unknown. */
    public int getDuration() {
        if (duration < 0) {
            duration = MediaInfo.getDuration(uri);
        }
        return duration;
    }
}
