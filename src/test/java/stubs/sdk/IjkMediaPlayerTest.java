package stubs.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;
import beltetix.tv.danmaku.ijk.media.player.IjkMediaPlayer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** app/player/IjkVideoPlayer is not in the build yet; this drives the player it uses the same way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkMediaPlayerTest {
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(type.getBytes()).put(body.toByteArray()).array();
    }

    /** A header-only MP4: 2.5 s at timescale 1000, one 320x240 track. */
    static File mp4() throws Exception {
        byte[] mvhd = box("mvhd", ByteBuffer.allocate(20).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(2500).array());
        byte[] tkhd = box("tkhd", ByteBuffer.allocate(84).position(76).putInt(320 << 16).putInt(240 << 16).array());
        File f = File.createTempFile("clip", ".mp4");
        Files.write(f.toPath(), concat(box("ftyp", "isom".getBytes()), box("moov", mvhd, box("trak", tkhd))));
        return f;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }

    @Test
    public void playsAFileOnTheClockWithTheListenersAPlayerHas() throws Exception {
        List<String> events = new ArrayList<>();
        IjkMediaPlayer player = new IjkMediaPlayer();
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        player.setOnPreparedListener(mp -> events.add("prepared " + mp.getDuration()));
        player.setOnVideoSizeChangedListener((mp, w, h, n, d) -> events.add("size " + w + "x" + h));
        player.setOnInfoListener((mp, what, extra) -> events.add("info " + what) && false);
        player.setOnSeekCompleteListener(mp -> events.add("seeked " + mp.getCurrentPosition()));
        player.setOnCompletionListener(mp -> events.add("completed"));
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 10L);
        player.setDataSource(mp4().getAbsolutePath());
        player.prepareAsync();
        for (int i = 0; i < 200 && !events.contains("prepared 2500"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("size 320x240", "prepared 2500"), events);
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
        assertEquals(1000, player.getCurrentPosition(), 60);
        player.pause();
        player.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idle();
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(player.isPlaying());
        assertEquals(2500, player.getCurrentPosition());
        assertEquals(List.of("size 320x240", "prepared 2500", "info " + IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, "seeked 2000", "completed"), events);
        assertFalse(player.getCurrentFrame(null));
        player.release();
        IjkMediaPlayer.native_profileEnd();
    }

    @Test
    public void aFileThatIsNoMp4IsAnError() throws Exception {
        File f = File.createTempFile("notmedia", ".txt");
        Files.write(f.toPath(), "hello".getBytes());
        List<String> events = new ArrayList<>();
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnErrorListener((mp, what, extra) -> events.add("error " + what + " " + extra));
        player.setDataSource(f.getAbsolutePath());
        player.prepareAsync();
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("error 1 " + IMediaPlayer.MEDIA_ERROR_UNSUPPORTED), events);
    }
}
