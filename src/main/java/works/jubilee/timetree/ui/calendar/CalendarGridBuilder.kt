/*
 * Lays calendar items for a run of weekday columns into a grid of maxStack rows, working on the
 * computation dispatcher. Items are sorted, then each takes the lowest row that is free on every
 * day it spans, with per-day free-row sets kept in step with the grid. An item that fits nowhere
 * is dropped, and days with all rows taken are recorded for a count badge. The result bundles the
 * flattened grid, those badge days and the highest row used per weekday.
 */
package works.jubilee.timetree.ui.calendar

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

@Singleton
class CalendarGridBuilder @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (List<CalendarItem>, List<DayOfWeek>, Int) -> EventCell {

    /**
     * CalendarItemsをソートして、変換する。
     */
    override suspend operator fun invoke(
        calendarItems: List<CalendarItem>,
        calendarDaysHeader: List<DayOfWeek>,
        maxStack: Int,
    ): EventCell = withContext(appCoroutineDispatchers.computation) {
        // Maps each weekday to its column; getValue below throws if an item's start or end weekday
        // is missing from the header, and a repeated weekday keeps its last index.
        val daysIndexMap = calendarDaysHeader
            .withIndex()
            .associate { it.value to it.index }

        // 各日ごとに、まだ空いているスタック番号を保持しておく
        val emptyMask = calendarDaysHeader.map { (0 until maxStack).toMutableSet() }

        // One array per row with every cell Empty, indexed as grid[row][column].
        val grid = (0 until maxStack)
            .map { calendarDaysHeader.map<DayOfWeek, CalendarEventState> { CalendarEventState.Empty }.toTypedArray() }
        // Being a set, a weekday is recorded once however many items overflow on it.
        val hideBadges = mutableSetOf<DayOfWeek>()
        val dayItemCountMap = DayOfWeek.entries.associateWith { 0 }.toMutableMap()

        // Sort order decides which items claim the lower rows; items placed earlier win, later
        // ones are the ones that overflow.
        calendarItems
            .sortedWith(CalendarItem.comparator)
            .forEach { calendarItem ->
                val startIndex = daysIndexMap.getValue(calendarItem.startDate.dayOfWeek)
                val endIndex = daysIndexMap.getValue(calendarItem.endDate.dayOfWeek)
                // Ranges are column positions, so with a Monday-to-Sunday header an item from
                // Tuesday to Thursday covers columns 1..3.
                val dayRange = startIndex..endIndex

                // 期間内の各日の空きスタック
                val eligibleStacks = dayRange.map { day -> emptyMask[day] }

                // 期間内のすべての日で空いているスタックのうち、最小のものを選ぶ
                val minAvailableStack = (0 until maxStack).firstOrNull { stack ->
                    eligibleStacks.all { stacks -> stack in stacks }
                } ?: Int.MAX_VALUE

                // Example: free rows {0,2} and {2,3} share only row 2, so row 2 is chosen. If no
                // row is free on every day, Int.MAX_VALUE results, and the item is left out.
                if (minAvailableStack != Int.MAX_VALUE) {
                    // 対応する日付のセルのmaskを取り除き、EventStartとEventContinuationをマークする
                    dayRange.forEach { day ->
                        // 事前にmaxStackで指定しているので、minAvailableStackとmaxStackの範囲は同じ
                        grid[minAvailableStack][day] = if (day == dayRange.first) {
                            // Only the first column of the span is EventStart; the other columns
                            // hold continuations of the same item.
                            CalendarEventState.EventStart(calendarItem)
                        } else {
                            CalendarEventState.EventContinuation(calendarItem)
                        }
                        // Taking the row out of each day's free set keeps later items off it.
                        emptyMask[day].remove(minAvailableStack)
                        val day0 = calendarDaysHeader[day]
                        // Holds the highest zero-based row used per day, so filling rows 0 and 1
                        // gives 1. Keys cover every DayOfWeek entry and default to 0.
                        dayItemCountMap[calendarDaysHeader[day]] =
                            maxOf(minAvailableStack, dayItemCountMap[day0] ?: 0)
                    }
                } else {
                    // 表示スタックが足りないので、件数を表示する対象に入れる
                    hideBadges += dayRange
                        .map { it to emptyMask[it].isEmpty() }
                        .filter { it.second }
                        .map { calendarDaysHeader[it.first] }
                }
            }
        // Flattened row by row, so row r, column c lands at index r times header size plus c; with
        // seven days, row 1 column 2 is index 9.
        val flatCalendarEvents = grid
            .flatMap { calendarEventState -> calendarEventState.toList() }
        EventCell(
            dayItems = flatCalendarEvents,
            hideBadgeFirstDayOfWeeks = hideBadges,
            visibleDayItemCountMap = dayItemCountMap,
        )
    }
}
