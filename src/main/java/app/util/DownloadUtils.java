/*
 * Runs an HTTP download as a Kotlin suspend call, with DownloadCallback resuming the waiting
 * coroutine with true on success and false on a stop or an error.
 */
package app.util;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.coroutine.CoroutineSupport;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.download.HttpDownloader;

import java.io.File;
import java.io.IOException;

public final class DownloadUtils {
    public static final DownloadUtils instance;
    /**
     * The caller's continuation is intercepted and wrapped. getResult returns the Boolean at once
     * if the callback has already resumed; otherwise it returns the suspended marker, which tells
     * the coroutine machinery to wait for the callback.
     */
    public final Object downloadFile(String url, String path, Continuation<? super Boolean> callback) throws IOException { // Kotlin coroutine suspend wrapper
        CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(callback), 1);
        continuation.initCancellability();
        (new HttpDownloader()).download(url, new File(path), new DownloadCallback(url, continuation), false);
        Object result = continuation.getResult();
        Object suspendedMarker = CoroutineSupport.suspended();
        if (result == suspendedMarker) {
            DebugProbesKt.probeCoroutineSuspended(callback);
        }
        return result;
    }
    static {
        instance = new DownloadUtils();
    }
}
