/*
 * Formats a date as year plus month name using the fragment's dateTimeFormatter.
 */
package works.jubilee.timetree.features.home.presentation

import java.util.Locale
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateSkeleton
import y0.p1_2

private class YearMonthFormatter(
    private val homeFragment: HomeFragment,
    private val currentLocale: p1_2<Locale>,
) : (LocalDate) -> String {
    override fun invoke(date: LocalDate): String {
        // currentLocale.value is read on each call rather than captured when the formatter is
        // created.
        return homeFragment.dateTimeFormatter.format(date, currentLocale.value, DateSkeleton.YEAR_MONTH_NAME_SKELETON)
    }
}
