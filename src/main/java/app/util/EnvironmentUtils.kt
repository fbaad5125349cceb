/*
 * Resolves the server base URL. It reads the base_url key of a properties file named config.info,
 * first from the app's private external config directory, else from a cpp folder on shared
 * external storage, and falls back to the RetrofitClient default. thirdPartyUrl reads the same
 * private file for per-host overrides, and isInnerApiEnvironment tests the resolved URL.
 */
package app.util

import android.os.Environment
import app.common.VLog
import app.file.StoragePaths2
import network2.RetrofitClient
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.Properties

object EnvironmentUtils {
    private const val TAG = "EnvironmentUtils"

    /**
     * 是否是内网环境
     * 内网环境只有配置文件中的环境为内网环境时才生效
     */
    fun isInnerApiEnvironment(): Boolean {
        // Goes through getServerBaseUrl, so the config file is read again on every call.
        return getServerBaseUrl().contains("https://innerapi.example:18081")
    }

    /**
     * 读取环境配置
     */
    fun getServerBaseUrl(): String {
        /**
         * 优先在外部存储私有目录中查找配置，如果没有，再读取外部存储公有目录下的配置，都没有则采用默认配置
         */
        return runCatching {
            //外部存储公有目录
            var envConfigPath = "${Environment.getExternalStorageDirectory().absolutePath}/cpp/"
            //外部存储，私有目录
            var envConfigPathPrivate =
                "${StoragePaths2.externalFilesSubDir("config_info")}"
            //判断私有配置目录中是否有配置文件
            var configFile = File(envConfigPathPrivate + "config.info")
            if (configFile.exists()) {
                VLog.debug(TAG, "从外部存储私有目录中读取环境配置")
                // If the private file exists but has no base_url, this yields null, the public
                // file is not consulted, and the default URL is used.
                return@runCatching readServerBaseUrl(configFile)
            } else {
                VLog.debug(TAG, "外部存储私有目录配置不存在，从外部存储公有目录中读取环境配置")
                configFile = File(envConfigPath + "config.info")
                if (!configFile.exists()) {
                    VLog.debug(TAG, "读取配置文件失败，如果是普通用户日志，可以忽略")
                    return@runCatching null
                }
                //读取服务器配置
                return@runCatching readServerBaseUrl(configFile)
            }
        }.onFailure {
            VLog.error(TAG, "读取服务器配置出错")
        }.getOrNull() ?: RetrofitClient.baseUrl  // 如果读取失败或为空，使用默认配置
    }

    /**
     * A third-party API URL (WeChat sign-in). The configuration file in the app's private external
     * directory may point the URL's host
     * elsewhere under the host's name, e.g. `api.weixin.qq.com=http://127.0.0.1:8080`; otherwise the
     * URL is used as it is.
     */
    fun thirdPartyUrl(url: String): String {
        val host = url.substringAfter("://").substringBefore('/')
        val configFile = listOf(
            File("${StoragePaths2.externalFilesSubDir("config_info")}config.info")
        ).firstOrNull { it.exists() } ?: return url
        val address = runCatching { readServerBaseUrl(configFile, host) }.getOrNull() ?: return url
        return address.trimEnd('/') + url.substringAfter(host)
    }

    private fun readServerBaseUrl(file: File, key: String = "base_url"): String? {
        // The block has no suspending calls, so the file is loaded on the calling thread.
        return runBlocking {
            val prop = Properties()
            file.inputStream().use { prop.load(it) }
            prop.getProperty(key)
        }
    }
}
