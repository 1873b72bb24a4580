/*
 * Builds the localized one-line summary of a recurrence rule from Android string and plural
 * resources. The main entry point composes three parts in order: the frequency phrase, then at
 * most one by-rule phrase, then either an end date or an occurrence count. Each helper returns
 * null when its part of the rule is absent, so the caller can chain them with elvis operators.
 * Every locale-sensitive step takes the first locale of the resources' configuration.
 */
package works.jubilee.timetree.components.recurrencespicker

import android.content.res.Resources
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.format.TextStyle
import works.jubilee.timetree.R.plurals as PluralResources
import app.resources4.StringResources
import works.jubilee.timetree.domain.recurrences.RecurrenceRule
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.Frequency
import java.util.Locale

// Strips the year and the separators around it from a localized date pattern.
private val WITHOUT_YEAR_REGEX = Regex("((' de ')|[^dM]*)y[^dM]*")

/**
 * The text is assembled as frequency, then " " and the rule text, then ", " and the end text. Each
 * separator is added only when its part is non-null. For example, a weekly rule with interval
 * null, one byDay entry and a count gives the weekly phrase, a space, the single-day phrase, a
 * comma, and the count phrase.
 */
fun RecurrenceRule.formatDisplayText(
    resources: Resources,
    startAt: LocalDate
): String {
    val frequencyText = formatFrequency(resources)
    // Only one by-rule is shown. If byDay is non-empty, byMonth and byMonthDay are ignored, and
    // byMonthDay is used only when both others are empty.
    val rulesText = (
            formatByDay(resources)
                ?: formatByMonth(resources, startAt)
                ?: formatByMonthDay(resources)
            )

    // An until date takes precedence over count, so a rule with both shows only the end date.
    val untilText = formatUntil(resources)
        ?: formatCount(resources)

    return buildString {
        append(frequencyText)
        if (rulesText != null) {
            append(" ")
            append(rulesText)
        }
        if (untilText != null) {
            append(", ")
            append(untilText)
        }
    }
}

private fun RecurrenceRule.formatFrequency(
    resources: Resources
): String {
    // Copied to a local so the null check smart-casts it to a non-null Int.
    val interval = interval
    if (interval != null) {
        val unitStringRes = when (freq) {
            Frequency.DAILY -> PluralResources.recurrence_settings_interval_days
            Frequency.WEEKLY -> PluralResources.recurrence_settings_interval_weeks
            Frequency.MONTHLY -> PluralResources.recurrence_settings_interval_months
            Frequency.YEARLY -> PluralResources.recurrence_settings_interval_years
        }
        // The interval is both the plural quantity and the format argument. For example, WEEKLY
        // with interval 2 picks the weeks plural for 2 and wraps it in the "every" format.
        return resources.getString(
            StringResources.recurrence_settings_interval_every_format,
            resources.getQuantityString(unitStringRes, interval, interval)
        )
    }

    return when (freq) {
        Frequency.DAILY -> resources.getString(StringResources.recurrence_settings_frequency_daily)
        Frequency.WEEKLY -> resources.getString(StringResources.recurrence_settings_frequency_weekly)
        Frequency.MONTHLY -> resources.getString(StringResources.recurrence_settings_frequency_monthly)
        Frequency.YEARLY -> resources.getString(StringResources.recurrence_settings_frequency_yearly)
    }
}

private fun RecurrenceRule.formatByDay(resources: Resources): String? {
    // Several days are joined with ", " without the "every" wrapper. A single day is wrapped in
    // the every-format.
    return if (byDay.size > 1) {
        byDay.map { it.format(resources) }.joinToString(", ")
    } else if (byDay.size == 1) {
        resources.getString(
            StringResources.recurrence_settings_byday_every_format,
            byDay.first().format(resources))
    } else {
        null
    }
}

fun RecurrenceRule.Companion.DayOfWeekNum.format(
    resources: Resources
): String? {
    val locale = resources.configuration.locales[0]
    val dayName = dayOfWeek.getDisplayName(TextStyle.FULL, locale)
    // Only weekNum 1 to 5 and -1 (last) have ordinal words. Null gives the bare day name, and any
    // other value yields null.
    when (weekNum) {
        null -> return dayName
        1 -> {
            return resources.getString(
                StringResources.recurrence_settings_byday_format,
                resources.getString(StringResources.recurrence_settings_byday_weeknum_first),
                dayName
            )
        }

        2 -> {
            return resources.getString(
                StringResources.recurrence_settings_byday_format,
                resources.getString(StringResources.recurrence_settings_byday_weeknum_second),
                dayName
            )
        }

        3 -> {
            return resources.getString(
                StringResources.recurrence_settings_byday_format,
                resources.getString(StringResources.recurrence_settings_byday_weeknum_third),
                dayName
            )
        }

        4 -> {
            return resources.getString(
                StringResources.recurrence_settings_byday_format,
                resources.getString(StringResources.recurrence_settings_byday_weeknum_fourth),
                dayName
            )
        }

        5 -> {
            return resources.getString(
                StringResources.recurrence_settings_byday_format,
                resources.getString(StringResources.recurrence_settings_byday_weeknum_fifth),
                dayName
            )
        }

        -1 -> {
            return resources.getString(
                StringResources.recurrence_settings_byday_format,
                resources.getString(StringResources.recurrence_settings_byday_weeknum_last),
                dayName
            )
        }
        else -> return null
    }
}

private fun RecurrenceRule.formatByMonth(
    resources: Resources,
    startAt: LocalDate
): String? {
    val locale = resources.configuration.locales[0]

    // With several months, the day of month comes from startAt and is paired with the month names
    // joined by ", ".
    return if (byMonth.size > 1) {
        resources.getString(
            StringResources.recurrence_settings_bymonth_multiple_format,
            startAt.dayOfMonth.toString(),
            byMonth.joinToString(", ") { formatMonthName(startAt, locale, it) }
        )
    } else if (byMonth.size == 1) {
        // Takes the locale's LONG date pattern with the year removed. It then formats startAt
        // moved into the one chosen month. withMonth clamps the day, so a January 31 start with
        // byMonth 2 shows February 28, or 29 in a leap year.
        val pattern =
            DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.LONG, null, org.threeten.bp.chrono.IsoChronology.INSTANCE, locale)
                .replace(WITHOUT_YEAR_REGEX, "")
        resources.getString(
            StringResources.recurrence_settings_bymonth_single_format,
            startAt.withMonth(byMonth.first())
                .format(DateTimeFormatter.ofPattern(pattern, locale))
        )
    } else {
        null
    }
}

/**
 * Only the full month name is printed, so day clamping by withMonth does not affect the result.
 */
private fun formatMonthName(startAt: LocalDate, locale: Locale, it: Int): CharSequence {
    return startAt
        .withMonth(it)
        .format(DateTimeFormatter.ofPattern("MMMM", locale))
}

private fun RecurrenceRule.formatByMonthDay(
    resources: Resources
): String? {
    // The list size picks the plural form. The days are sorted ascending before formatting, so
    // [15, 1] is rendered as 1 then 15, each through the day-unit format.
    return if (byMonthDay.isNotEmpty()) {
        resources.getQuantityString(
            PluralResources.recurrence_settings_bymonthday_multiple_format,
            byMonthDay.size,
            byMonthDay.sorted().joinToString(", ") {
                formatMonthDayUnit(resources, it)
            }
        )
    } else {
        null
    }
}

private fun formatMonthDayUnit(
    resources: Resources,
    it: Int,
): CharSequence {
    return resources.getString(
        StringResources.recurrence_settings_bymonthday_day_unit_format,
        it
    )
}

private fun RecurrenceRule.formatUntil(resources: Resources): String? {
    // Copied to a local so the null check smart-casts it to non-null.
    val until = until
    return if (until != null) {
        val locale = resources.configuration.locales[0]
        // The end date uses the locale's LONG date style, year included, unlike the single-month
        // rule text.
        resources.getString(
            StringResources.recurrence_settings_until_format,
            until.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale)))
    } else {
        null
    }
}

private fun RecurrenceRule.formatCount(resources: Resources): String? {
    val count = count
    return if (count != null) {
        // The count is converted to Int and used both to pick the plural form and as the format
        // argument.
        resources.getQuantityString(
            PluralResources.recurrence_settings_count_format,
            count.toInt(),
            count.toInt()
        )
    } else {
        null
    }
}
