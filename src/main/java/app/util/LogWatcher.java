/*
 * Captures logcat output for a fixed list of tags into a timestamped text file, then announces
 * that file to the media scanner. Callers take the shared instance and call init to store the
 * application context. start ends any earlier capture, creates the file, clears the logcat buffer
 * and spawns a logcat process that writes to the file. stop destroys that process and broadcasts a
 * scan of the last file, which needs the context from init.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.file.StoragePaths2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWatcher {

    public static final String TAG = "S";
    public static final String logRootDir = StoragePaths2.logDir();

    public Context context;

    public Process logProcess;
    public File logFile;

    /**
     * Timestamps have one-second resolution, so two files made in the same second get the same
     * name. A new formatter is built on each call because SimpleDateFormat must not be shared
     * across threads.
     */
    public static String getTimestamp() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public volatile static LogWatcher instance;

    public static LogWatcher getInstance() {

        if (instance == null) {
            synchronized (LogWatcher.class) {
                if (instance == null) {
                    instance = new LogWatcher();
                }
            }
        }
        return instance;
    }

    public static void scanMediaFile(Context context, File file) {

        // Without a context nothing is sent, so calling stop before init destroys the process but
        // broadcasts no scan.
        if (context != null && file != null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            scanIntent.setData(contentUri);
            context.sendBroadcast(scanIntent);
        }
    }

    /**
     * Returns null when the subdirectory cannot be made, when the file already exists (as on a
     * restart within the same second), or when creation throws.
     */
    public final File createLogFile() {

        File saveDir = new File(logRootDir, "tutk");
        if (!saveDir.exists()) {
            if (!saveDir.mkdirs()) {
                Log.e(TAG, "LogWatcher: create new save dir failed");
                return null;
            }
        }

        String fileName = getTimestamp() + ".txt";
        File result = new File(saveDir, fileName);
        try {
            if (!result.createNewFile()) {
                Log.e(TAG, "LogWatcher: create new log file failed");
                return null;
            }
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }

        return result;
    }

    public LogWatcher init(Context context, String logDirName) {

        if (context == null) {
            throw new IllegalArgumentException("LogWatcher: init failed, context can not be null");
        }

        if (logDirName == null || logDirName.isEmpty()) {
            throw new IllegalArgumentException("LogWatcher: init failed, logDirName can not be null");
        }

        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity alive.
        this.context = context.getApplicationContext();

        return this;
    }

    public void start() {

        // Ends any running capture first, so only one logcat process writes at a time.
        stop();

        if (logRootDir == null || logRootDir.isEmpty()) {
            Log.e(TAG, "LogWatcher: can not watch log, the log dir can not be created");
            return;
        }

        logFile = createLogFile();

        if (logFile == null) {
            Log.e(TAG, "LogWatcher: can not create new log file");
            return;
        }

        Log.i(TAG, "LogWatcher: log file save path >>> " + logFile.getAbsolutePath());

        // Waiting for logcat -c to finish keeps entries from before start out of the new file. An
        // interrupt restores the thread's flag and start carries on.
        try {
            Process clearProcess = Runtime.getRuntime().exec("logcat -c");
            clearProcess.waitFor();
            clearProcess.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // -s silences every tag except the listed ones, and -f writes the matching lines to
        // logFile.
        String[] logWatchCommand = {"logcat", "-s", "TUTK_TKCameraKeyTask", "-s", "TUTK_IOTCamera", "-s",
                "TUTK_IOTCamera_ThreadConnectDev", "-s", "TUTK_VideoMonitor", "-s", "TUTK_IOTCamera_ThreadStartDev",
                "-s", "TUTK_IOTCamera_ThreadSendIOCtrl", "-s", "TUTK_IOTCamera_ThreadRecvIOCtrl", "-s",
                "TUTK_IOTCamera_ThreadRecvAudio", "-s", "TUTK_IOTCamera_ThreadSendJsonIOCtrl", "-s",
                "TUTK_IOTCamera_ThreadMediaCodecRecvVideo", "-s", "TUTK_MediaDecode", "-s",
                "TUTK_IOTCamera_MediaDecodeThread", "-s", "TUTK_Debug_MediaDecodeThreadj", "-s", "TUTK_h", "-s",
                "tutk_ffmpeg", "-s", "TUTK_ThreadSendAudio", "-f", logFile.getAbsolutePath()};

        // If exec fails, logProcess stays null and the empty file remains.
        try {
            logProcess = Runtime.getRuntime().exec(logWatchCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {

        if (logProcess != null) {
            logProcess.destroy();
            logProcess = null;
        }

        // logFile is not cleared here, so repeated calls to stop rescan the same file.
        if (logFile != null) {

            scanMediaFile(context, logFile);
        }
    }
}
