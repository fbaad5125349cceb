/*
 * Turns download listener events into the outcome of one suspended coroutine. A finished download
 * resumes the continuation with true, and a stop or an error resumes it with false. Start and
 * progress events are only logged with the URL. The continuation comes from the caller that
 * started the download and is resumed by whichever callback ends it.
 */
package app.util;

import app.common.VLog;
import kotlinx.coroutines.CancellableContinuation;
import app.download.DownloadException;
import app.download.DownloadListener;

import common.ui.ContinuationUtils;

public final class DownloadCallback implements DownloadListener {
    @Override
    public final boolean isCancelled() {
        return false;
    }
    @Override
    public void onStop(String msg) {
        VLog.debug("DownloadUtils", this.url + "-> Stopped -> " + msg);
        ContinuationUtils.resume(this.continuation, false);
    }
    @Override
    public void onError(DownloadException ex) {
        VLog.debug("DownloadUtils", this.url + "-> Error -> " + ex);
        ContinuationUtils.resume(this.continuation, false);
    }
    @Override
    public void onFinish(String path) {
        VLog.debug("DownloadUtils", this.url + "-> Finish -> " + path);
        ContinuationUtils.resume(this.continuation, true);
    }
    @Override
    public void onStart(long totalSize) {
        VLog.debug("DownloadUtils", this.url + "-> Start -> " + totalSize);
    }
    @Override
    public void onProgress(long downloadedSize) {
        VLog.debug("DownloadUtils", this.url + "-> DownloadSize -> " + downloadedSize);
    }
    public final String url;

    public final CancellableContinuation<Boolean> continuation;
    public DownloadCallback(String url, CancellableContinuation<? super Boolean> cont) {
        this.url = url;
        // The cast is unchecked; only Boolean values are ever passed to resume.
        this.continuation = (CancellableContinuation<Boolean>)cont;
    }
}
