package app.util2

import android.os.Process
import android.util.Log
import app.common.VLog
import app.preferences.CommonPrefs
import app.util.SystemUtils

object CrashHandler {

    /**
     * 处理未捕获的异常
     *
     */
    fun handleUncaught(thread: Thread, e: Throwable) {
        // The crash is logged before the counter is updated, so the log line is written first.
        logCrash(thread, e)
        CommonPrefs.instance.crashNum += 1
    }

    private var previous: Thread.UncaughtExceptionHandler? = null

    private val handler = Thread.UncaughtExceptionHandler { t, e ->
        try {
            handleUncaught(t, e)
        } finally {
            val earlier = previous
            if (earlier != null) {
                earlier.uncaughtException(t, e)
            } else {
                Process.killProcess(Process.myPid())
            }
        }
    }

    /**
     * 安装异常捕获
     *
     */
    fun installHandler() {
        // This replaces any existing default handler and passes the crash on to the earlier one afterwards.
        // Installing again keeps that earlier handler, so a crash is never handled twice.
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current !== handler) previous = current
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /**
     * 初始化
     *
     */
    fun init() {
        installHandler()
    }

    /**
     * 记录崩溃信息
     *
     */
    fun logCrash(t: Thread, e: Throwable) {
        val buf = StringBuffer()
            .append("************** CrashStart *************\r\n")
            .append("Thread name:" + t.name + "\r\n")
            .append("PhoneInfo:" + SystemUtils.getAppInfo())
            .append(Log.getStackTraceString(e))
            .append("************** CrashEnd ***************\r\n")
            .toString()
        VLog.error("CrashHandler", buf)
    }
}
