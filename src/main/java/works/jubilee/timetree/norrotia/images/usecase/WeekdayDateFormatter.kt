/*
 * Formats a date as text with its weekday, using the weekday date skeleton and the locale current
 * at each call, so the output follows locale changes.
 */
package works.jubilee.timetree.norrotia.images.usecase

import org.threeten.bp.LocalDate as LocalDate2
import javax.inject.Inject
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager

class WeekdayDateFormatter @Inject constructor(
    private val localeManager: LocaleManager,
    private val dateTimeFormatter: EventDateFormatter
) {
    fun format(date: LocalDate2): String {
        return dateTimeFormatter.format(date, localeManager.currentLocale, DateSkeleton.DATE_WEEKDAY_SKELETON)
    }
}
