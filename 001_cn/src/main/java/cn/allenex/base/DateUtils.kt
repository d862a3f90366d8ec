/*
 * Formats epoch-millisecond timestamps as 12-hour date strings with an AM/PM marker.
 */
package cn.allenex.base

import java.text.SimpleDateFormat

object DateUtils {
    fun dateToString(time: Long): String {
        val simple = SimpleDateFormat("yyyy/M/d a hh:mm")
        return simple.format(time)
    }
}
