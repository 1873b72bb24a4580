package works.jubilee.timetree.features.home.presentation

import java.util.Locale
import lt.f_2
import works.jubilee.timetree.core.datetime.DateSkeleton
import y0.p1_2

private class YearMonthFormatter(
    private val homeFragment: HomeFragment,
    private val currentLocale: p1_2<Locale>,
) : (f_2) -> String {
    /**
     * Reads currentLocale.value on every call, so later labels follow a locale change.
     */
    override fun invoke(date: f_2): String {
        return homeFragment.dateTimeFormatter.format(date, currentLocale.value, DateSkeleton.YEAR_MONTH_NAME_SKELETON)
    }
}
