/*
 * Gives app-wide time helpers: parsing and formatting strings in the device's default time zone,
 * day and month boundaries, server-adjusted "now", localized relative and remaining-time text, and
 * coroutine tickers. Most formatters come from createFormatter, so they share the default zone and
 * locale. Methods that say "server" add the stored clock offset from CommonPrefs. The rest use the
 * raw device clock. The two tickers build a flow that emits on IO, run callbacks on Main, and
 * launch in the given scope; the caller cancels the returned Job.
 */
package app.util

import android.content.Context
import app.drawable.StringResIds
import app.preferences.CommonPrefs
import app.protocol.orDefault
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object TimeUtils {

    private val GMT_PLUS_8_ZONE by lazy {
        TimeZone.getTimeZone("GMT+8")
    }

    private val GMT_PLUS_0_ZONE by lazy {
        TimeZone.getTimeZone("GMT+0")
    }

    /**
     * Local midnight at the start of 1970, parsed in the default zone rather than UTC, so in a
     * GMT+8 zone this is -28,800,000. It falls back to 0 only if parsing fails.
     */
    private val EPOCH_LAZY: Lazy<Long> = lazy {
        parseToMillis("197001010000", "yyyyMMddHHmm") ?: 0L
    }

    fun getGmtZeroTimeZone(): TimeZone {
        return GMT_PLUS_0_ZONE
    }

    fun getServerTimeMillis(): Long {
        // systemTimeDiff is the stored offset added to the device clock.
        return System.currentTimeMillis() + CommonPrefs.instance.systemTimeDiff
    }

    fun parseToMillis(
        time: String?,
        pattern: String = "yyyy-MM-dd HH:mm:ss",
        locale: Locale = Locale.getDefault()
    ): Long? {
        // Null or empty input returns null without building a formatter. Any parse exception is
        // also turned into null by runCatching.
        if (time.isNullOrEmpty()) return null
        return runCatching {
            SimpleDateFormat(pattern, locale).apply {
                timeZone = TimeZone.getDefault()
            }.parse(time)?.time
        }.getOrNull()
    }

    fun parseFileNameTime(devFileName: String): Long? {
        val fileNameSplit = devFileName.split("_")
        // Takes the first 14-character segment as the yyyyMMddHHmmss stamp. The third segment, if
        // numeric, is added as seconds. A 14-digit third segment overflows toIntOrNull, so it adds
        // 0.
        val fileTime = fileNameSplit.firstOrNull { it.length == 14 }
        val offsetSeconds = fileNameSplit.getOrNull(2)?.toIntOrNull() ?: 0
        return parseToMillis(fileTime, "yyyyMMddHHmmss")?.let { it + offsetSeconds * 1000L }
    }

    fun formatNow(pattern: String = "yyyy-MM-dd HH:mm:ss", locale: Locale = Locale.getDefault()): String {
        return formatDate(getServerTimeMillis(), pattern, locale)
    }

    @JvmStatic
    @JvmOverloads
    fun formatDate(time: Long?, pattern: String = "yyyy-MM-dd HH:mm:ss", locale: Locale = Locale.getDefault()): String {
        // A null time yields an empty string. Each call builds a new formatter.
        return time?.let { createFormatter(pattern, locale).format(Date(it)) } ?: ""
    }

    @JvmStatic
    fun formatMillis(millis: Long): String {
        // Uses GMT+0 so a duration is not shifted by the local offset. Values of an hour or more
        // wrap, so 3,661,000 ms prints "01:01".
        return createFormatter("mm:ss").apply { timeZone = GMT_PLUS_0_ZONE }.format(Date(millis))
    }

    fun formatMinutesOfDay(minutesOfDay: Int): String {
        val hours = minutesOfDay / 60
        val minutes = minutesOfDay % 60
        // No bounds are applied: 1500 gives "25:00".
        return String.format("%02d:%02d", hours, minutes)
    }

    fun getMinuteSecondFormat(): SimpleDateFormat {
        return MINUTE_SECOND_FORMAT_LAZY.value
    }

    private val MINUTE_SECOND_FORMAT_LAZY: Lazy<SimpleDateFormat> = lazy { createFormatter("mm:ss") }
    fun getTodayStart(): Long {
        return getDayStart(System.currentTimeMillis())
    }

    fun getDayStart(time: Long): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            this.time = Date(time)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time.time
    }

    /**
     * Adds one calendar day and keeps the time of day, so pass a day start to get the next day
     * start. Across a daylight-saving change the step is 23 or 25 hours, not 24.
     */
    fun getNextDayStart(startTimeMillis: Long): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            timeInMillis = startTimeMillis
            add(Calendar.DAY_OF_MONTH, 1) // Add one day
        }.timeInMillis
    }

    fun getPreviousDayStart(startTimeMillis: Long): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            this.timeInMillis = startTimeMillis
            add(Calendar.DAY_OF_MONTH, -1) // Subtract one day
        }.timeInMillis
    }

    fun getDayEnd(time: Long): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            this.time = Date(time)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.time.time
    }

    fun getMonthEnd(time: Long, offset: Int): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            timeInMillis = time
            // Adding months clamps the day, so the 31st plus one month lands on the last day of a
            // shorter month before the day is reset.
            add(Calendar.MONTH, offset)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.timeInMillis
    }

    fun getMonthStart(time: Long, offset: Int): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            timeInMillis = time
            add(Calendar.MONTH, offset)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    fun getEpochMillis() = EPOCH_LAZY.value

    fun formatDaysBetween(context: Context, dateMillis: Long, isGeneral: Boolean): String {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val currentTimeMillis = getServerTimeMillis()
        val timeDiff = abs(currentTimeMillis - dateMillis)
        // Counts whole 24-hour periods of the absolute gap, so the order of the two instants does
        // not matter.
        var days = (timeDiff / (24 * 60 * 60 * 1000)).toInt() // 计算时间差中的天数
        if (!isGeneral) {
            val smaller = min(currentTimeMillis, dateMillis) // 选择较小的时间
            val bigger = max(currentTimeMillis, dateMillis) // 选择较大的时间
            calendar.time = Date(smaller)
            calendar.add(Calendar.DATE, days)
            val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            calendar.time = Date(bigger)
            // In calendar mode, one day is added when stepping the earlier instant by the whole
            // days lands on a different day of year than the later one. For 23:00 and 01:00 the
            // next day, the gap is 2 hours, so days is 0, then 1.
            if (calendar.get(Calendar.DAY_OF_YEAR) != dayOfYear) {
                days += 1
            }
        }
        return days.toString() + context.getString(StringResIds.common_unit_day)
    }

    fun formatAge(context: Context, birthdayTimeMillis: Long?): String {
        val yearUnit = context.getString(StringResIds.common_age_year_unit)
        val dayUnit = context.getString(StringResIds.common_unit_day)
        val defaultString = "1$dayUnit" // 默认显示
        if (birthdayTimeMillis == null) return defaultString
        val currentTimeMillis = System.currentTimeMillis()
        // Uses the device clock, not server time. Years are 365-day blocks, with no leap years.
        val age = ((currentTimeMillis - birthdayTimeMillis) / (24 * 60 * 60 * 1000)).toInt()
        val year = age / 365
        val day = age % 365
        val sb = StringBuilder()
        if (year != 0) {
            sb.append(year).append(yearUnit)
        }
        if (day != 0) {
            // The leftover day count is shown one higher than computed. A birthday under a day old
            // leaves both parts empty, and the empty string is passed to orDefault with the
            // one-day default.
            sb.append(day + 1).append(dayUnit)
        }
        return sb.toString().orDefault(defaultString)
    }

    fun timeSchedule(
        count: Int = Int.MAX_VALUE,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        interval: Long = 1000,
        scope: CoroutineScope = MainScope()
    ): Job {
        // Emits 1..count with a delay after every value, including the last. With count 3 and
        // interval 1000, ticks come at about 0, 1 and 2 s and onFinish at about 3 s. A count of 0
        // or less emits nothing and finishes at once.
        return flow {
            for (i in 1..count) {
                emit(i)
                delay(interval)
            }
        }.flowOn(Dispatchers.IO)
            .onCompletion {
                // Finishing all count ticks calls onFinish; a cancel does not.
                if (it == null) onFinish()
            }.catch {
                // Called when the upstream throws.
                onFinish()
            }.onEach {
                // Runs on Main because of the later flowOn. An exception thrown here is downstream
                // of catch, so it is not handled by it. Each default MainScope() is a new scope,
                // so keep the Job to cancel.
                onTick(it)
            }.flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    fun convertFormat(timeStr: String, originPattern: String, targetPattern: String): String {
        val timeMillis = parseToMillis(timeStr, originPattern)
        return formatDate(timeMillis, targetPattern)
    }

    fun countDown(
        count: Int,
        onTick: (Int) -> Unit,
        onFinish: (Throwable?) -> Unit,
        interval: Long = 1000,
        scope: CoroutineScope = MainScope()
    ): Job {
        return flow {
            // Ticks count down to 1, so count 3 gives 3, 2, 1, and onFinish(null) comes one
            // interval after the last tick.
            for (i in count downTo 1) {
                emit(i)
                delay(interval)
            }
        }.flowOn(Dispatchers.IO)
            .onCompletion {
                // Runs when the count is done (null), or with the cause when it was cancelled or failed.
                onFinish(it)
            }.onEach {
                // There is no catch, so after onFinish receives a failure cause, the exception
                // still reaches the scope.
                onTick(it)
            }.flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    // 将Int类型的时分转换为当日的Long类型时间戳
    fun parseHourMinuteToMillis(integer: Int?): Long {
        // Reads the integer as HHmm: 930 becomes today's start plus 9 h 30 min on the device
        // clock. Null gives 0. Minutes above 59 are not checked.
        return integer?.let {
            val hour = it / 100 // 提取小时
            val minute = it % 100 // 提取分钟
            val todayStart = getTodayStart()
            todayStart + hour * 60L * 60 * 1000 + minute * 60 * 1000L
        } ?: 0L
    }

    // TimeUtils 创建格式化器
    fun createFormatter(pattern: String, locale: Locale = Locale.getDefault()): SimpleDateFormat {
        return SimpleDateFormat(pattern, locale).apply {
            timeZone = TimeZone.getDefault()
        }
    }

    // 格式化为年月日或几小时前/刚刚
    fun formatRelativeTime(context: Context, timestamp: Long?): String {
        if (timestamp == null) return ""
        val now = getServerTimeMillis()
        val diff = now - timestamp

        return when {
            // Any negative gap (a future timestamp) and gaps up to exactly 5 minutes read as "just
            // now".
            diff <= 5 * 60 * 1000 -> context.getString(StringResIds.common_just_now) // 刚刚
            diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)} ${context.getString(StringResIds.common_before_minutes)}" // 分钟
            // Exactly 24 hours still shows "24" hours. Beyond that it falls back to a date in the
            // default zone.
            diff <= 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)} ${context.getString(StringResIds.common_before_hours)}" // 小时
            else -> formatDate(timestamp, "yyyy-MM-dd")
        }
    }

    fun padFourDigits(integer: Int?): String {
        val str = (integer?.toString() ?: "")
        val stringBuilder = StringBuilder(str)
        // Pads with leading zeros to width 4. Null gives "0000", 5 gives "0005", and strings
        // already 4 or more characters long stay as they are.
        for (i in 0 until 4 - str.length) {
            stringBuilder.insert(0, "0")
        }
        return stringBuilder.toString()
    }

    fun formatRemainingTime(context: Context, futureTimeMillis: Long): String {
        val hourUnit = context.getString(StringResIds.common_unit_hour)
        val dayUnit = context.getString(StringResIds.common_unit_day)
        val minuteUnit = context.getString(StringResIds.common_unit_minute)

        val currentTimeMillis = getServerTimeMillis()
        val timeDifferenceMillis = futureTimeMillis - currentTimeMillis

        // Anything already past, or exactly now, shows zero hours.
        if (timeDifferenceMillis <= 0) {
            return "0$hourUnit"
        }

        return when {
            timeDifferenceMillis >= 24 * 60 * 60 * 1000 -> {
                // Calculate days and hours if it's 24 hours or more
                val days = (timeDifferenceMillis / (24 * 60 * 60 * 1000)).toInt()
                // Hours left after whole days: 90,000,000 ms is 1 day plus 3,600,000 ms, so it
                // prints one day and one hour. A zero hour part is left out.
                val hours = ((timeDifferenceMillis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)).toInt()
                "$days$dayUnit" + if (hours == 0) "" else "$hours$hourUnit"
            }

            timeDifferenceMillis >= 60 * 60 * 1000 -> {
                // Calculate hours if it's less than 24 hours but 60 minutes or more
                val hours = (timeDifferenceMillis / (60 * 60 * 1000)).toInt()
                "$hours$hourUnit"
            }

            else -> {
                // Calculate minutes if it's less than 60 minutes
                val minutes = (timeDifferenceMillis / (60 * 1000)).toInt()
                "$minutes$minuteUnit"
            }
        }
    }

}
