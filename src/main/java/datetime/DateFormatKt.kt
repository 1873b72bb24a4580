package datetime

import android.content.Context
import android.text.format.DateFormat
import java.util.Locale
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import works.jubilee.timetree.core.datetime.DateSkeleton

private fun String.adjustHourPattern(context: Context, is24HourFormat: Boolean?): String {
  // A null flag falls back to the device's 24-hour setting.
  return if (is24HourFormat ?: DateFormat.is24HourFormat(context)) {
    // Swaps the hour field in the skeleton, e.g. "hm" becomes "Hm", before the locale pattern is
    // looked up.
    this.replace("h", "H")
  } else {
    this.replace("H", "h")
  }
}

/**
 * Returns a formatted string corresponding to the given skeleton and locale.
 *
 * @see DateFormat.getBestDateTimePattern
 */
private fun ZonedDateTime.formatWithSkeleton(skeleton: String, locale: Locale): CharSequence {
  // The locale chooses field order, separators and any am/pm marker for the skeleton.
  val dateFormatter = DateFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton))
  return format(dateFormatter)
}

/**
 * Returns a formatted date string.
 *
 * @param locale locale used to format. Defaults to the default locale.
 * @return formatted date string
 *
 * @see DateFormat.getBestDateTimePattern
 */
fun ZonedDateTime.toDateFormat(locale: Locale = Locale.getDefault()): CharSequence {
  return formatWithSkeleton(DateSkeleton.DATE_SKELETON.format, locale)
}

/**
 * Returns a formatted time string.
 * If you want to explicitly set if the time is in 24-hour format,
 * set is24HourFormat flag.
 *
 * @param is24HourFormat true for 24-hour format, false for 12-hour format, null to follow the device setting
 * @param locale locale used to format. Defaults to the default locale.
 * @return formatted time string
 *
 * @see DateFormat.getBestDateTimePattern
 */
fun ZonedDateTime.toTimeFormat(
  context: Context,
  is24HourFormat: Boolean? = null,
  locale: Locale = Locale.getDefault()
): CharSequence {
  // The hour field is adjusted at skeleton level, so the locale's pattern matches the chosen clock
  // style.
  val format = DateSkeleton.TIME_SKELETON.format.adjustHourPattern(context, is24HourFormat)
  return formatWithSkeleton(format, locale)
}
