/*
 * Robolectric tests for date helpers: formatting and parsing, conversion between UTC and local
 * time, snapping times to minute steps, listing slots, duration strings and calendar queries.
 * Before each test the default zone is set to Asia/Shanghai (UTC+8) and restored afterwards. The
 * local-time expectations are therefore eight hours ahead of UTC. The at helper builds times on 5
 * March 2024 in that zone.
 */
package cn.allenex.base.util

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    private val zone = TimeZone.getDefault()
    private val full = DateUtils.DEFAULT_TIME_FORMAT

    // 2024-03-05 10:00 UTC, 18:00 in the zone that the tests set
    private val t = 1709632800000L

    @Before
    fun setZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun at(hour: Int, minute: Int, second: Int = 0): Date =
        GregorianCalendar(2024, Calendar.MARCH, 5, hour, minute, second).time

    @Test
    fun formatsAndParsesInLocalZone() {
        assertEquals("2024/3/5 PM 06:00", cn.allenex.base.DateUtils.dateToString(t))
        assertEquals("2024/3/5 PM 06:00", DateUtils.dateToString(t))
        assertEquals("2024-03-05 18:00:00", DateUtils.getDefaultFormatTime(t))
        assertEquals(t, DateUtils.getStringToDate("2024-03-05 18:00:00", full))
        // With the default pattern, the T…Z form is expected to give the same instant as the plain
        // form: 18:00 local, not 10:00 UTC.
        assertEquals(t, DateUtils.getStringToDate("2024-03-05T18:00:00Z", full))
        // The day before 1 March 2024 is 29 February, since 2024 is a leap year.
        assertEquals("2024-02-29", DateUtils.getPreDayDate(GregorianCalendar(2024, Calendar.MARCH, 1)))
    }

    @Test
    fun convertsBetweenUtcAndLocal() {
        assertEquals("2024-03-05T10:00:00Z", DateUtils.convertLocalTime2UTC(t))
        assertEquals("10:00", DateUtils.convertLocalTime2UTC(t, "HH:mm"))
        // convertUTC2Local adds the eight hours, and input that does not parse is returned
        // unchanged.
        assertEquals("2024-03-05 18:00", DateUtils.convertUTC2Local("2024-03-05 10:00", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm"))
        assertEquals("bad", DateUtils.convertUTC2Local("bad", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm"))
        assertEquals("2024/03/05/18/00/00", DateUtils.getLocalDateStingByUtcTimeString("2024-03-05T10:00:00Z"))
        assertEquals(t, DateUtils.getLocalDateFromUtcTimeString("2024-03-05T10:00:00Z")?.time)
        assertNull(DateUtils.getLocalDateFromUtcTimeString("bad"))
        assertEquals(t, DateUtils.getUtcDateFromUtcTime("2024-03-05T10:00:00Z")?.time)
        assertNull(DateUtils.getUtcDateFromUtcTime("bad"))
    }

    @Test
    fun utcParsingLeavesSharedFormatsLocal() {
        // A UTC parse with a pattern must not change how that same pattern formats later. A UTC
        // zone left behind would print 10:00 instead of 18:00.
        DateUtils.getLocalDateStingByUtcTimeString("2024-03-05 10:00:00", full)
        assertEquals("2024-03-05 18:00:00", DateUtils.dateToString(t, full))
        DateUtils.getUtcDateFromUtcTime("2024-03-05 10:00", "yyyy-MM-dd HH:mm")
        assertEquals("2024-03-05 18:00", DateUtils.dateToString(t, "yyyy-MM-dd HH:mm"))
    }

    @Test
    fun alignsToNextSlot() {
        // Each case gives the step in minutes, the input time, and the expected on-slot flag with
        // its slot. At step 10, 9:07:30 rounds up to 9:10 and is off-slot, while 9:10:45 counts as
        // on the 9:10 slot with its seconds dropped. At steps 30 and 60, 9:37 reaches 10:00.
        listOf(
            Triple(10, at(9, 7, 30), Pair(false, at(9, 10))),
            Triple(10, at(9, 10, 45), Pair(true, at(9, 10))),
            Triple(30, at(9, 37), Pair(false, at(10, 0))),
            Triple(30, at(9, 30, 15), Pair(true, at(9, 30))),
            Triple(60, at(9, 37), Pair(false, at(10, 0))),
            Triple(60, at(10, 0, 15), Pair(true, at(10, 0)))
        ).forEach { (step, date, expected) ->
            assertEquals(Pair(expected.first, expected.second.time), DateUtils.getMostRecentWillDateTimeWithDate(date, step))
        }
        assertEquals(Pair(false, at(9, 10).time),
            DateUtils.getMostRecentWillDateTimeWithDateString("2024-03-05 09:07:30", stepMin = 10))
    }

    @Test
    fun listsSlotsWithinRange() {
        val hhmm = { time: Long -> DateUtils.getFormatTime(time, "HH:mm") }
        // The booleans report whether the start and the end sit on a slot. Off-slot ends such as
        // 9:07 and 9:41 are kept as they are, with the aligned slots in between.
        assertEquals(Triple(true, true, mutableListOf("09:10", "09:20", "09:30", "09:40")),
            DateUtils.getTimeListWithDates(at(9, 10), at(9, 40), 10, hhmm))
        assertEquals(Triple(false, false, mutableListOf("09:07", "09:10", "09:20", "09:30", "09:40", "09:41")),
            DateUtils.getTimeListWithDates(at(9, 7), at(9, 41), 10, hhmm))
    }

    @Test
    fun convertsDurations() {
        // Milliseconds round up to whole minutes: 119000 is about 1.98 and 121000 about 2.02,
        // giving 2 and 3.
        assertEquals(listOf("2", "2", "3", "0"), listOf(119000L, 120000L, 121000L, 0L).map { DateUtils.timeStampToMin(it) })
        val context = RuntimeEnvironment.getApplication()
        assertEquals("2min 5s", DateUtils.second2FormatString(context, 125))
        assertEquals("2min 0s", DateUtils.second2FormatString(context, 120))
        // For second2FormatString, false drops the seconds part. For min2FormatString the flag
        // keeps a zero minute part instead, as in 2h0min against 2h.
        assertEquals("2min", DateUtils.second2FormatString(context, 120, false))
        assertEquals("45min", DateUtils.min2FormatString(context, 45, false))
        assertEquals("2h", DateUtils.min2FormatString(context, 120, false))
        assertEquals("2h0min", DateUtils.min2FormatString(context, 120, true))
        assertEquals("2h5min", DateUtils.min2FormatString(context, 125, false))
        // 89 s is about 1.48 min and rounds to 1, while 90 s is exactly 1.5 and rounds up to 2.
        assertEquals(1, DateUtils.roundSecond2Min(89))
        assertEquals(2, DateUtils.roundSecond2Min(90))
        assertEquals("2", DateUtils.ceilSecond2Min(61))
        // 16517298 s / 60 is about 275288.3, which rounds up to 275289.
        assertEquals("275289", DateUtils.ceilSecond2Min(16517298))
        assertEquals("0", DateUtils.ceilSecond2Min(16517299))
        // 1:02:01 is 62 min 1 s, counted as 63. A string without three parts gives 0.
        assertEquals(63, DateUtils.getTotalMin("1:02:01"))
        assertEquals(0, DateUtils.getTotalMin("1:02"))
    }

    @Test
    fun readsCalendarAndVersions() {
        // Months are numbered from 1 here, so 2 is February.
        assertEquals(29, DateUtils.getMonthLastDay(2024, 2))
        assertEquals(28, DateUtils.getMonthLastDay(2023, 2))
        assertTrue(DateUtils.needConvertTime("3.1"))
        assertFalse(DateUtils.needConvertTime("2.9"))
        assertTrue(DateUtils.needConvertTime(""))
        assertFalse(DateUtils.needConvertTime("x.1"))
        assertEquals(8.0, DateUtils.timeZone, 0.0)
        // getDayOfWeek is expected to name the first day of the current month in US short form.
        // getDaysOfCurrentMonth is expected to give the current month's length.
        val firstOfMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(firstOfMonth.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, java.util.Locale.US),
            DateUtils.getDayOfWeek())
        assertEquals(firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH), DateUtils.getDaysOfCurrentMonth())
    }
}
