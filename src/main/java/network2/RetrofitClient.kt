/*
 * Process-wide holder that builds one Retrofit instance on a custom OkHttpClient and hands out one
 * cached service proxy per interface class. Interceptors from addInterceptors are added ahead of
 * the LoggingInterceptor, so they run before it in the chain. Calls to addInterceptors therefore
 * have to come before the first createService.
 */
package network2

import app.protocol.choose
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.preferences.CommonPrefs
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.util.DefaultSettings
import app.util.EnvironmentUtils
import java.util.concurrent.TimeUnit

object RetrofitClient {

    val baseUrl: String = DefaultSettings.instance.isEnabled.choose("http://api-test.example:18080",
            "https://api.example:18081")


    // 服务实例缓存
    private val serviceCache = HashMap<Class<*>, Any>()

    /**
     * Applied in insertion order when the client is built.
     */
    private val interceptors = ArrayList<Interceptor>()

    /**
     * Built on first createService. Interceptors added after that are ignored, and isDebugMode is
     * read only at that point.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .baseUrl(EnvironmentUtils.getServerBaseUrl())
                .client(buildClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    private fun buildClient(): OkHttpClient = OkHttpClient.Builder().run {
        // Kept in a field so enableLog can reach it; until the client has been built, enableLog
        // has no effect.
        loggingInterceptor = LoggingInterceptor(logEnabled = CommonPrefs.instance.isDebugMode)
        for (interceptor in interceptors) {
            addInterceptor(interceptor)
        }
        addInterceptor(loggingInterceptor!!)
        retryOnConnectionFailure(true)
        // A connect lasting past 5 s or a read idle for 10 s ends in SocketTimeoutException, which
        // isNetworkError counts as a network error.
        connectTimeout(5, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
        build()
    }


    private var loggingInterceptor: LoggingInterceptor? = null

    fun enableLog(enabled: Boolean) {
        loggingInterceptor?.apply {
            logEnabled = enabled
        }
    }

    /**
     * 获取服务实例（带缓存）
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createService(cls: Class<T>): T {
        // Keyed by interface class, so repeated calls return the same proxy; the first call also
        // triggers the lazy retrofit build.
        return serviceCache.getOrPut(cls) {
            retrofit.create(cls) as Any
        } as T
    }

    /**
     * 添加拦截器
     */
    fun addInterceptors(vararg interceptor: Interceptor) {
        // Appends in argument order and keeps duplicates, so one interceptor added twice runs
        // twice.
        interceptors.addAll(interceptor)
    }
}
