/*
 * Lists the count reminder intervals a day count can use, each with a serialized string, an
 * analytics interval, a label resource and an evaluation rank. EveryScheduledDate is the only
 * required type and the only one with a null serialized and analytics value.
 */
package works.jubilee.timetree.features.daycount

import androidx.annotation.StringRes
import app.resources4.StringResources
import works.jubilee.timetree.eventlogger.AnalyticsEvent

/**
 * evaluateOrder differs from declaration order. EveryWeek is declared before EveryMonth and
 * EveryYear but ranks 6, after both, so sorting by ordinal and sorting by evaluateOrder give
 * different lists.
 */
enum class DayCountReminderType(
    val jsonValue: String?,
    val logValue: AnalyticsEvent.EventCreateOk.DayCountInterval?,
    @StringRes val textResId: Int,
    val evaluateOrder: Int,
    val isRequired: Boolean = false
) {
    EveryScheduledDate(
        null,
        null,
        StringResources.count_reminder_every_scheduled_date,
        1,
        isRequired = true
    ),
    EverydayFrom7daysAgo(
        "7_days_ago",
        AnalyticsEvent.EventCreateOk.DayCountInterval.SevenDaysAgo,
        StringResources.count_reminder_everyday_from_last_7_days,
        2
    ),
    Every100days(
        "every_100_days",
        AnalyticsEvent.EventCreateOk.DayCountInterval.Every100Days,
        StringResources.count_reminder_every_100_days,
        4
    ),
    EveryWeek(
        "every_week",
        AnalyticsEvent.EventCreateOk.DayCountInterval.EveryWeek,
        StringResources.count_reminder_every_week,
        6
    ),
    EveryMonth(
        "every_month",
        AnalyticsEvent.EventCreateOk.DayCountInterval.EveryMonth,
        StringResources.count_reminder_every_month,
        5
    ),
    EveryYear(
        "every_year",
        AnalyticsEvent.EventCreateOk.DayCountInterval.EveryYear,
        StringResources.count_reminder_every_year,
        3
    )
}
