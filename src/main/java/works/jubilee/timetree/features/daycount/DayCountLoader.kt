/*
 * Computes dated day-count milestones for one event inside a time window, in pages of ten years
 * before or after a given instant. loadBefore and loadAfter clamp their window to the supported
 * date range and pass it to load, and only loadAfter also fetches recurrence start times through
 * its callback. load runs each of the event's count reminders in evaluateOrder order, collects
 * milestones into an insertion-ordered set, and sorts them by date at the end. The loader keeps a
 * running total of recurrence starts it has seen, so occurrence numbers continue across successive
 * loadAfter calls on the same instance.
 */
package works.jubilee.timetree.features.daycount

import app.milestone.CountReminder
import app.milestone.DayCountKind
import app.milestone.EventDayCount
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years

/**
 * startAt is the anchor every count is measured from, and every milestone label carries
 * eventTitle.
 */
class DayCountLoader(
  private val eventDayCount: EventDayCount,
  private val startAt: DateTime,
  private val eventTitle: String,
) {

  /**
   * Sum of the sizes of every recurrence list passed to load so far; loadBefore adds nothing
   * because it passes an empty list, and a call that returns early on an empty window adds nothing
   * either.
   */
  private var recurrenceEventIndex: Int = 0

  fun load(
    fromDateTime: DateTime,
    toDateTime: DateTime,
    recurrenceEventStartAtList: List<DateTime>,
  ): List<DayCountMilestone> {
    // A ClosedRange is empty when from is after to; the clamped windows of loadBefore and
    // loadAfter reach this at the ends of the date range, so no further page is produced.
    if ((fromDateTime..toDateTime).isEmpty()) {
      return emptyList()
    }

    // distinct same milestone
    val dates = mutableSetOf<DayCountMilestone>()

    // Updated before any reminder runs so EveryScheduledDate can derive each start's overall
    // number: after pages of 3 and then 4 starts, the second page's first start gets repeatIndex 7
    // - 4 + 0 = 3.
    recurrenceEventIndex += recurrenceEventStartAtList.size

    // Sorting by evaluateOrder fixes insertion order, and the final date sort is stable, so among
    // milestones on the same date the earlier-evaluated reminder stays first.
    eventDayCount.countReminders
      .sortedWith(EvaluateOrderComparator())
      .forEach { countReminder ->
        when (countReminder) {
          CountReminder.EveryYear -> {
            // Whole years from startAt to the window start, negative when the window begins before
            // startAt. Example: startAt 2020-03-15 and window 2023-01-01 to 2033-01-01 give
            // startYears 2 and toYears 10, so candidates run from 2022-03-15 (dropped by the
            // window test) through 2032-03-15.
            val startYears = Years.yearsBetween(startAt, fromDateTime).years
            val toYears = Years.yearsBetween(fromDateTime, toDateTime).years
            (0..toYears).forEach { diffYears ->
              when (val day = startAt.plusYears(startYears + diffYears)) {
                in fromDateTime..toDateTime -> {
                  when {
                    // Only dates strictly after startAt count as After; startAt itself (offset 0)
                    // and earlier dates get a Before label with a zero or negative count.
                    day.isAfter(startAt) -> {
                      dates.add(DayCountMilestone(day, DayCountItem.AfterYears(eventTitle, startYears + diffYears)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.AfterYears($eventTitle, ${startYears + diffYears}))): $day" }
                    }
                    else -> {
                      dates.add(DayCountMilestone(day, DayCountItem.BeforeYears(eventTitle, startYears + diffYears)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.BeforeYears($eventTitle, ${startYears + diffYears}))): $day" }
                    }
                  }
                }
              }
            }
          }
          CountReminder.Every100days -> {
            // Integer division truncates toward zero, so the offset is rounded to a multiple of
            // 100 toward startAt, e.g. 250 becomes 200 and -250 becomes -200; candidates that then
            // fall outside the window are dropped.
            val startDays = Days.daysBetween(startAt, fromDateTime).days / 100 * 100
            // Largest multiple of 100 within the window length plus 100, e.g. 3652 days gives 3700.
            val toDays = IntRange(0, Days.daysBetween(fromDateTime, toDateTime).days + 100).step(100).last
            (0..toDays step 100).forEach { diffDays ->
              when (val day = startAt.plusDays(startDays + diffDays)) {
                in fromDateTime..toDateTime -> {
                  when {
                    day.isAfter(startAt) -> {
                      dates.add(DayCountMilestone(day, DayCountItem.AfterDays(eventTitle, startDays + diffDays)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.AfterDays($eventTitle, ${startDays + diffDays}))): $day" }
                    }
                    else -> {
                      dates.add(DayCountMilestone(day, DayCountItem.BeforeDays(eventTitle, startDays + diffDays)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.BeforeDays($eventTitle, ${startDays + diffDays}))): $day" }
                    }
                  }
                }
              }
            }
          }
          CountReminder.EveryMonth -> {
            // Each month offset is added to startAt directly rather than chained, so Joda's
            // end-of-month clamping (Jan 31 plus one month gives the last day of February) does
            // not shift later offsets.
            val startMonths = Months.monthsBetween(startAt, fromDateTime).months
            val toMonths = Months.monthsBetween(fromDateTime, toDateTime).months
            (0..toMonths).forEach { diffMonths ->
              when (val day = startAt.plusMonths(startMonths + diffMonths)) {
                in fromDateTime..toDateTime -> {
                  when {
                    day.isAfter(startAt) -> {
                      dates.add(DayCountMilestone(day, DayCountItem.AfterMonths(eventTitle, startMonths + diffMonths)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.AfterMonths($eventTitle, ${startMonths + diffMonths}))): $day" }
                    }
                    else -> {
                      dates.add(DayCountMilestone(day, DayCountItem.BeforeMonths(eventTitle, startMonths + diffMonths)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.BeforeMonths($eventTitle, ${startMonths + diffMonths}))): $day" }
                    }
                  }
                }
              }
            }
          }
          CountReminder.EveryWeek -> {
            val startWeeks = Weeks.weeksBetween(startAt, fromDateTime).weeks
            // weeksBetween truncates, so the loop below tries one offset beyond the window length
            // and the window test drops it if it lands after toDateTime.
            val toWeeks = Weeks.weeksBetween(fromDateTime, toDateTime).weeks
            (0..(toWeeks + 1)).forEach { diffWeeks ->
              when (val day = startAt.plusWeeks(startWeeks + diffWeeks)) {
                in fromDateTime..toDateTime -> {
                  when {
                    day.isAfter(startAt) -> {
                      dates.add(DayCountMilestone(day, DayCountItem.AfterWeeks(eventTitle, startWeeks + diffWeeks)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.AfterWeeks($eventTitle, ${startWeeks + diffWeeks}))): $day" }
                    }
                    else -> {
                      dates.add(DayCountMilestone(day, DayCountItem.BeforeWeeks(eventTitle, startWeeks + diffWeeks)))
                      debugLog { "dates.add(DayCountMilestone(day, DayCountText.BeforeWeeks($eventTitle, ${startWeeks + diffWeeks}))): $day" }
                    }
                  }
                }
              }
            }
          }
          // Adds the seven days before each recurrence start and before startAt, each labelled
          // with the days remaining; startAt's days are added only when startAt itself is inside
          // the window, and days outside the window are skipped.
          CountReminder.EverydayFrom7daysAgo -> {
            // Recurrence
            recurrenceEventStartAtList.forEach { recurrenceEventStartAt ->
              (7 downTo 1).forEach { diffDays ->
                when (val day = recurrenceEventStartAt.minusDays(diffDays)) {
                  in fromDateTime..toDateTime -> {
                    dates.add(DayCountMilestone(day, DayCountItem.BeforeDays(eventTitle, diffDays)))
                    debugLog { "dates.add(DayCountMilestone(day, DayCountText.BeforeDays($eventTitle, $diffDays))): $day" }
                  }
                }
              }
            }
            // Not recurrence
            if (startAt in fromDateTime..toDateTime) {
              (7 downTo 1).forEach { diffDays ->
                when (val day = startAt.minusDays(diffDays)) {
                  in fromDateTime..toDateTime -> {
                    dates.add(DayCountMilestone(day, DayCountItem.BeforeDays(eventTitle, diffDays)))
                    debugLog { "dates.add(DayCountMilestone(day, DayCountText.BeforeDays($eventTitle, $diffDays))): $day" }
                  }
                }
              }
            }
          }
          // Marks each recurrence start inside the window with its overall occurrence number, and
          // startAt with an EventStartDate label.
          CountReminder.EveryScheduledDate -> {
            // Recurrence or not
            // Recurrence
            recurrenceEventStartAtList.forEachIndexed { diffRecurrenceIndex, recurrenceEventStartAt ->
              if (recurrenceEventStartAt in fromDateTime..toDateTime) {

                // Position of this start among all recurrence starts ever passed to this loader,
                // counting from 0.
                val repeatIndex =
                  recurrenceEventIndex - recurrenceEventStartAtList.size + diffRecurrenceIndex
                when (eventDayCount.kind) {
                  // Birthdays use the zero-based number, while other kinds show repeatIndex + 1,
                  // so the first recurrence start ever passed reads as 1.
                  DayCountKind.ChildBirthday -> {
                    dates.add(
                      DayCountMilestone(
                        recurrenceEventStartAt,
                        DayCountItem.Birthday(eventTitle, repeatIndex)
                      )
                    )
                    debugLog { "dates.add(DayCountMilestone(startAt, DayCountText.Birthday($eventTitle, $repeatIndex))): $recurrenceEventStartAt" }
                  }
                  else -> {
                    dates.add(
                      DayCountMilestone(
                        recurrenceEventStartAt,
                        DayCountItem.Repeat(eventTitle, repeatIndex + 1)
                      )
                    )
                    debugLog { "dates.add(DayCountMilestone(startAt, DayCountText.Repeat($eventTitle, ${repeatIndex + 1}))): $recurrenceEventStartAt" }
                  }
                }

              }
            }
            // current
            if (startAt in fromDateTime..toDateTime) {
              dates.add(DayCountMilestone(startAt, DayCountItem.EventStartDate(eventTitle)))
              debugLog { "dates.add(DayCountMilestone(startAt, DayCountText.EventStartDate($eventTitle))): $startAt" }
            }
          }
          else -> Unit
        }
      }

    return dates.sortedWith(MilestoneDateComparator())
  }

  fun loadBefore(loadDateTime: DateTime): List<DayCountMilestone> {
    val after5YearsDateTime = loadDateTime.minusYears(DayCountLoader.PageSizeYear)
    // The window covers ten years back from loadDateTime but never starts before the day after
    // MinDateTime, while toDateTime is clamped to MinDateTime, so once loadDateTime reaches
    // MinDateTime the window is empty.
    val fromDateTime = maxOf(after5YearsDateTime, DayCountLoader.earliestDatePlusDay(startAt))
    val toDateTime = maxOf(loadDateTime, DayCountLoader.earliestDate(startAt))
    debugLog { "loadBefore: loadDateTime: $loadDateTime, fromDateTime: $fromDateTime, toDateTime: $toDateTime" }
    // No recurrence starts are loaded for earlier pages, so recurrence-based reminders yield only
    // startAt-related milestones here and the occurrence counter is unchanged.
    return load(fromDateTime, toDateTime, emptyList())
  }

  fun loadAfter(
    loadDateTime: DateTime,
    loadRecurrenceEventStartAtList: (loadDateTime: DateTime, lastLoadDateTime: DateTime) -> List<DateTime>
  ): List<DayCountMilestone> {
    // Mirror of loadBefore: at the top of the range fromDateTime is MaxDateTime and toDateTime is
    // one day earlier, giving an empty window.
    val fromDateTime = minOf(loadDateTime, DayCountLoader.latestDate(startAt))
    val toDateTime = minOf(loadDateTime.plusYears(DayCountLoader.PageSizeYear), DayCountLoader.latestDateMinusDay(startAt))
    // The callback receives the clamped window bounds rather than loadDateTime, and its list feeds
    // both the recurrence-based reminders and the occurrence counter.
    val recurrenceEventStartAtList = loadRecurrenceEventStartAtList(fromDateTime, toDateTime)
    debugLog { "loadAfter: loadDateTime: $loadDateTime, fromDateTime: $fromDateTime, toDateTime: $toDateTime, recurrenceEventStartAtList: $recurrenceEventStartAtList" }
    return load(fromDateTime, toDateTime, recurrenceEventStartAtList)
  }

  class EvaluateOrderComparator : Comparator<CountReminder> {
    override fun compare(type1: CountReminder, type2: CountReminder): Int {
      return compareValues(type1.evaluateOrder, type2.evaluateOrder)
    }
  }

  class MilestoneDateComparator : Comparator<DayCountMilestone> {
    override fun compare(day1: DayCountMilestone, day2: DayCountMilestone): Int {
      return compareValues(day1.dateTime, day2.dateTime)
    }
  }

  companion object {
    /**
     * Length in years of one loadBefore or loadAfter window.
     */
    private const val PageSizeYear = 10

    /**
     * Bounds of the pageable range; the helpers below return these bounds or one day inside them,
     * whatever startAt is.
     */
    private val MinDateTime = DateTime(1, 1, 1, 0, 0)
    private val MaxDateTime = DateTime(9999, 12, 31, 0, 0)

    private fun earliestDate(startAt: DateTime): DateTime {
      return DayCountLoader.MinDateTime
    }

    private fun earliestDatePlusDay(startAt: DateTime): DateTime {
      return DayCountLoader.MinDateTime.plusDays(1)
    }

    private fun latestDate(startAt: DateTime): DateTime {
      return DayCountLoader.MaxDateTime
    }

    private fun latestDateMinusDay(startAt: DateTime): DateTime {
      return DayCountLoader.MaxDateTime.minusDays(1)
    }
  }
}
