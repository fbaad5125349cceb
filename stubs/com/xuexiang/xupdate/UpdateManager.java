// Stand-in for XUpdate's UpdateManager (com.xuexiang.xupdate), not served by any registry: called members only.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one file into the cache directory on its own thread; callbacks come on the main thread. */
public class UpdateManager {
    private final Context context;
    private final String apkCacheDir;

    UpdateManager(Builder builder) {
        context = builder.context;
        apkCacheDir = builder.apkCacheDir != null ? builder.apkCacheDir : builder.context.getCacheDir().getPath();
    }

    public void download(String downloadUrl, OnFileDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                long total = conn.getContentLengthLong();
                String name = new File(new URL(downloadUrl).getPath()).getName();
                File file = new File(apkCacheDir, name.isEmpty() ? "update.apk" : name);
                file.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        float progress = total > 0 ? (float) done / total : 0f;
                        main.post(() -> listener.onProgress(progress, total));
                    }
                }
                main.post(() -> listener.onCompleted(file));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "xupdate-download").start();
    }

    /** The download already runs apart from any screen; there is no prompt here to hide. */
    public void backgroundDownload() {}

    public static class Builder {
        final Context context;
        String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String dir) {
            apkCacheDir = dir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
