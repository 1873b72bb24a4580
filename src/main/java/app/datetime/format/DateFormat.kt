/*
 * Formats a ZonedDateTime2 as locale-aware date or time text. It asks Android for the best pattern
 * for a fixed skeleton and then formats with that pattern. For time text, the skeleton's hour
 * letters are first switched to 12- or 24-hour form.
 */
package app.datetime.format

import android.content.Context
import android.text.format.DateFormat
import mh.ZonedDateTime2
import mh.DateTimeFormatter2
import works.jubilee.timetree.core.datetime.DateSkeleton
import java.util.Locale

fun ZonedDateTime2.toDateFormat(locale: Locale = Locale.getDefault()): CharSequence {
    return formatWithSkeleton(DateSkeleton.DATE_SKELETON.format, locale)
}

fun ZonedDateTime2.toTimeFormat(
    context: Context,
    is24HourFormat: Boolean? = null,
    locale: Locale = Locale.getDefault(),
): CharSequence {
    val timeFormat = DateSkeleton.TIME_SKELETON.format.adjustHourPattern(context, is24HourFormat)
    return formatWithSkeleton(timeFormat, locale)
}

private fun ZonedDateTime2.formatWithSkeleton(
    skeleton: String,
    locale: Locale,
): CharSequence {
    // The skeleton names fields only, and the locale decides their order, separators and padding.
    val pattern = DateFormat.getBestDateTimePattern(locale, skeleton)
    val formatter = DateTimeFormatter2.ofPattern(pattern)

    return format(formatter)
}

private fun String.adjustHourPattern(context: Context, is24HourFormat: Boolean?): String {
    // A null flag falls back to the device's clock setting, so callers can force either style.
    val is24Hour = is24HourFormat ?: DateFormat.is24HourFormat(context)

    return if (is24Hour) {
        replace("h", "H")
    } else {
        replace("H", "h")
    }
}
