/*
 * Formats a date for display relative to today, building locale-aware patterns from skeletons with
 * Android's DateFormat and applying them through a ThreeTen formatter.
 */
package app.text

import android.text.format.DateFormat
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter as DateFormatter

private fun LocalDate.formatWithSkeleton(skeleton: String, locale: Locale): CharSequence {
    val formatter = DateFormatter.ofPattern(
        DateFormat.getBestDateTimePattern(
            locale,
            skeleton
        ), locale
    )
    return this.format(formatter)
}

internal fun LocalDate.toEasyReadableDateFormat(
    locale: Locale = Locale.getDefault(),
    today: String? = null,
    yesterday: String? = null
): CharSequence {
    val currentDate = LocalDate.now()

    // Today and yesterday use the caller's labels when given, else month-day-weekday; other dates
    // drop the year only when it is the current year, so last year's date uses yMMMd.
    return when (this) {
        currentDate -> today ?: formatWithSkeleton("MMMdE", locale)
        currentDate.minusDays(1) -> yesterday ?: formatWithSkeleton("MMMdE", locale)
        else -> {
            if (this.year == currentDate.year) {
                formatWithSkeleton("MMMdE", locale)
            } else {
                formatWithSkeleton("yMMMd", locale)
            }
        }
    }
}
