/*
 * Runs IjkVideoPlayer under Robolectric against a SurfaceView whose holder hands out a real
 * Surface, while a main-looper Handler registered on the EventBus turns each message it gets into
 * text. The test uses await to wait for the error event of a text file named .mp4. It then checks
 * that the player is not playing and that an empty path gives -1.
 */
package stubs.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import app.player.EventBus;
import app.player.IjkVideoPlayer;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** app/player/IjkVideoPlayer's error path: a file that is no MP4 ends in its error event, an empty path is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkVideoPlayerTest {
    final List<String> events = new ArrayList<>();
    /**
     * Each message's obj must be a Bundle. An event with code 4097 and no url is stored as "4097";
     * one with a url is stored as the code, a space and the url.
     */
    final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            String url = ((Bundle) msg.obj).getString("url");
            events.add(msg.what + (url != null ? " " + url : ""));
        }
    };
    IjkVideoPlayer player;

    @Before public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SurfaceView surface = new SurfaceView(app) {
            // as on a device, the holder has a Surface (Robolectric's fake holder has none)
            final Surface deviceSurface = new Surface(new SurfaceTexture(0));
            @Override public SurfaceHolder getHolder() {
                SurfaceHolder holder = super.getHolder();
                // Every holder call except getSurface goes to the view's real holder. A new proxy
                // is built on each getHolder call, but all of them return the same deviceSurface.
                return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                        (p, m, a) -> m.getName().equals("getSurface") ? deviceSurface : m.invoke(holder, a));
            }
        };
        // Gives the view a parent and 640x480 layout params before the player receives it. The
        // layout itself is not attached to any window.
        new LinearLayout(app).addView(surface, new LinearLayout.LayoutParams(640, 480));
        player = new IjkVideoPlayer(surface, app);
        EventBus.getInstance().addHandler(recorder);
    }

    @After public void tearDown() {
        // Without this, the handler stays registered on the instance that getInstance returns and
        // keeps adding to this test's list.
        EventBus.getInstance().removeHandler(recorder);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with 10 ms sleeps, about 3 s in all. Each round idles the paused
        // main looper so the recorder's messages are handled. The final assert fails the test on a
        // timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aFileThatIsNoMp4EndsInAnErrorEvent() throws Exception {
        File text = File.createTempFile("notmedia", ".mp4");
        Files.write(text.toPath(), "hello".getBytes());
        player.openVideo(text.getPath(), 1);
        await(() -> events.contains("4097"));
        assertFalse(player.isPlaying());
        assertEquals(-1, player.openVideo("", 1));
    }
}
