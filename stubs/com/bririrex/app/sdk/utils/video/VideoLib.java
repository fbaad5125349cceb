// Stand-in for the vendor's VideoLib (com.bririrex.app.sdk.utils.video.VideoLib), a native FFmpeg
// library that can't load here: called members only. Cutting, muting, splitting audio and putting
// a new audio track under a video are container work, handed to the pure-Java mp4parser muxer
// (org.mp4parser). What needs a codec is a plain stand-in: "zip" keeps the streams as they are
// (no re-encoding), "mix" adds the music as a second audio track instead of mixing samples, and
// the frame decoder accepts NAL units but never has a decoded frame ready. Results: 0 = done,
// -1 = failed (bad input or I/O).
package com.bririrex.app.sdk.utils.video;

import org.mp4parser.Container;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Every edit here rewraps existing samples with mp4parser, so cuts fall on sample and key-frame
 * boundaries and nothing is re-encoded; a failure in any step, including mp4parser's assertion
 * errors, comes back as -1.
 */
public class VideoLib {
    private static final VideoLib instance = new VideoLib();
    private volatile boolean printJniLog;
    private long nalUnits;

    public static VideoLib getInstance() {
        return instance;
    }

    public void setPrintJniLog(boolean print) {
        printJniLog = print;
    }

    public int splitVideo(float start, float duration, String input, String output) {
        return cut(input, output, start, duration, false);
    }

    public int splitAudio(float start, float duration, String input, String output) {
        return cut(input, output, start, duration, true);
    }

    public int muteVideo(String input, String output) {
        try {
            Movie out = new Movie();
            for (Track t : MovieCreator.build(input).getTracks()) if (!isAudio(t)) out.addTrack(t);
            return write(out, output);
        } catch (Exception | AssertionError e) {
            return fail(e);
        }
    }

    /**
     * customCmd is ignored; the movie is written back unchanged.
     */
    public int zipVideo(String input, String output, String customCmd) {
        try {
            return write(MovieCreator.build(input), output);
        } catch (Exception | AssertionError e) {
            return fail(e);
        }
    }

    /**
     * filter and customCmd are ignored here, so this only drops the audio tracks.
     */
    public int muteAndZipVideoPlusFilter(String input, String output, String filter, String customCmd) {
        return muteVideo(input, output);
    }

    public int zipAndReplaceAudio(String video, String audio, String output, float audioDuration, String customCmd) {
        return withAudio(video, audio, output, audioDuration, false);
    }

    public int zipAndMixAudio(String video, String audio, String output, float audioDuration, String customCmd) {
        return withAudio(video, audio, output, audioDuration, true);
    }

    private int withAudio(String video, String audio, String output, float audioDuration, boolean keepOwnAudio) {
        try {
            Movie out = new Movie();
            double videoSeconds = 0;
            for (Track t : MovieCreator.build(video).getTracks()) {
                if (!isAudio(t)) videoSeconds = Math.max(videoSeconds, seconds(t));
                if (!isAudio(t) || keepOwnAudio) out.addTrack(t);
            }
            double end = audioDuration > 0 ? Math.min(audioDuration, videoSeconds) : videoSeconds;
            for (Track t : audioTracks(audio)) out.addTrack(clip(t, 0, end));
            return write(out, output);
        } catch (Exception | AssertionError e) {
            return fail(e);
        }
    }

    private int cut(String input, String output, float start, float duration, boolean audioOnly) {
        if (start < 0 || duration <= 0) return -1;
        try {
            List<Track> tracks = audioOnly ? audioTracks(input) : MovieCreator.build(input).getTracks();
            double from = start;
            // A video cut must begin on a key frame: move the start back to the one before it.
            for (Track t : tracks) if (!isAudio(t) && t.getSyncSamples() != null) from = Math.min(from, syncBefore(t, start));
            double to = start + duration;
            Movie out = new Movie();
            for (Track t : tracks) if (!audioOnly || isAudio(t)) out.addTrack(clip(t, from, to));
            return out.getTracks().isEmpty() ? -1 : write(out, output);
        } catch (Exception | AssertionError e) {
            return fail(e);
        }
    }

    private static List<Track> audioTracks(String path) throws Exception {
        String p = path.toLowerCase();
        List<Track> list = new ArrayList<>();
        if (p.endsWith(".aac")) list.add(new AACTrackImpl(new FileDataSourceImpl(path)));
        else if (p.endsWith(".mp3")) list.add(new MP3TrackImpl(new FileDataSourceImpl(path)));
        else for (Track t : MovieCreator.build(path).getTracks()) if (isAudio(t)) list.add(t);
        return list;
    }

    private static boolean isAudio(Track t) {
        return "soun".equals(t.getHandler());
    }

    private static double seconds(Track t) {
        double s = 0;
        for (long d : t.getSampleDurations()) s += d;
        return s / t.getTrackMetaData().getTimescale();
    }

    private static double syncBefore(Track t, double at) {
        long[] durations = t.getSampleDurations();
        long[] sync = t.getSyncSamples();
        double scale = t.getTrackMetaData().getTimescale(), time = 0, best = 0;
        int next = 0;
        for (int i = 0; i < durations.length && time <= at; i++) {
            if (next < sync.length && sync[next] == i + 1) {
                best = time;
                next++;
            }
            time += durations[i] / scale;
        }
        return best;
    }

    private static Track clip(Track t, double from, double to) {
        long[] durations = t.getSampleDurations();
        double scale = t.getTrackMetaData().getTimescale(), time = 0;
        int first = durations.length, last = durations.length;
        for (int i = 0; i < durations.length; i++) {
            if (first == durations.length && time >= from) first = i;
            if (time >= to) {
                last = i;
                break;
            }
            time += durations[i] / scale;
        }
        return new ClippedTrack(t, first, Math.max(first, last));
    }

    private static int write(Movie movie, String output) throws Exception {
        File out = new File(output);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        Container c = new DefaultMp4Builder().build(movie);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            c.writeContainer(fos.getChannel());
        } finally {
            for (Track t : movie.getTracks()) t.close();
        }
        return 0;
    }

    private int fail(Throwable e) {
        if (printJniLog) e.printStackTrace();
        return -1;
    }

    // Frame decoder (com.bririrex...decoder.H264Decoder): takes NAL units; nothing is decoded.

    public VideoLib() {
    }

    public int nativeDecoderInit(int rgbType, int decodeType, int encodeType) {
        nalUnits = 0;
        return 0;
    }

    public void nativeDecoderDestroy() {
        nalUnits = 0;
    }

    public int nalUnitsFromDirectBuffer(ByteBuffer buffer, int length, int flags) {
        if (buffer == null || length <= 0) return -1;
        nalUnits++;
        return 0;
    }

    public boolean isFrameReady() {
        return false;
    }

    public int getOutputByteSize() {
        return 0;
    }

    public int decodeFrameToDirectBuffer(ByteBuffer buffer) {
        return -1;
    }

    public int getFrameWidth() {
        return 0;
    }

    public int getFrameHeight() {
        return 0;
    }
}
