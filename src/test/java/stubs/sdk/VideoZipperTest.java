package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.net.Uri;
import app.media.VideoResampler;
import app.video.VideoZipper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** app/video/VideoZipper: without a codec here, the MediaCodec path gives way to VideoLib (the stand-in on mp4parser). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoZipperTest {
    final List<String> fallbacks = new ArrayList<>();
    final VideoResampler.ResampleListener listener = new VideoResampler.ResampleListener() {
        @Override public void onInterrupted(Uri uri) { }
        @Override public void onError(Uri uri) { }
        @Override public void onEncoderFallback(Uri uri, String srcType, String targetType) { fallbacks.add(uri.getPath()); }
        @Override public void onFrameProgress(Uri uri, int padTotal, long pts, long duration) { }
        @Override public void onPercentProgress(Uri uri, int pts) { }
        @Override public void onStart(Uri uri) { }
        @Override public void onFinish(Uri uri) { }
    };

    @Test
    public void mutingDropsTheAudioTrack() throws Exception {
        File in = TinyMp4.make(true);
        File out = new File(in.getParent(), "muted-" + in.getName());
        assertEquals(0, VideoZipper.getInstance().zipVideoAndAudio(in.getPath(), out.getPath(), null, 0f, false, false, true, null, listener));
        assertEquals(List.of(in.getPath()), fallbacks);
        assertEquals(List.of("vide:1.0"), TinyMp4.tracks(out));
    }

    @Test
    public void newAudioReplacesTheOldUpToTheGivenLength() throws Exception {
        File in = TinyMp4.make(true);
        File music = TinyMp4.make(true);
        File out = new File(in.getParent(), "dubbed-" + in.getName());
        assertEquals(0, VideoZipper.getInstance().zipVideoAndAudio(in.getPath(), out.getPath(), music.getPath(), 500f, false, false, true, null, null));
        assertEquals(List.of("vide:1.0", "soun:0.5"), TinyMp4.tracks(out));
        assertEquals(-1, VideoZipper.getInstance().zipVideoAndAudio(in.getPath() + ".missing", out.getPath(), null, 0f, false, false, false, null, null));
    }
}
