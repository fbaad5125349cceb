/*
 * Checks work the app does on its own once the privacy agreement is in place: what the splash
 * start fetches and copies, the album scan, crash counting and where the server address comes
 * from. App data is read back through its repositories with runBlocking or from its storage
 * folders. Most checks use waitFor because the work finishes after the splash is set up. The scan
 * test registers its own media store provider that lists the files really present in the DCIM
 * folder.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Wait.waitFor;

import android.provider.MediaStore;

import app.file.StoragePaths;
import app.file.StoragePaths2;
import app.preferences.CommonPrefs;
import app.util.CDNMapMgr;
import app.util.PermissionGroup;
import app.util.UploadMgr;
import com.beltetix.common.database.entities.ProductInfo;
import com.beltetix.cpp.device.data.DeviceDataRepo;
import com.beltetix.cpp.home.SplashActivity;
import com.beltetix.cpp.pet.data.PetDataRepo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What the app does for itself once the user has agreed, against the backend stand-in, and the server it is pointed at. */
public class StartTasksJobTest extends SettingsTestBase {

    /** The product catalogue and its logos, the CDN host rules, the upload settings, the bundled music, all from the splash. */
    @Test
    public void splashSyncsCatalogueCdnRulesAndUploadSettings() throws Exception {
        // The stored timestamp starts at -1, and the wait passes only once it is positive and
        // three products are stored, so it needs a fresh sync.
        CommonPrefs.Companion.getInstance().setLastProductTimestamp(-1L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> "the catalogue: " + products().size() + " products", () -> products().size() == 3 && CommonPrefs.Companion.getInstance().getLastProductTimestamp() > 0);
        assertTrue(products().stream().anyMatch(p -> p.getMarketName().equals("BigEye Feeder (US)")));
        assertTrue(new File(StoragePaths2.INSTANCE.productInfoDir() + "3x_Furspark_BigEye.png").length() > 0);
        String picture = server.baseUrl() + "oss/img/cat.png";
        // The host rules map the server's oss image path to its cdn path with a width-300 resize:
        // base/oss/img/cat.png becomes base/cdn/img/cat.png?x-oss-process=image/resize,w_300.
        waitFor("the CDN host rules", () -> CDNMapMgr.Companion.getInstance().mapUrl(picture, true)
                .equals(server.baseUrl() + "cdn/img/cat.png?x-oss-process=image/resize,w_300"));
        waitFor("the upload settings", () -> UploadMgr.Companion.getInstance().getEndpoint().equals(server.baseUrl() + "oss/"));
        // The asset's length comes from its file descriptor, so the copy is checked byte for byte
        // in size.
        long music = org.robolectric.RuntimeEnvironment.getApplication().getAssets().openFd("music/rejoice_3.mp3").getLength();
        waitFor("the bundled music copied", () -> new File(StoragePaths2.INSTANCE.musicDir() + "rejoice_3.mp3").length() == music);
    }

    /** With storage allowed, the start's album scan takes the system's photos in the album folder into the album. */
    @Test
    public void splashScansTheAlbumFolder() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The storage permissions are granted first so the start's album scan runs.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(PermissionGroup.Storage.INSTANCE.getPermissions().toArray(new String[0]));
        File photo = new File(StoragePaths.INSTANCE.getDcimPath(), "scanned.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Registered under the media store authority, this provider answers the app's image query
        // in place of the system's.
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the scanned photo in the album", () -> images().stream().anyMatch(i -> "scanned.jpg".equals(i.getName())));
    }

    /** The system's media store, holding the photos in the DCIM folder. */
    public static class PhotoStore extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the external images URI is answered; any other query gets null.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA});
            File[] files = new File(StoragePaths.INSTANCE.getDcimPath()).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // IDs count from 1 by position, every row shares one fixed added time, and DATA
                // carries the absolute path.
                if (files[i].isFile()) rows.addRow(new Object[]{i + 1L, files[i].getName(), files[i].length(), 1_700_000_000L, files[i].getAbsolutePath()});
            }
            return rows;
        }
        /**
         * Writes are not supported: they return null or 0 and change nothing.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private static List<com.beltetix.common.database.entities.VImage> images() {
        try {
            // runBlocking calls the suspend query from Java with the lambda's continuation and
            // blocks this thread until it returns.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PetDataRepo.INSTANCE.queryAllImage(c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An uncaught exception is counted and its stack goes to the file log. */
    @Test
    public void anUncaughtCrashIsCountedAndWrittenToTheLog() throws Exception {
        // The count is compared with its value just before, so earlier crashes in the process do
        // not affect the check.
        int before = CommonPrefs.Companion.getInstance().getCrashNum();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("feeder crash 42");
        });
        // The thread's body throws, so the exception goes uncaught to the default handler; join
        // waits for it to finish.
        crashing.start();
        crashing.join();
        assertEquals(before + 1, CommonPrefs.Companion.getInstance().getCrashNum());
        waitFor("the crash in the file log", () -> logged("feeder crash 42"));
    }

    /** Without the app's own config.info, the one in the phone's cpp folder points the app; without either, the built-in server. */
    @Test
    public void configInfoInThePublicFolderIsTheFallback() throws Exception {
        // With the app's own file deleted and no shared file written yet, the lookup is expected
        // to give the built-in base URL.
        new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir("config_info"), "config.info").delete();
        assertEquals(network2.RetrofitClient.INSTANCE.getBaseUrl(), app.util.EnvironmentUtils.INSTANCE.getServerBaseUrl());
        File shared = new File(android.os.Environment.getExternalStorageDirectory(), "cpp/config.info");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), ("base_url=" + server.baseUrl() + "\n").getBytes());
        try {
            assertEquals(server.baseUrl(), app.util.EnvironmentUtils.INSTANCE.getServerBaseUrl());
        } finally {
            // The shared file is removed in finally so later tests fall back to the built-in
            // server.
            shared.delete();
        }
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
        // A missing log folder counts as no files. An unreadable log makes this check false, and
        // waitFor tries again.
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
