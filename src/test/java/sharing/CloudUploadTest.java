package sharing;

import static org.junit.Assert.assertArrayEquals;
import static sharing.ShareJobs.*;

import app.cloud.CloudMgr;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppBackend;
import start.StartRunner;

/** The object-store upload that feedback, voices, avatars and stories rest on. */
@RunWith(StartRunner.class)
public class CloudUploadTest {

    /** With the upload settings the start fetches, a file goes to its bucket and its CDN url serves it back. */
    @Test
    public void anUploadedFileIsServedFromItsCdnUrl() throws Exception {
        account("up1", "13800007001");
        logIn("up1");
        AppBackend.uploadConfig();
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.log");
        Files.write(log.toPath(), "feeder log".getBytes());
        String url = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> CloudMgr.INSTANCE.uploadALiYun(3, log, null, null, null, c));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("feeder log".getBytes(), in.readAllBytes());
        }
    }
}
