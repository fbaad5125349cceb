package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.file.StoragePaths2;
import app.preferences.CommonPrefs;
import app.util.CDNMapMgr;
import app.util.UploadMgr;
import com.beltetix.common.database.entities.ProductInfo;
import com.beltetix.cpp.device.data.DeviceDataRepo;
import com.beltetix.cpp.home.SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;

/** O2–O4 and O7: what the app does for itself once the user has agreed, against the backend stand-in. */
public class StartTasksJobTest extends SettingsTestBase {

    /** O2 the product catalogue and its logos, O3 the CDN host rules, O4 the upload settings, all from the splash. */
    @Test
    public void splashSyncsCatalogueCdnRulesAndUploadSettings() {
        CommonPrefs.Companion.getInstance().setLastProductTimestamp(-1L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> products().size() == 3 && CommonPrefs.Companion.getInstance().getLastProductTimestamp() > 0);
        assertTrue(products().stream().anyMatch(p -> p.getMarketName().equals("BigEye Feeder (US)")));
        assertTrue(new File(StoragePaths2.INSTANCE.productInfoDir() + "3x_Furspark_BigEye.png").length() > 0);
        String picture = server.baseUrl() + "oss/img/cat.png";
        waitFor(() -> CDNMapMgr.Companion.getInstance().mapUrl(picture, true)
                .equals(server.baseUrl() + "cdn/img/cat.png?x-oss-process=image/resize,w_300"));
        waitFor(() -> UploadMgr.Companion.getInstance().getEndpoint().equals(server.baseUrl() + "oss/"));
    }

    /** O7: an uncaught exception is counted and its stack goes to the file log. */
    @Test
    public void anUncaughtCrashIsCountedAndWrittenToTheLog() throws Exception {
        int before = CommonPrefs.Companion.getInstance().getCrashNum();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("feeder crash 42");
        });
        crashing.start();
        crashing.join();
        assertEquals(before + 1, CommonPrefs.Companion.getInstance().getCrashNum());
        waitFor(() -> logged("feeder crash 42"));
    }

    private static List<ProductInfo> products() {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> DeviceDataRepo.INSTANCE.queryAllProductInfo(c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean logged(String text) {
        File[] logs = new File(StoragePaths2.INSTANCE.logDir()).listFiles();
        for (File log : logs == null ? new File[0] : logs) {
            try {
                if (new String(Files.readAllBytes(log.toPath())).contains(text)) return true;
            } catch (java.io.IOException e) {
                return false;
            }
        }
        return false;
    }
}
