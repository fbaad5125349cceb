/*
 * Sets up process-wide services when the application starts. onCreate binds the app context and
 * initialises locale handling and startup. initAppModules then opens MMKV before anything reads
 * stored settings, and configures the log level, log files, LoadSir page states and toasts from
 * the stored debug flag. On first use, when the stored use count is zero, the locale is picked
 * from the supported list; network interceptors, the crash handler, activity tracking and video
 * library settings follow. attachBaseContext wraps the base context with LocaleContextWrapper
 * before onCreate runs.
 */
package com.beltetix.cpp

import android.app.Application
import android.content.Context
import callback.CacheBitmap
import callback.ErrorCallback
import callback.LoadingCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import com.bririrex.app.sdk.utils.video.VideoLib
import app.context.AppContext
import app.util2.CrashHandler
import app.file.FileUtils
import app.file.Mode
import app.file.StoragePaths2
import app.auth.interceptor.ReLoginInterceptor
import app.auth.interceptor.SessionInterceptor
import app.locale.LocaleContextWrapper
import app.common.VLog
import network2.RetrofitClient
import app.preferences.CommonPrefs
import startup.AppInitializer
import toast.ToastStyle
import com.hjq.toast.ToastUtils
import tracker.ActivityTracker
import app.util.LocaleUtils
import app.video.VideoZipper
import java.util.Locale

/**
 * # VApplication
 *
 * Android 应用程序类，负责全局配置与初始化.
 *
 * ## 功能概述
 *
 * - 初始化日志系统
 * - 初始化 MMKV 存储组件（带异常恢复策略）
 * - 配置应用层网络拦截器
 * - 注册全局 Activity 生命周期监听器
 * - 配置 Toast 提示
 * - 配置 LoadSir 页面状态管理
 */
class VApplication : Application() {
    /**
     * 应用程序配置
     */
    val appConfig = CommonPrefs.instance

    /**
     * 初始化 MMKV 存储组件
     * - 注册 MMKVHandler 处理 crc 损坏等异常处理策略
     */
    private fun initMmkv() {
        // This must run before any MMKV read. initAppModules calls it first and then reads
        // isDebugMode from CommonPrefs, whose mmkvId names an MMKV file.
        MMKV.initialize(this) // 初始化 MMKV
        // Chooses per file what MMKV does when a stored file fails its check: only the file whose
        // id equals CommonPrefs' mmkvId is recovered, and any other file is discarded, so its data
        // is dropped.
        val handler: MMKVHandler = object : MMKVHandler {
            override fun onMMKVCRCCheckFail(mmkvID: String?): MMKVRecoverStrategic {
                VLog.error("VApplication", "MMKV $mmkvID crc 校验失败")
                return if (mmkvID == CommonPrefs.instance.mmkvId) {
                    MMKVRecoverStrategic.OnErrorRecover // 应用配置文件尝试恢复
                } else {
                    MMKVRecoverStrategic.OnErrorDiscard // 其他文件直接丢弃
                }
            }

            // Same rule as the CRC case, applied when MMKV reports a file of the wrong length.
            override fun onMMKVFileLengthError(mmkvID: String?): MMKVRecoverStrategic {
                VLog.error("VApplication", "MMKV $mmkvID 文件长度不对 ")
                return if (mmkvID == CommonPrefs.instance.mmkvId) {
                    MMKVRecoverStrategic.OnErrorRecover // 应用配置文件尝试恢复
                } else {
                    MMKVRecoverStrategic.OnErrorDiscard // 其他文件直接丢弃
                }
            }

            // Returning false tells MMKV not to route its own log lines to mmkvLog, so the empty
            // mmkvLog below is not used for them.
            override fun wantLogRedirecting(): Boolean {
                return false
            }

            override fun mmkvLog(
                level: MMKVLogLevel?,
                file: String?,
                line: Int,
                function: String?,
                message: String?,
            ) {
            }
        }

        // Registered right after initialize, before initAppModules reads any settings, so the
        // recovery rules already apply when the first file is opened.
        MMKV.registerHandler(handler)
    }

    override fun attachBaseContext(base: Context?) {
        // The locale wrapper is applied to the base context before super, so resources resolved
        // through this context follow the locale chosen through LocaleContextWrapper.
        super.attachBaseContext(LocaleContextWrapper.wrap(base))
    }

    private fun initAppModules() {
        initMmkv()

        // Read once, after MMKV is ready, and reused for both VLog and ToastUtils below.
        val debugMode = CommonPrefs.instance.isDebugMode
        VLog.setDebugMode(debugMode)
        val logDir = StoragePaths2.logDir()
        VLog.setLogDir(logDir)
        VLog.setFilePrefix(AppContext.versionName)
        // Whatever convertUnit returns is truncated by toLong() before it becomes VLog's file size
        // limit.
        VLog.setMaxFileSize(FileUtils.convertUnit(Mode.ModeFailed, Mode.ModeOff, 1.5f).toLong())
        VLog.setMaxFileCount(10)

        // 配置 LoadSir
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(CacheBitmap())
            .addCallback(LoadingCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()

        // 配置 ToastUtils
        ToastUtils.init(this, ToastStyle())
        ToastUtils.setDebugMode(debugMode)
    }

    override fun onCreate() {
        super.onCreate()

        // Bound first because later steps read from AppContext, such as versionName in
        // initAppModules.
        AppContext.bind(this)

        // 全局语言初始化
        LocaleContextWrapper.init(this)

        AppInitializer.init(this)

        // Runs before the first-use check below, which reads appUseCount from CommonPrefs and so
        // needs MMKV initialised.
        initAppModules()

        if (appConfig.appUseCount == 0) {
            // 当前语言在支持列表中则沿用，否则使用 Locale.US
            val lang = LocaleContextWrapper.currentLocale().language
            // Languages are compared without country. A device in de-AT with supported de-DE and
            // en-US matches "de" at index 0, so de-DE is set. A device in fr with neither
            // supported falls back to Locale.US.
            val supported = LocaleUtils.getLocales(this)
            val languages = supported.map { locale -> locale.language }
            if (!languages.contains(lang)) {
                LocaleContextWrapper.setLocale(this, Locale.US)
            } else {
                // indexOf returns the first supported locale with that language, so when several
                // share it, the earliest in the list wins.
                val index = languages.indexOf(lang)
                LocaleContextWrapper.setLocale(this, supported[index])
            }
        }

        // 配置应用层自定义拦截器
        RetrofitClient.addInterceptors(
            SessionInterceptor(),
            ReLoginInterceptor(),
        )

        CrashHandler.init()

        // 注册 Activity 生命周期追踪器
        registerActivityLifecycleCallbacks(ActivityTracker())

        // 关闭 JNI 底层日志输出
        VideoLib.getInstance().setPrintJniLog(false)

        VideoZipper.getInstance().setMode(1)

        VLog.debug("VApplication", "onCreate")
    }

    // companion object -----------------------------------------------------------------------------------------------
    companion object
}
