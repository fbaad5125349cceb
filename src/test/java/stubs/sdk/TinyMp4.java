/*
 * Builds real MP4 files in the temp folder from in-memory tracks and reads back each track's
 * handler and length. make fills a Movie with RawTrack instances, a video track plus an optional
 * audio track, and DefaultMp4Builder writes the container. tracks reopens a file with
 * MovieCreator.
 */
package stubs.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

/** Tiny MP4s made with mp4parser: 1 s of 320x240 H.264 video (its avcC holds a baseline SPS and PPS; 25 samples, a key frame every 5) and, if asked, 1 s of audio. Only the container is real. */
public final class TinyMp4 {
    public static File make(boolean withAudio) throws Exception {
        return make(withAudio, 1);
    }

    /** The same, seconds long. */
    public static File make(boolean withAudio, int seconds) throws Exception {
        Movie movie = new Movie();
        VisualSampleEntry avc1 = new VisualSampleEntry("avc1");
        avc1.setWidth(320);
        avc1.setHeight(240);
        AvcConfigurationBox avcC = new AvcConfigurationBox();
        avcC.setConfigurationVersion(1);
        avcC.setAvcProfileIndication(66);
        avcC.setProfileCompatibility(0xC0);
        avcC.setAvcLevelIndication(13);
        avcC.setLengthSizeMinusOne(3);
        avcC.setHasExts(false);
        avcC.setSequenceParameterSets(Collections.singletonList(ByteBuffer.wrap(new byte[]{0x67, 0x42, (byte) 0xC0, 0x0D, (byte) 0xF4, 0x0A, 0x0F, (byte) 0xC8})));
        avcC.setPictureParameterSets(Collections.singletonList(ByteBuffer.wrap(new byte[]{0x68, (byte) 0xCE, 0x38, (byte) 0x80})));
        avc1.addBox(avcC);
        // Timescale 1000 and 40 ticks per sample give 40 ms samples. With 25 samples per second,
        // one second is 25 samples and 1000 ticks, or 1.0 s, with a key frame every 5th sample.
        movie.addTrack(new RawTrack("vide", avc1, 1000, 40, 25 * seconds, 5, 320, 240));
        if (withAudio) {
            AudioSampleEntry mp4a = new AudioSampleEntry("mp4a");
            mp4a.setChannelCount(1);
            mp4a.setSampleRate(8000);
            mp4a.setSampleSize(16);
            // 8000 ticks per second and 1000 per sample give eight 125 ms samples per second.
            // Width and height are 0 because audio has none.
            movie.addTrack(new RawTrack("soun", mp4a, 8000, 1000, 8 * seconds, 1, 0, 0));
        }
        File f = File.createTempFile("tiny", ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return f;
    }

    /** "handler:seconds" of each track in the file. */
    static List<String> tracks(File f) throws Exception {
        List<String> out = new ArrayList<>();
        for (Track t : MovieCreator.build(f.getPath()).getTracks()) {
            // Duration divided by timescale as a double, so a one-second video track reads as
            // vide:1.0.
            out.add(t.getHandler() + ":" + (double) t.getDuration() / t.getTrackMetaData().getTimescale());
            t.close();
        }
        return out;
    }

    /**
     * A Track whose samples live in memory. Each sample is four bytes starting with its own index,
     * so no two are equal, and all share the one sample entry.
     */
    static class RawTrack extends AbstractTrack {
        final String handler;
        final SampleEntry entry;
        final TrackMetaData meta = new TrackMetaData();
        final long[] durations;
        final long[] sync;
        final List<Sample> samples = new ArrayList<>();

        RawTrack(String handler, SampleEntry entry, long timescale, long sampleDuration, int count, int keyEvery, int w, int h) {
            super(handler);
            this.handler = handler;
            this.entry = entry;
            meta.setTimescale(timescale);
            meta.setWidth(w);
            meta.setHeight(h);
            durations = new long[count];
            // Ceiling division gives one slot per key frame: 25 samples with a key every 5 give 5
            // slots, and 8 samples with a key every 1 give 8.
            sync = new long[(count + keyEvery - 1) / keyEvery];
            for (int i = 0; i < count; i++) {
                durations[i] = sampleDuration;
                samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{(byte) i, 1, 2, 3}), entry));
                // Sync numbers are 1-based, as MP4 stores them: samples 0, 5, 10, 15 and 20 become
                // 1, 6, 11, 16 and 21.
                if (i % keyEvery == 0) sync[i / keyEvery] = i + 1;
            }
        }

        @Override public List<SampleEntry> getSampleEntries() { return Collections.singletonList(entry); }
        @Override public long[] getSampleDurations() { return durations; }
        /**
         * Audio returns no sync table, which in MP4 means every sample counts as a sync sample.
         */
        @Override public long[] getSyncSamples() { return handler.equals("vide") ? sync : null; }
        @Override public TrackMetaData getTrackMetaData() { return meta; }
        @Override public String getHandler() { return handler; }
        @Override public List<Sample> getSamples() { return samples; }
        /**
         * Nothing to release, since the samples are byte arrays held in memory.
         */
        @Override public void close() { }
    }
}
