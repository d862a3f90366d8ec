/*
 * Converts between epoch milliseconds, Date values and date text, moving between UTC and the
 * default time zone, and formats durations given in seconds or minutes. Formatting helpers share
 * one lazily built cache of SimpleDateFormat instances keyed by pattern. The UTC parsers build
 * their own instances instead, because they change the time zone. The alignment helpers snap a
 * Date up to a 10, 30, 60 or 120 minute step. getTimeListWithDates uses them to list every step
 * between two dates.
 */
package cn.allenex.base.util

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Log
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil

object DateUtils {
    const val DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * Shared by every caller of getDateFormat, so a pattern's instance is created once and reused
     * for the life of the process.
     */
    private val dateFormatMap: ConcurrentHashMap<String, SimpleDateFormat> by lazy {
        ConcurrentHashMap<String, SimpleDateFormat>()
    }

    /**
     * Moves the passed Calendar back one day in place, so a caller-supplied calendar is changed.
     * The default argument is a new calendar on each call.
     */
    fun getPreDayDate(target:Calendar =Calendar.getInstance(),pattern: String = "yyyy-MM-dd"): String? {
        val sdf = getDateFormat(pattern)
        target.add(Calendar.DATE, -1);
        val date = target.time;
        return sdf?.format(date);
    }

    /**
     * Checks the cache first and otherwise creates an instance in the default locale and stores
     * it. Either way a non-null instance comes back.
     */
    fun getDateFormat(format: String): SimpleDateFormat? {
        var value = dateFormatMap[format]
        if (value == null) {
            value = SimpleDateFormat(format, Locale.getDefault())
            dateFormatMap[format] = value
        }
        return value
    }

    @Deprecated("")
    fun getLocalDate(
        GMTTime: String,
        gmtTimeFormat: String = "yyyy-MM-ddHH:mm:ss",
        resultTimeFormat: String = "yyyy/MM/dd/HH/mm/ss"
    ): String {
        return getLocalDateStingByUtcTimeString(
            GMTTime,
            gmtTimeFormat,
            resultTimeFormat
        )
    }

    fun getLocalDateStingByUtcTimeString(
        utcTime: String,
        utcTimeFormat: String = "yyyy-MM-ddHH:mm:ss",
        resultTimeFormat: String = "yyyy/MM/dd/HH/mm/ss"
    ): String {
        // Strips every T and Z, not only the separators. Text with a T between date and time and a
        // trailing Z is reduced to the shape of the default pattern "yyyy-MM-ddHH:mm:ss".
        val gmtTime: String = utcTime.replace("T", "").replace("Z", "")
        // A fresh instance, so the UTC zone never reaches the cached one of this pattern.
        val inputFormat = SimpleDateFormat(utcTimeFormat, Locale.getDefault())
        // The input string is the fallback result when parsing throws or yields nothing.
        var localDate = utcTime
        try {
            inputFormat.timeZone =
                TimeZone.getTimeZone("Etc/UTC")
            inputFormat.parse(gmtTime)?.let { date ->
                val outFormat = getDateFormat(resultTimeFormat) ?: return utcTime
                localDate = outFormat.format(date)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return localDate
    }

    fun getLocalDateFromUtcTimeString(utcTime: String): Date? {
        val localFormat = "yyyy/MM/dd/HH/mm/ss"
        val result = getLocalDateStingByUtcTimeString(
            utcTime,
            resultTimeFormat = localFormat
        )
        // Round-trips through text in the default time zone; if the UTC parse failed, the original
        // string does not fit the local pattern either, and null is returned.
        return getDateFormat(localFormat)?.parse(result, ParsePosition(0))
    }

    /**
     * Same stripping and UTC parse as above, but it returns the instant itself, or null when the
     * text does not match the pattern.
     */
    fun getUtcDateFromUtcTime(utcTime: String, utcTimeFormat: String = "yyyy-MM-ddHH:mm:ss"): Date? {
        val gmtFormatTime: String = utcTime.replace("T", "").replace("Z", "")
        val inputFormat = SimpleDateFormat(utcTimeFormat, Locale.getDefault())
        try {
            inputFormat.timeZone =
                TimeZone.getTimeZone("Etc/UTC")
            inputFormat.parse(gmtFormatTime)?.let {
                return it
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    fun dateToString(time: Long, format: String = "yyyy/M/d a hh:mm"): String {
        // The Long is formatted as epoch milliseconds. "a" adds the locale's AM/PM marker to the
        // 12-hour "hh".
        return getDateFormat(format)?.format(time) ?: ""
    }

    // format   "yyyy-MM-dd'T'HH:mm:ss'Z'"
    fun convertLocalTime2UTC(time: Long): String {
        // The quoted T and Z are literal text, and the zone is forced to UTC. Uses the default
        // locale and a fresh instance per call.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val timezone = TimeZone.getTimeZone("UTC")
        sdf.timeZone = timezone
        return sdf.format(time)
    }

    fun convertLocalTime2UTC(time: Long, timeFormat: String?): String {
        val sdf = SimpleDateFormat(timeFormat)
        val timeZone = TimeZone.getTimeZone("UTC")
        sdf.timeZone = timeZone
        return sdf.format(time)
    }

    /**
     * The parsed instant is rendered in the default time zone. On a parse failure the original
     * string is returned unchanged.
     */
    fun convertUTC2Local(utcTime: String?, utcTimePatten: String?, localTimePatten: String?): String? {
        val utcFormater = SimpleDateFormat(utcTimePatten)
        utcFormater.timeZone = TimeZone.getTimeZone("UTC")
        var gpsUTCDate: Date? = null
        try {
            gpsUTCDate = utcFormater.parse(utcTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            return utcTime
        }
        gpsUTCDate ?: return utcTime
        val localFormater = SimpleDateFormat(localTimePatten)
        localFormater.timeZone = TimeZone.getDefault()
        return localFormater.format(gpsUTCDate.time)
    }

    fun getFormatTime(time: Long, pattern: String?): String {
        // Builds a new instance per call rather than using the shared cache.
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return dateFormat.format(time)
    }

    fun getDefaultFormatTime(time: Long): String {
        return getFormatTime(time, DEFAULT_TIME_FORMAT)
    }

    @JvmStatic
    fun getStringToDate(dateString: String?, pattern: String): Long {
        val dateFormat = getDateFormat(pattern)
        // Starts as the current time, so a ParseException, including the one from a null string
        // parsed as "", makes the method return now rather than 0.
        var date: Date? = Date()
        try {
            if (dateFormat != null) {
                // Unlike the UTC helpers, T becomes a space here, so "yyyy-MM-dd HH:mm:ss" matches
                // ISO-style text.
                date = dateFormat.parse(dateString?.replace("T", " ")?.replace("Z", "")?:"")
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date?.time?:0L
    }

    @JvmStatic
    fun timeStampToMin(time: Long): String {
        // Integer division drops leftover milliseconds first: 119999 ms becomes 119 s.
        val totalSecond: Long = time / 1000
        // Rounds up to whole minutes: 119 seconds gives 2.
        val min = ceil(totalSecond / 60.0).toInt()
        return "" + min
    }

    @Deprecated("")
    @JvmOverloads
    fun second2FormatString(
        context: Context,
        totalSecond: Int,
        isShowSecondWhenZero: Boolean = true
    ): String {
        val mins: Int = totalSecond / 60
        // For example, 125 seconds gives "2min 5s", and 120 gives "2min" when isShowSecondWhenZero
        // is false.
        val seconds: Int = totalSecond - mins * 60
        return if (seconds == 0 && !isShowSecondWhenZero) {
            "${mins}min"
        } else {
            "${mins}min ${seconds}s"
        }
    }

    @Deprecated("")
    fun min2FormatString(context: Context, totalMin: Int, isShowMinWhenZero: Boolean): String {
        val hours: Int = totalMin / 60
        val min: Int = totalMin - hours * 60
        // Under an hour shows only minutes. For example, 125 gives "2h5min", 120 with the flag
        // false gives "2h", and 45 gives "45min".
        return if (hours == 0) {
            "${min}min"
        } else if (min == 0 && !isShowMinWhenZero) {
            "${hours}h"
        } else {
            "${hours}h${min}min"
        }
    }

    @Deprecated("")
    fun roundSecond2Min(second: Int): Int {
        // Math.round on a float rounds halves up: 90 seconds is 1.5, which gives 2.
        return Math.round((second * 1.0f / 60))
    }

    @Deprecated("")
    fun ceilSecond2Min(second: Int): String {
        // Inputs above this threshold give "0". Otherwise the result rounds up, so 61 seconds
        // gives "2".
        return if (second > 16517298) {
            "0"
        } else {
            ceil((second * 1.0f / 60).toDouble()).toInt().toString()
        }
    }

    /**
     * Returns the short English weekday name of the first day of the current month, not of today.
     * It returns "-1" if anything throws.
     */
    fun getDayOfWeek(): String? {
        var dayOfweek: String? = "-1"
        try {
            val myFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val currentDay = myFormatter.format(System.currentTimeMillis())
            val dates: Array<String> =
                currentDay.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Rebuilds the current year and month with day 01.
            val date = dates[0] + "-" + dates[1] + "-01"
            val myDate = myFormatter.parse(date)
            val formatter = SimpleDateFormat("E", Locale.US)
            dayOfweek = formatter.format(myDate)
        } catch (e: Exception) {
            Log.d("TimeUtil", "get day week error " + e)
        }
        return dayOfweek
    }

    @TargetApi(Build.VERSION_CODES.N)
    fun getDaysOfCurrentMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The length of the current month in the default calendar, from 28 to 31.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    @Deprecated("")
    fun getTotalMin(formatTime: String?): Int {
        // Expects "h:m:s". Seconds round up to a minute, so "1:02:30" gives 60 + 2 + 1 = 63. Any
        // other part count gives 0, and non-numeric parts throw NumberFormatException.
        if (null != formatTime && formatTime != "") {
            val splits: Array<String> =
                formatTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (splits.size == 3) {
                val hour = splits[0].toInt()
                val min = splits[1].toInt()
                val second = splits[2].toInt()
                hour * 60 + min + ceil(second / 60.0).toInt()
            } else {
                0
            }
        }
        return 0
    }

    @Deprecated("")
    fun needConvertTime(appVersion: String?): Boolean {
        // A null or empty version returns true. An unparsable major number returns false. Only a
        // major number of 3 or more returns true.
        if (null != appVersion && appVersion != "") {
            val verSplits: Array<String> =
                appVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (verSplits.size == 0) {
                return false
            }
            return try {
                val mainVersion = verSplits[0].toInt()
                if (mainVersion >= 3) {
                    return true
                } else false
            } catch (e: Exception) {
                false
            }
        }
        return true
    }

    @Deprecated("")
    val timeZone: Double
        get() {
            val tz: TimeZone = TimeZone.getDefault()
            val now: Date = Date()
            // Offset in hours at this moment, including daylight saving. A +5:30 zone gives 5.5.
            return tz.getOffset(now.time) / (1000.0 * 3600.0)
        }

    @TargetApi(Build.VERSION_CODES.N)
    fun getMonthLastDay(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        // month is 1-based and shifted to Calendar's 0-based MONTH.
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.DATE] = 1
        // roll wraps within the month without changing it, so day 1 rolled back by one becomes the
        // last day. Month 4 gives 30.
        calendar.roll(Calendar.DATE, -1)
        return calendar[Calendar.DATE]
    }

    /**
     * @param startDate 日期
     * @param stepMin 为 10 30 60 120 表示分钟数，精度大于等于1分钟
     * 比1分钟更细的，为了结果的严谨性，不考虑
     * @return Pair(是否已对齐, 向后对齐到最近的 10 30 60 120 分钟的时间戳)
     */
    fun getMostRecentWillDateTimeWithDate(startDate: Date,stepMin: Int): Pair<Boolean,Long> {
        val calendar= Calendar.getInstance();
        calendar.time=startDate
        val min=calendar.get(Calendar.MINUTE);
        // true 当前时间戳已对齐
        var isFormat=true
        // Any other step leaves the minute untouched and reports it as aligned. Only seconds and
        // milliseconds are cleared.
        when(stepMin){
            10,30 -> {
                // Seconds are ignored here: 09:10:45 counts as aligned and is then truncated to
                // 09:10:00. 09:07 with step 10 has remainder 7, so 3 minutes are added, giving
                // 09:10.
                isFormat=min%stepMin==0;
                if (!isFormat){
                    calendar.add(Calendar.MINUTE,stepMin-min%stepMin)
                }
            }
            60,120 -> {
                // Both 60 and 120 snap to the next whole hour, not to an even two-hour mark. 09:07
                // with step 120 gives 10:00.
                isFormat=min==0;
                if (!isFormat){
                    calendar.add(Calendar.HOUR_OF_DAY,1)
                    calendar.set(Calendar.MINUTE,0)
                }
            }
        }
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
        return Pair(isFormat,calendar.time.time)
    }

    fun getMostRecentWillDateTimeWithDateString(timeString:String,timeFormatString:String="yyyy-MM-dd HH:mm:ss",stepMin: Int): Pair<Boolean,Long> {
        // Parses with the cached format for the pattern, then applies the same alignment.
        val date=getDateFormat(timeFormatString)?.parse(timeString)?: return Pair(false,0L)
        return getMostRecentWillDateTimeWithDate(date,stepMin)
    }

    fun <T>getTimeListWithDates(startDate:Date,endDate: Date,stepMin: Int,case:(Long)-> T): Triple<Boolean, Boolean, MutableList<T>> {
        val timeList = mutableListOf<T>()
        val startPair=getMostRecentWillDateTimeWithDate(startDate,stepMin)
        // 是否已对齐
        val firstIsFormat= startPair.first
        // An unaligned start is kept as the first entry, exactly as given, before the aligned
        // steps.
        if (!firstIsFormat){
            timeList.add(case(startDate.time))
        }
        var start=startPair.second
        val endPair=getMostRecentWillDateTimeWithDate(endDate,stepMin)
        var end=endPair.second
        // The loop emits every aligned step strictly before the aligned end; then the end itself
        // is added once, as is when off a step. Example: start 09:07, end 09:41, step 10 gives
        // 09:07, 09:10, 09:20, 09:30, 09:40, 09:41.
        while (start<end){
            timeList.add(case(start))
            // The step is in milliseconds: 10 minutes adds 600000. The loop uses stepMin even when
            // alignment ignored it.
            start+=stepMin*60*1000
        }
        val endIsFormat= endPair.first
        // An aligned end is added as the aligned value. Otherwise the raw end time, which lies
        // before its rounded-up value, closes the list. The two flags report whether start and end
        // were already aligned.
        timeList.add(case(if (endIsFormat) end else endDate.time))
        return Triple(firstIsFormat,endIsFormat,timeList)
    }



}
