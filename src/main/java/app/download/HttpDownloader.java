/*
 * Downloads one URL into a file. download opens a registered connection through openConnection,
 * rejects a non-positive content length, wraps both streams in buffers and passes them to
 * copyStream. copyStream reads in chunks, sometimes pausing, and at timed checks asks the listener
 * about cancellation and reports bucketed progress, returning 0, 4097 or 4100. download maps that
 * code to onFinish, to onError plus an IOException, or to onStop, and closeConnection unregisters
 * the task afterwards.
 */
package app.download;

import app.common.FileUtils2;
import app.util2.IoUtils;
import app.common.VLog;
import app.download.DownloadException;
import app.download.DownloadListener;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownloader {

    /**
     * Base chunk size of 8 KiB; download scales it by speedLevel and isSafeIO before use.
     */
    public static int bufferSize = 8 * 1024;

    public int progressMax;
    public boolean fullSpeed;
    public int speedLevel = 2;
    /**
     * Milliseconds between progress and cancellation checks in copyStream; also the gap after
     * which a throttled read pauses for 10 ms.
     */
    public int sleepInterval = 100;//millSecond
    public final int connectTimeout = 30 * 1000;
    public final int readTimeout = 30 * 1000;


    public HttpDownloader() {
        this(false, 100);
    }

    public HttpDownloader(boolean fullSpeed, int progressMax) {
        this.fullSpeed = fullSpeed;
        // Clamps progressMax into 10..500, so 5 becomes 10 and 800 becomes 500.
        if(progressMax > 500){
            progressMax = 500;
        }
        progressMax = progressMax < 10 ? 10 : progressMax;
        this.progressMax = progressMax;
    }

    /**
     * @return 0    success;
     *             4097 failure,the download size is not equal contentLength;
     *             4100 action cancelled.
     * @throws IOException
     */
    public final int copyStream(DownloadTask task, InputStream input, OutputStream output, int contentLength, int bufferSize, File tempFile, DownloadListener listener) throws IOException {

        byte[] buffer = new byte[bufferSize];
        int count = -1;
        int allCount = 0;
        task.totalBytes = contentLength;
        long lastReportTime = System.currentTimeMillis();
        int preProgress = -1;
        while (true) {
            if (!fullSpeed) {
                // Unless fullSpeed is set, a read is preceded by a 10 ms sleep once sleepInterval
                // has passed since the last report, which slows the loop.
                if (System.currentTimeMillis() - lastReportTime >= sleepInterval) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }
            }
            count = input.read(buffer, 0, bufferSize);
            if (count == -1) {
                // download finish,but the content Length is wrong.
                if (allCount + 1 >= contentLength) {
                    return 0;
                }
                VLog.verbose("HttpDownloader", "contentLength:" + contentLength + ",allCount:" + allCount);
                return 4097;
            }
            allCount += count;
            output.write(buffer, 0, count);
            task.downloadedBytes = allCount;
            if (System.currentTimeMillis() - lastReportTime >= sleepInterval) {
                lastReportTime = System.currentTimeMillis();
                if (listener != null) {
                    // Cancellation is seen only at these timed checks, so up to one interval of
                    // data may be written after a cancel.
                    if (listener.isCancelled()) {
                        return 4100;
                    }
                    // Progress is bucketed: with progressMax 100, allCount 250 and contentLength
                    // 1000 give 25, and onProgress fires only when the bucket changes.
                    int notifyProgress = (contentLength <= 0) ? 0 : (progressMax * allCount / contentLength);
                    if(notifyProgress != preProgress){
                        //progress only updates progressMax times.
                        listener.onProgress(task.downloadedBytes);
                        preProgress = notifyProgress;
                    }
                }
                VLog.verbose("HttpDownloader", "contentLength:" + contentLength + ",allCount:" + allCount + ",count:" + count + " " + tempFile.getName());
            }
        }
    }

    /**
     * Unregisters the task first, then reads the response code and disconnects, swallowing any
     * exception from either so that failures there do not propagate.
     */
    public final void closeConnection(DownloadTask task) {
        task.unregister();
        try {
            task.connection.getResponseCode();
        } catch (Exception e) {
        }
        try {
            task.connection.disconnect();
        } catch (Exception e) {
        }
    }

    public DownloadTask openConnection(String url) throws IOException {
        // Characters in the second argument stay unescaped and the rest are percent-encoded, while
        // the task keeps the raw url.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection connection = (HttpURLConnection) (new
                URL(encodedUrl)).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // Asks for an empty Accept-Encoding and Connection: Close; each call opens a fresh
        // connection with 30 s connect and read timeouts.
        connection.setRequestProperty("Accept-Encoding", "");
        connection.addRequestProperty("Connection", "Close");
        return new DownloadTask(url, connection).register();
    }


    public void download(String url, File destFile, DownloadListener listener, boolean isSafeIO) throws java.io.IOException {
        int cacheSize = bufferSize;
        // Example: speedLevel 1 with isSafeIO gives 8192 * 100 * 2 = 1,638,400 bytes for both
        // buffers and the copy chunk.
        if (speedLevel == 1) {
            cacheSize = 100 * cacheSize;
        }
        if (isSafeIO) {
            cacheSize = 2 * cacheSize;
        }

        FileUtils2.makeDirs(destFile.getParent());

        DownloadTask task = openConnection(url);
        URLConnection connection = task.connection;
        InputStream inputStream;
        try {
            // If the request fails here, the task is closed before the exception is rethrown,
            // since the try/finally below has not yet been entered.
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            closeConnection(task);
            throw e;
        }
        //获得文件的长度

        int contentLength = connection.getContentLength();
        VLog.verbose("HttpDownloader", url + "::content Length--:" + contentLength);
        // A missing or zero length aborts with code 4098 through onError and then an IOException;
        // copyStream's end check compares against this length.
        if (contentLength <= 0) {
            closeConnection(task);
            if (listener != null) {
                listener.onError(new DownloadException("the content Length is null.", 4098));
            }
            throw new java.io.IOException("the content Length is null" + contentLength);
        }
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(inputStream, cacheSize);
            if (listener != null) {
                listener.onStart(contentLength);
            }

            out = new BufferedOutputStream(new FileOutputStream(destFile), cacheSize);
            int downloadResult = copyStream(task, in, out, contentLength, cacheSize, destFile, listener);
            //关闭流
            IoUtils.closeQuietly(out);
            // The streams are closed before the listener hears the result, so onFinish sees a
            // flushed file; the finally block closes them again.
            IoUtils.closeQuietly(in);
            // A cancelled copy goes to onStop and throws nothing; the partial file is left in
            // place.
            if (downloadResult == 4100) {
                listener.onStop(url);
            } else if (downloadResult != 0) {
                if (listener != null) {
                    listener.onError(new DownloadException("the download size is not equal contentLength:" + contentLength, downloadResult));
                }
                throw new java.io.IOException("the download size is not equal contentLength:" + contentLength);
            } else {
                if (listener != null) {
                    listener.onFinish(destFile.getCanonicalPath());
                }
            }
        } finally {
            closeConnection(task);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
    }
}
