/*
 * Lists the reminder intervals a day count can use, each with its stored JSON key, analytics
 * value, label string resource and evaluation rank. Lists elsewhere are sorted by declaration
 * order, not evaluateOrder. Only the required entry has no JSON or log value, and the shown code
 * never stores or logs it.
 */
package app.milestone

import app.analytics.AnalyticsEvent.EventCreateOk
import app.resources4.R

enum class CountReminder(
    val jsonValue: String?,
    val logValue: EventCreateOk.DayCountInterval?,
    val textResId: Int,
    val evaluateOrder: Int,
    val isRequired: Boolean = false
) {
    EveryScheduledDate(
        jsonValue = null,
        logValue = null,
        textResId = R.string.count_reminder_every_scheduled_date,
        evaluateOrder = 1,
        isRequired = true
    ),
    EverydayFrom7daysAgo(
        jsonValue = "7_days_ago",
        logValue = EventCreateOk.DayCountInterval.SevenDaysAgo,
        textResId = R.string.count_reminder_everyday_from_last_7_days,
        evaluateOrder = 2
    ),
    Every100days(
        jsonValue = "every_100_days",
        logValue = EventCreateOk.DayCountInterval.Every100Days,
        textResId = R.string.count_reminder_every_100_days,
        evaluateOrder = 4
    ),
    EveryWeek(
        jsonValue = "every_week",
        logValue = EventCreateOk.DayCountInterval.EveryWeek,
        textResId = R.string.count_reminder_every_week,
        evaluateOrder = 6
    ),
    EveryMonth(
        jsonValue = "every_month",
        logValue = EventCreateOk.DayCountInterval.EveryMonth,
        textResId = R.string.count_reminder_every_month,
        evaluateOrder = 5
    ),
    EveryYear(
        jsonValue = "every_year",
        logValue = EventCreateOk.DayCountInterval.EveryYear,
        textResId = R.string.count_reminder_every_year,
        evaluateOrder = 3
    );
}
