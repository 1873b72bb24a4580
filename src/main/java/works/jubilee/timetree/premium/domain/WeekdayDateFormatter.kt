/*
 * Formats an optional Unix time as a weekday date string, possibly null.
 */
package works.jubilee.timetree.premium.domain

interface WeekdayDateFormatter {

    fun getFormatDateWeekday(unixtime: Long?): String?
}
