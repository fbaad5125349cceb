/*
 * Collects device and app facts (model, system version, a persisted device id, tablet flag) into
 * strings or an UpdateClientInfoBody, and offers restart and vibration helpers. getClientInfoBody
 * draws on the other readers here plus CommonPrefs, AppContext and the push client id. getDeviceId
 * writes to CommonPrefs the first time ANDROID_ID is unusable, so later calls return the same id.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import app.common.VLog
import app.context.AppContext
import app.preferences.CommonPrefs
import app.protocol.appendEx
import app.protocol.choose
import com.beltetix.common.data.TimeZoneBody
import com.beltetix.common.data.UpdateClientInfoBody
import com.google.gson.Gson
import java.util.UUID
import push.PushSingleton

/**
 * 系统相关工具类
 */
object SystemUtils {

    private const val TAG = "SystemUtils"

    /**
     *设备型号
     */
    @JvmStatic
    fun getDeviceModel(): String = Build.MANUFACTURER.plus(" ").plus(Build.MODEL)

    /**
     * 获取设备绑定的id
     */
    @SuppressLint(value = ["HardwareIds"])
    fun getDeviceId(): String {
        val context: Context = AppContext.getContext()
        val pref: CommonPrefs = CommonPrefs.instance
        var imei: String?

        imei = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // An ANDROID_ID that is null, empty or under three characters is replaced. The first
        // replacement is stored in androidId, and later calls return that stored value instead of
        // the freshly made one.
        if (imei.isNullOrEmpty() || imei.length < 3) {
            // 没有获取到imei,先生成一个随机id
            imei = generateRandomId()
            VLog.debug(TAG, "imei is null or empty || imei.length() < 3 imei = $imei")
            val oldImei = pref.androidId
            if (oldImei.isNullOrEmpty()) {
                // 第一次生成的随机数,记录下来,下次获取就不会是个空的
                pref.androidId = imei
            } else {
                // 取上次生成的随机数
                imei = oldImei
            }
        }
        return imei
    }

    /**
     * 返回Client信息请求Body
     */
    suspend fun getClientInfoBody(
        context: Context,
        clientId: String,
        isOpenNotification: Boolean
    ): UpdateClientInfoBody {
        // imei comes from getDeviceId, so it may be the stored random id; useTime is always 0 and
        // timeZone is the JSON of a default TimeZoneBody.
        return UpdateClientInfoBody(
            pCode = "0x2007",
            imei = getDeviceIdentifier(),
            model = getDeviceModel(),
            systemInfo = "Android ".plus(Build.VERSION.SDK_INT),
            type = 0,
            // 设备是否为平板
            sysType = choose(isTablet(), 1, 0),
            appUseCount = CommonPrefs.instance.appUseCount,
            appVersion = AppContext.versionName,
            crashNum = CommonPrefs.instance.crashNum,
            username = clientId,
            pushType = choose(isOpenNotification, 1, 0),
            pushId = PushSingleton.getInstance().getClientId(context),
            language = LocaleUtils.getLocaleTag(),
            useTime = 0L,
            timeZone = Gson().toJson(TimeZoneBody())
        )
    }

    fun getDeviceIdentifier() = getDeviceId()

    /**
     * 获取手机信息
     */
    fun getAppInfo(): String {
        // Each label is followed directly by its value, and the CPU entry joins both ABI strings
        // with a dash.
        return StringBuilder().run {
            append("MODEL:")
            appendEx(getDeviceModel())
            append("System Version:")
            appendEx(getSystemVersion())
            append("CPU:")
            append(Build.CPU_ABI)
            append("-")
            appendEx(Build.CPU_ABI2)
            append("APP Version:")
            append(AppContext.versionName)
            toString()
        }
    }

    fun getSystemVersion(): String {
        return Build.BRAND.plus(" ").plus(Build.VERSION.RELEASE)
    }

    /**
     * 获取随机数id
     */
    fun generateRandomId(): String {
        // A millisecond timestamp followed by a 36-character UUID with no separator, e.g. a
        // 13-digit time gives a 49-character id.
        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID()
        return "$timestamp$uuid"
    }

    /**
     * 是否为平板
     */
    fun isTablet() =
        (AppContext.getContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * 重启app
     */
    fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // CLEAR_TOP finishes the activities above the launch activity if it is already in the
        // task; a null launch intent skips the flag.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * 手机震动
     */
    fun vibrate(context: Context, duration: Long = 1000) {
        // Below Android 8 nothing vibrates and only a log line is written; from Android 12 the
        // default vibrator comes from VibratorManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrator: Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibrator = vibratorManager.defaultVibrator
            } else {
                vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

            // duration is in milliseconds, 1000 by default, played at the device's default
            // strength.
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
            VLog.debug(TAG, "震动，duration = $duration")
        } else {
            VLog.debug(TAG, "当前版本不支持震动")
        }
    }
}
