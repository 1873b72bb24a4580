/*
 * Contract for turning an optional Unix time into an optional date-with-weekday string.
 */
package works.jubilee.timetree.premium.domain

interface DateWeekdayFormatter {
    fun getFormatDateWeekday(unixtime: Long?): String?
}
