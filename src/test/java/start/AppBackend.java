package start;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.RuntimeEnvironment;

import app.util.UploadMgr;
import stub.server.BackendServer;

/** Points the app at the backend stand-in the way a phone is pointed at another server: a config.info. */
public final class AppBackend {
    private AppBackend() {
    }

    /** Writes config.info with the stand-in as base_url, and as each of the given third-party hosts; returns the stand-in. */
    public static BackendServer point(String... hosts) {
        BackendServer server = BackendServer.instance();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("config_info");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "config.info"))) {
            w.write("base_url=" + server.baseUrl() + "\n");
            for (String host : hosts) w.write(host + "=" + server.baseUrl() + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /** The start's UploadConfigTask, run to its end: the upload token (object store endpoint and key) the stand-in hands out. */
    public static void uploadConfig() {
        Thread task = new Thread(() -> UploadMgr.Companion.getInstance().refreshUploadToken());
        task.start();
        try {
            task.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
