/*
 * Formats ThreeTen LocalDateTime values as date-time or time-only text in the layout a locale
 * prefers. A fixed skeleton first has its hour letter set to H for 24-hour or h for 12-hour time.
 * That choice comes from the argument, or from the device setting when the argument is null.
 * Android then expands the skeleton into a locale pattern, and ThreeTen formats the value with it.
 */
package works.jubilee.timetree.core.datetime

import android.content.Context
import android.text.format.DateFormat
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

private fun normalizeHourPattern(
    skeleton: String,
    context: Context,
    is24HourFormat: Boolean?,
): String =
    when (is24HourFormat ?: DateFormat.is24HourFormat(context)) {
        // For example, the skeleton hmm becomes Hmm here, while a skeleton with no h passes
        // through unchanged.
        true -> skeleton.replace("h", "H")
        false -> skeleton.replace("H", "h")
    }

private fun LocalDateTime.formatWithPattern(
    skeleton: String,
    locale: Locale,
): CharSequence {
    val pattern = DateFormat.getBestDateTimePattern(locale, skeleton)
    return format(DateTimeFormatter.ofPattern(pattern, locale))
}

fun LocalDateTime.toDateTimeFormat(
    context: Context,
    is24HourFormat: Boolean? = null,
    locale: Locale = Locale.getDefault(),
): CharSequence = formatWithPattern(normalizeHourPattern("yMMMdhmm", context, is24HourFormat), locale)

fun LocalDateTime.toTimeFormat(
    context: Context,
    is24HourFormat: Boolean? = null,
    locale: Locale = Locale.getDefault(),
): CharSequence = formatWithPattern(normalizeHourPattern("hmm", context, is24HourFormat), locale)
