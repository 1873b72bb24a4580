/*
 * Computes the dated milestones of one event inside a date window, according to each of its count
 * reminders. load does the work: for each reminder, taken in evaluateOrder, it generates candidate
 * dates from the start date or from the supplied recurrence start dates, keeps those inside the
 * window and returns them sorted by date. loadAfter and loadBefore turn a paging key into a
 * ten-year window clamped at fixed outer bounds and then call load; only loadAfter supplies
 * recurrence dates. A counter shared across calls numbers the recurrences, so the order in which
 * forward pages load decides the numbers.
 */
package app.milestone

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years
import works.jubilee.timetree.features.daycount.DayCountItem

class MilestoneLoader(
    private val eventDayCount: EventDayCount,
    private val startAt: DateTime,
    private val eventTitle: String
) {
    // これまでに読み込んだ繰り返しイベントの通し番号
    private var recurrenceEventIndex = 0

    fun load(
        fromDateTime: DateTime,
        toDateTime: DateTime,
        recurrenceEventStartAtList: List<DateTime>
    ): List<DayCountMilestone> {
        // A set, so milestones that are equal under DayCountMilestone's equality are kept only
        // once.
        val dates = mutableSetOf<DayCountMilestone>()
        // An inverted window, which the clamped page bounds produce at either outer limit, returns
        // empty before the counter moves.
        if (toDateTime < fromDateTime) {
            return emptyList()
        }
        recurrenceEventIndex += recurrenceEventStartAtList.size
        // Each reminder kind adds its own candidates independently; every window test below
        // includes both fromDateTime and toDateTime.
        eventDayCount.countReminders.sortedBy { it.evaluateOrder }.forEach { countReminder ->
            when (countReminder) {
                CountReminder.EveryScheduledDate -> {
                    recurrenceEventStartAtList.forEachIndexed { index, day ->
                        if ((day >= fromDateTime) && (day <= toDateTime)) {
                            // Maps the local index back to the running count. With the counter at
                            // 5 after a list of 2 dates, index 0 becomes 3 and index 1 becomes 4.
                            val recurrenceEventIndex2 = recurrenceEventIndex - recurrenceEventStartAtList.size + index
                            // Birthday gets the zero-based number; every other kind gets Repeat
                            // with the number plus one.
                            when (eventDayCount.kind) {
                                DayCountKind.ChildBirthday -> {
                                    val dayCountMilestone = DayCountMilestone(
                                        day,
                                        DayCountItem.Birthday(eventTitle, recurrenceEventIndex2)
                                    )
                                    dates.add(dayCountMilestone)
                                    logDebug {
                                        "dates.add(DayCountMilestone(startAt, DayCountText.Birthday($eventTitle, $recurrenceEventIndex2))): $day"
                                    }
                                }
                                else -> {
                                    val dayCountMilestone = DayCountMilestone(
                                        day,
                                        DayCountItem.Repeat(eventTitle, recurrenceEventIndex2 + 1)
                                    )
                                    dates.add(dayCountMilestone)
                                    logDebug {
                                        "dates.add(DayCountMilestone(startAt, DayCountText.Repeat($eventTitle, ${recurrenceEventIndex2 + 1}))): $day"
                                    }
                                }
                            }
                        }
                    }

                    // The start date itself becomes a separate milestone, whether or not the
                    // recurrence list is empty.
                    if ((startAt >= fromDateTime) && (startAt <= toDateTime)) {
                        val dayCountMilestone = DayCountMilestone(
                            startAt,
                            DayCountItem.EventStartDate(eventTitle)
                        )
                        dates.add(dayCountMilestone)
                        logDebug {
                            "dates.add(DayCountMilestone(startAt, DayCountText.EventStartDate($eventTitle))): $startAt"
                        }
                    }
                }
                // For every recurrence date, each of the seven days before it gets a BeforeDays
                // item counting down from 7 to 1. Days outside the window are dropped one by one,
                // so a page can hold only part of a countdown.
                CountReminder.EverydayFrom7daysAgo -> {
                    recurrenceEventStartAtList.forEach { targetDay ->
                        (7 downTo 1).forEach { countDown ->
                            val day = targetDay.minusDays(countDown)
                            if ((day >= fromDateTime) && (day <= toDateTime)) {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.BeforeDays(eventTitle, countDown)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.BeforeDays($eventTitle, $countDown))): $day"
                                }
                            }
                        }
                    }
                    // The start date's own countdown is added only when startAt lies inside the
                    // window; the per-day check still drops days before fromDateTime.
                    val targetDay = startAt
                    if ((targetDay >= fromDateTime) && (targetDay <= toDateTime)) {
                        (7 downTo 1).forEach { countDown ->
                            val day = targetDay.minusDays(countDown)
                            if ((day >= fromDateTime) && (day <= toDateTime)) {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.BeforeDays(eventTitle, countDown)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.BeforeDays($eventTitle, $countDown))): $day"
                                }
                            }
                        }
                    }
                }
                CountReminder.EveryYear -> {
                    // yearsBetween counts whole years and is negative when the window starts
                    // before startAt, so candidates begin near fromDateTime. For example, startAt
                    // 2020-03-10 with window 2023-06-01..2025-06-01 gives root 3 and count 2.
                    // Recurrences 3, 4 and 5 give 2023-03-10, which is dropped as before the
                    // window, then 2024-03-10 and 2025-03-10.
                    val yearCountRoot = Years.yearsBetween(startAt, fromDateTime).years
                    val yearCount = Years.yearsBetween(fromDateTime, toDateTime).years
                    (0..yearCount).forEach {
                        val recurrence = it + yearCountRoot
                        val day = startAt.plusYears(recurrence)
                        if ((day >= fromDateTime) && (day <= toDateTime)) {
                            // Dates after startAt get an After item. All others, the start date
                            // included, get a Before item whose recurrence is zero or negative.
                            // The daily, monthly and weekly cases below split the same way.
                            if (day.isAfter(startAt)) {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.AfterYears(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.AfterYears($eventTitle, $recurrence))): $day"
                                }
                            } else {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.BeforeYears(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.BeforeYears($eventTitle, $recurrence))): $day"
                                }
                            }
                        }
                    }
                }
                CountReminder.Every100days -> {
                    // div followed by times rounds the day offset toward zero to a multiple of
                    // 100. For example, window startAt+250..startAt+560 gives root 200 and
                    // dayCount 310. Steps 0..400 then give offsets 200 to 600, of which 300, 400
                    // and 500 fall inside. The extra 100 in the range covers the part of the
                    // window past the last full step.
                    val dayCountRoot = Days.daysBetween(startAt, fromDateTime).days.div(100).times(100)
                    val dayCount = Days.daysBetween(fromDateTime, toDateTime).days
                    (0..(dayCount + 100) step 100).forEach {
                        val recurrence = it + dayCountRoot
                        val day = startAt.plusDays(recurrence)
                        if ((day >= fromDateTime) && (day <= toDateTime)) {
                            if (day.isAfter(startAt)) {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.AfterDays(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.AfterDays($eventTitle, $recurrence))): $day"
                                }
                            } else {
                                // Before the start date this uses BeforeDays, the same item type
                                // as the seven-day countdown, with a zero or negative offset.
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.BeforeDays(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.BeforeDays($eventTitle, $recurrence))): $day"
                                }
                            }
                        }
                    }
                }
                CountReminder.EveryMonth -> {
                    // Whole months from startAt to the window start choose the first candidate,
                    // and the window's month span bounds the loop; candidates outside the window
                    // are filtered below.
                    val monthCountRoot = Months.monthsBetween(startAt, fromDateTime).months
                    val monthCount = Months.monthsBetween(fromDateTime, toDateTime).months
                    (0..monthCount).forEach {
                        val recurrence = it + monthCountRoot
                        // Each candidate is computed from startAt, not from the previous
                        // candidate, so Joda's month-end clamping affects only short months. For
                        // example, Jan 31 gives Feb 28 or 29 and then Mar 31.
                        val day = startAt.plusMonths(recurrence)
                        if ((day >= fromDateTime) && (day <= toDateTime)) {
                            if (day.isAfter(startAt)) {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.AfterMonths(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.AfterMonths($eventTitle, $recurrence))): $day"
                                }
                            } else {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.BeforeMonths(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.BeforeMonths($eventTitle, $recurrence))): $day"
                                }
                            }
                        }
                    }
                }
                CountReminder.EveryWeek -> {
                    // weeksBetween counts whole weeks; the loop runs one week past the window's
                    // week span so that a final partial week still gets its candidate.
                    val weekCountRoot = Weeks.weeksBetween(startAt, fromDateTime).weeks
                    val weekCount = Weeks.weeksBetween(fromDateTime, toDateTime).weeks
                    (0..(weekCount + 1)).forEach {
                        val recurrence = it + weekCountRoot
                        val day = startAt.plusWeeks(recurrence)
                        if ((day >= fromDateTime) && (day <= toDateTime)) {
                            if (day.isAfter(startAt)) {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.AfterWeeks(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.AfterWeeks($eventTitle, $recurrence))): $day"
                                }
                            } else {
                                val dayCountMilestone = DayCountMilestone(
                                    day,
                                    DayCountItem.BeforeWeeks(eventTitle, recurrence)
                                )
                                dates.add(dayCountMilestone)
                                logDebug {
                                    "dates.add(DayCountMilestone(day, DayCountText.BeforeWeeks($eventTitle, $recurrence))): $day"
                                }
                            }
                        }
                    }
                }
            }
        }
        // sortedBy is stable, so milestones on the same day keep the evaluateOrder order in which
        // they were added.
        return dates.sortedBy {
            it.dateTime
        }
    }

    fun loadAfter(
        loadDateTime: DateTime,
        loadRecurrenceEventStartAtList: (DateTime, DateTime) -> List<DateTime>
    ): List<DayCountMilestone> {
        // Clamps the key into the outer bounds and spans ten years. For example, key 2030-01-01
        // gives 2030-01-01..2040-01-01. A key at MaxDateTime gives from Max and to Max minus one
        // day, an inverted window, so load returns empty and forward paging ends.
        val fromDateTime = minOf(loadDateTime, upperLimit(startAt))
        val toDateTime = minOf(loadDateTime.plusYears(PageSizeYear), upperLimitMinusDay(startAt))
        // Recurrence dates are requested for exactly the clamped window, and load adds the full
        // list size to the running counter.
        val recurrenceEventStartAtList =
            loadRecurrenceEventStartAtList.invoke(fromDateTime, toDateTime)
        logDebug {
            "loadAfter: loadDateTime: $loadDateTime, fromDateTime: $fromDateTime, toDateTime: $toDateTime, recurrenceEventStartAtList: $recurrenceEventStartAtList"
        }
        return load(fromDateTime, toDateTime, recurrenceEventStartAtList)
    }

    fun loadBefore(loadDateTime: DateTime): List<DayCountMilestone> {
        // Mirrors loadAfter over the ten years before the key, clamped at MinDateTime. At the
        // lower bound, from becomes Min plus one day and to becomes Min, so load returns empty. No
        // recurrence dates are passed, so backward pages hold only startAt-based and
        // fixed-interval milestones and leave the counter unchanged.
        val fromDateTime = maxOf(loadDateTime.minusYears(PageSizeYear), lowerLimitPlusDay(startAt))
        val toDateTime = maxOf(loadDateTime, lowerLimit(startAt))
        logDebug {
            "loadBefore: loadDateTime: $loadDateTime, fromDateTime: $fromDateTime, toDateTime: $toDateTime"
        }
        return load(fromDateTime, toDateTime, emptyList())
    }

    companion object {
        /**
         * Outer bounds for page windows. The limit helpers below return these dates or one day
         * inside them, which makes the window at each edge inverted.
         */
        private val MinDateTime = DateTime(1, 1, 1, 0, 0)
        private val MaxDateTime = DateTime(9999, 12, 31, 0, 0)
        /**
         * Span in years of each forward or backward page window.
         */
        private val PageSizeYear = 10

        private fun upperLimit(
            @Suppress("UNUSED_PARAMETER")
            startAt: DateTime
        ) : DateTime {
            return MaxDateTime
        }
        private fun upperLimitMinusDay(
            @Suppress("UNUSED_PARAMETER")
            startAt: DateTime
        ) : DateTime {
            return MaxDateTime.minusDays(1)
        }
        private fun lowerLimitPlusDay(
            @Suppress("UNUSED_PARAMETER")
            startAt: DateTime
        ) : DateTime {
            return MinDateTime.plusDays(1)
        }
        private fun lowerLimit(
            @Suppress("UNUSED_PARAMETER")
            startAt: DateTime
        ) : DateTime {
            return MinDateTime
        }
    }
}
