package app.util2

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

    /**
     * 安装异常捕获
     *
     */
    fun installHandler() {
        // This replaces any existing default handler and never calls the earlier one.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handleUncaught(t, e)
        }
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
