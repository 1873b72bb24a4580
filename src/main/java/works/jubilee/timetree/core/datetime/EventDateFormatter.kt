/*
 * Builds localized text for an event's date and time range, clamped to a display window, using
 * Android's best-pattern lookup adjusted to the system 12/24-hour setting. Both range methods
 * usually pull the exclusive end back by 1 ms, clamp start and end into the window, then choose a
 * layout by whether the clamped bounds fall on the same calendar day in zoneId. Date and time
 * pieces come from per-skeleton helpers that render in the default time zone, in UTC or in zoneId,
 * and each rewrites '.,' to ',' for German. The only state is the injected Context, used for
 * separator strings and the 12-hour check.
 */
package works.jubilee.timetree.core.datetime

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlin.math.min
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatterBuilder

@Singleton
class EventDateFormatter @Inject constructor(
    private val context: Context
) {

    /**
     * Gives 'date time-range' when the clamped range stays within one day in zoneId, or 'startDate
     * startTime<sep>endDate endTime' otherwise; all-day events get no time text. Both term bounds
     * are required here.
     */
    fun formatEventDate(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        zoneId: ZoneId,
        locale: Locale,
        separatorResourceId: Int,
        termStartAt: Long,
        termEndAt: Long,
    ): String {
        // All-day ends and zero-length events keep endAt; a timed event ending at exactly 00:00
        // becomes 23:59:59.999, so 22:00 to 00:00 counts as a single day.
        val originEndAt =
            if (isAllDay || startAt == endAt) {
                endAt
            } else {
                endAt - 1 // end_at is excluded in terms of non-all-day events.
            }
        // Clamping means an event running Monday to Friday, shown in a Wednesday-only window,
        // yields Wednesday for both bounds and takes the single-day branch.
        val formattingStartAt = max(termStartAt, startAt)
        val formattingEndAt = min(termEndAt, originEndAt)
        val startLocalDate = Instant.ofEpochMilli(formattingStartAt).toLocalDate(zoneId)
        val endLocalDate = Instant.ofEpochMilli(formattingEndAt).toLocalDate(zoneId)
        return if (startLocalDate.toEpochDay() == endLocalDate.toEpochDay()) {
            // If the raw end falls on a day other than the displayed start's day, the range ends
            // at that day's start instead.
            val adjustedEndAt = adjustToDayStart(
                timeMillis = endAt,
                anchorEpochMillis = formattingStartAt,
                zoneId = zoneId,
            )
            // All-day start dates are rendered in UTC, while timed ones go through
            // formatLocalPattern and the default time zone, so the two cases can read different
            // calendar days from the same value.
            val startDateText =
                if (isAllDay) {
                    formatUtcWithPattern(
                        locale = locale,
                        skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                        unixTime = formattingStartAt,
                    )
                } else {
                    formatLocalPattern(
                        locale = locale,
                        skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                        millis = formattingStartAt,
                    )
                }

            // The time range ends at adjustedEndAt, so when the raw end lies on a later day than
            // the displayed start, the second time shows that displayed day's start.
            val timeText =
                formatLocalTimeRange(
                    startAt = formattingStartAt,
                    endAt = adjustedEndAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )

            "$startDateText$timeText"
        } else {
            val startDateText =
                formatLocalPattern(
                    locale = locale,
                    skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                    millis = formattingStartAt,
                )

            // In the multi-day layout, dates come from the clamped bounds but times from the raw
            // startAt and endAt; passing the same value twice yields a single time.
            val startTimeText =
                formatLocalTimeRange(
                    startAt = startAt,
                    endAt = startAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )
            val endDateText =
                formatLocalPattern(
                    locale = locale,
                    skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                    millis = formattingEndAt,
                )
            // endAt here is the exclusive end, not originEndAt, so a timed event ending at 00:00
            // prints 0:00 after its end date.
            val endTimeText =
                formatLocalTimeRange(
                    startAt = endAt,
                    endAt = endAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )
            // The same separator resource joins the two halves and also separates start and end
            // times inside each time range.
            val sep = context.getString(separatorResourceId)
            "$startDateText$startTimeText$sep$endDateText$endTimeText"
        }
    }

    /**
     * Like formatEventDate, but every piece is rendered in zoneId, 1 ms is subtracted even for
     * all-day events, a null term bound means no clamping on that side, and the end date drops its
     * year when both dates share one.
     */
    fun formatEventTermOfDateTime(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        zoneId: ZoneId,
        locale: Locale,
        separatorResourceId: Int,
        termStartAt: Long? = null,
        termEndAt: Long? = null,
    ): String {
        val originEndAt =
            if (startAt == endAt) {
                endAt
            } else {
                endAt - 1 // end_at is excluded.
            }
        val formattingStartAt = if (termStartAt != null) max(termStartAt, startAt) else startAt
        val formattingEndAt = if (termEndAt != null) min(termEndAt, originEndAt) else originEndAt

        val startLocalDate = Instant.ofEpochMilli(formattingStartAt).toLocalDate(zoneId)
        val endLocalDate = Instant.ofEpochMilli(formattingEndAt).toLocalDate(zoneId)

        if (startLocalDate.toEpochDay() == endLocalDate.toEpochDay()) {
            val dateText = formatZonedPattern(
                locale = locale,
                zoneId = zoneId,
                skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                millis = formattingStartAt,
            )
            // Uses the raw startAt and endAt, so a 9:00 to 10:00 event reads 9:00<sep>10:00 rather
            // than ending at 9:59.
            val timeText =
                formatZonedTimeRange(
                    startAt = startAt,
                    endAt = endAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )

            return "$dateText$timeText"
        } else if (startLocalDate.year == endLocalDate.year) {
            val startDateText = formatZonedPattern(
                locale = locale,
                zoneId = zoneId,
                skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                millis = formattingStartAt,
            )
            val startTimeText =
                formatZonedTimeRange(
                    startAt = startAt,
                    endAt = startAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )
            val sep = context.getString(separatorResourceId)
            val endDateText =
                formatZonedPattern(
                    locale = locale,
                    zoneId = zoneId,
                    skeleton = DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_SKELETON,
                    millis = formattingEndAt,
                )
            val endTimeText =
                formatZonedTimeRange(
                    startAt = endAt,
                    endAt = endAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )

            return "$startDateText$startTimeText$sep$endDateText$endTimeText"
        } else {
            val startDateText =
                formatZonedPattern(
                    locale = locale,
                    zoneId = zoneId,
                    skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                    millis = formattingStartAt,
                )
            val startTimeText =
                formatZonedTimeRange(
                    startAt = startAt,
                    endAt = startAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )
            val sep = context.getString(separatorResourceId)
            val endDateText =
                formatZonedPattern(
                    locale = locale,
                    zoneId = zoneId,
                    skeleton = DateSkeleton.DATE_WEEKDAY_SKELETON,
                    millis = formattingEndAt,
                )
            val endTimeText =
                formatZonedTimeRange(
                    startAt = endAt,
                    endAt = endAt,
                    isAllDay = isAllDay,
                    zoneId = zoneId,
                    locale = locale,
                    separatorResourceId = separatorResourceId,
                )
            return "$startDateText$startTimeText$sep$endDateText$endTimeText"
        }
    }

    /**
     * Returns '%s' for every skeleton, so format(vararg) builds one placeholder per skeleton.
     */
    private fun placeholderFor(dateSkeleton: DateSkeleton): CharSequence {
        return "%s"
    }

    /**
     * Hour letters are normalised to the system setting before Android picks the locale's best
     * pattern, so a skeleton written with 'HH' still yields a 12-hour pattern on a 12-hour device.
     */
    fun getBestDateTimePattern(
        locale: Locale,
        skeleton: DateSkeleton,
    ): String {
        return DateFormat.getBestDateTimePattern(
            locale,
            getHourTimePatternForSystem12Hour(skeleton.format),
        )
    }

    /**
     * Conversion of hour time format to H or h depending on whether the system is
     * set to 12-hour time. example "HH:mm" (24 hours) <-> "h:mm" (12 hours)
     */
    fun getHourTimePatternForSystem12Hour(skeleton: String): String {
        return if (isSystem12Hour) {
            skeleton.replace("H", "h")
        } else {
            skeleton.replace("h", "H")
        }
    }

    /**
     * Check if the time format of the system is 12 hours or 24 hours
     */
    val isSystem12Hour: Boolean get() = !DateFormat.is24HourFormat(context)

    /**
     * Treats the wall-clock value as UTC and formats it with a UTC SimpleDateFormat, so its fields
     * print unchanged whatever the device zone: 10:30 prints as 10:30.
     */
    fun format(
        dateTime: LocalDateTime,
        locale: Locale,
        skeleton: DateSkeleton
    ): String {
        val pattern = getBestDateTimePattern(locale, skeleton)
        val sdf = SimpleDateFormat(pattern, locale).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return sdf.format(DateTimeUtils.toDate(dateTime.toInstant(ZoneOffset.UTC))).let {
            // For German, any '.,' becomes ',', e.g. 'Mo.,' turns into 'Mo,'; every formatting
            // helper here applies the same rule.
            if (locale.language == Locale.GERMAN.language) {
                it.replace(".,", ",")
            } else {
                it
            }
        }
    }

    /**
     * A date is formatted at its start of day, so time fields in the skeleton print midnight.
     */
    fun format(
        date: LocalDate,
        locale: Locale,
        skeleton: DateSkeleton
    ): String = format(date.atStartOfDay(), locale, skeleton)

    /**
     * Formats dateTime once per skeleton and joins the results with single spaces, e.g. a date and
     * a time skeleton give 'date time'; with no skeletons the result is an empty string.
     */
    fun format(
        dateTime: LocalDateTime,
        locale: Locale,
        vararg skeletons: DateSkeleton,
    ): String {
        val format = skeletons.joinToString(" ") { skeleton -> placeholderFor(skeleton) }
        val dates = skeletons.map { skeleton -> format(dateTime, locale, skeleton) }.toTypedArray()
        return String.format(format, *dates)
    }

    fun format(date: LocalDate, locale: Locale, vararg skeletons: DateSkeleton): String =
        format(date.atStartOfDay(), locale, *skeletons)

    /**
     * Returns [timeMillis] when it falls on the same day as [anchorEpochMillis] in [zoneId],
     * otherwise the start of the anchor's day.
     */
    private fun adjustToDayStart(
        timeMillis: Long,
        anchorEpochMillis: Long,
        zoneId: ZoneId,
    ): Long {
        // Days are matched by year plus day-of-year in zoneId, which is the same as comparing
        // calendar dates.
        val baseDate = Instant.ofEpochMilli(anchorEpochMillis).toLocalDate(zoneId)
        val targetDate = Instant.ofEpochMilli(timeMillis).toLocalDate(zoneId)
        return if (baseDate.year == targetDate.year && baseDate.dayOfYear == targetDate.dayOfYear) {
            timeMillis
        } else {
            baseDate.millisInUTC - zoneId.offsetMillis(baseDate.millisInUTC)
        }
    }

    /**
     * Returns an empty string for all-day events; otherwise a leading space, then one time when
     * start and end share hour and minute in zoneId, or 'start<sep>end'. The match uses zoneId,
     * but the text uses the default time zone.
     */
    private fun formatLocalTimeRange(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        locale: Locale,
        zoneId: ZoneId,
        separatorResourceId: Int,
    ): String {
        if (isAllDay) {
            return ""
        }
        val startDateTime = Instant.ofEpochMilli(startAt).atZone(zoneId).toLocalDateTime()
        val endDateTime = Instant.ofEpochMilli(endAt).atZone(zoneId).toLocalDateTime()
        // Seconds and dates are ignored, so 9:00:00 and 9:00:59 give one time, and so do 9:00 on
        // two different days.
        val timeText = if (startDateTime.hour == endDateTime.hour && startDateTime.minute == endDateTime.minute) {
            formatLocalPattern(
                locale = locale,
                skeleton = DateSkeleton.TIME_SKELETON,
                millis = startAt,
            )
        } else {
            val startTimeText = formatLocalPattern(
                locale = locale,
                skeleton = DateSkeleton.TIME_SKELETON,
                millis = startAt,
            )

            val endTimeText = formatLocalPattern(
                locale = locale,
                skeleton = DateSkeleton.TIME_SKELETON,
                millis = endAt,
            )

            "$startTimeText${context.getString(separatorResourceId)}$endTimeText"
        }
        return " $timeText"
    }

    /**
     * Same rules as formatLocalTimeRange, but the times are rendered in zoneId, so the match test
     * and the text agree on the zone.
     */
    private fun formatZonedTimeRange(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        locale: Locale,
        zoneId: ZoneId,
        separatorResourceId: Int,
    ): String {
        if (isAllDay) {
            return ""
        }
        val startDateTime = Instant.ofEpochMilli(startAt).atZone(zoneId).toLocalDateTime()
        val endDateTime = Instant.ofEpochMilli(endAt).atZone(zoneId).toLocalDateTime()
        val timeText = if (startDateTime.hour == endDateTime.hour && startDateTime.minute == endDateTime.minute) {
            formatZonedPattern(
                locale = locale,
                zoneId = zoneId,
                skeleton = DateSkeleton.TIME_SKELETON,
                millis = startAt,
            )
        } else {
            val startTimeText = formatZonedPattern(
                locale = locale,
                zoneId = zoneId,
                skeleton = DateSkeleton.TIME_SKELETON,
                millis = startAt,
            )

            val endTimeText = formatZonedPattern(
                locale = locale,
                zoneId = zoneId,
                skeleton = DateSkeleton.TIME_SKELETON,
                millis = endAt,
            )

            "$startTimeText${context.getString(separatorResourceId)}$endTimeText"
        }
        return " $timeText"
    }

    /**
     * The SimpleDateFormat gets no explicit zone, so output follows the JVM default time zone; a
     * new formatter is built on each call.
     */
    private fun formatLocalPattern(
        locale: Locale,
        skeleton: DateSkeleton,
        millis: Long,
    ): String {
        val pattern = getBestDateTimePattern(locale, skeleton)
        val format = SimpleDateFormat(pattern, locale)
        return format.format(Date(millis)).let {
            if (locale.language == Locale.GERMAN.language) {
                it.replace(".,", ",")
            } else {
                it
            }
        }
    }

    /**
     * Builds a ThreeTen formatter from the Android pattern with the given locale, then renders the
     * instant in zoneId.
     */
    private fun formatZonedPattern(
        locale: Locale,
        zoneId: ZoneId,
        skeleton: DateSkeleton,
        millis: Long,
    ): String {
        val pattern = getBestDateTimePattern(locale, skeleton)
        val formatter = DateTimeFormatterBuilder().appendPattern(pattern).toFormatter(locale)
            .withZone(zoneId)
        return formatter.format(Instant.ofEpochMilli(millis).atZone(zoneId)).let {
            if (locale.language == Locale.GERMAN.language) {
                it.replace(".,", ",")
            } else {
                it
            }
        }
    }

    /**
     * Renders epoch millis as a UTC calendar value; formatEventDate uses it only for all-day start
     * dates.
     */
    private fun formatUtcWithPattern(
        locale: Locale,
        skeleton: DateSkeleton,
        unixTime: Long
    ): String {

        val pattern = getBestDateTimePattern(locale, skeleton)

        val sdf = SimpleDateFormat(pattern, locale).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        return sdf.format(Date(unixTime)).let {
            if (locale.language == Locale.GERMAN.language) {
                it.replace(".,", ",")
            } else {
                it
            }
        }
    }
}
