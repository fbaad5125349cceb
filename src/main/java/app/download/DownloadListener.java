package app.download;

/**
 * Progress of one HttpDownloader.download: start with the total size, progress in bytes, then one
 * of finish (the saved path), stop (cancelled) or error.
 */
public interface DownloadListener {
    /** Polled while copying; true stops the download. */
    default boolean isCancelled() {
        return false;
    }

    void onStart(long totalSize);

    void onProgress(long downloadedSize);

    void onFinish(String path);

    void onStop(String msg);

    void onError(DownloadException ex);
}
