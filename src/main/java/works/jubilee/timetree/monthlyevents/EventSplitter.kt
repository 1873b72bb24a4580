/*
 * Lays out a month's events in a grid that is a fixed number of rows (stacks) deep, with one cell
 * per row and date. Each event is first clipped to the visible range and to an optional filter
 * range. The clipped events are then placed one at a time into rows. Three structures are shared
 * across that loop: the free rows per date, the cell grid, and the 1-based used depth per date. An
 * event that finds no free row marks its full dates as overflowing, and all three results go into
 * StackedEventCells.
 */
package works.jubilee.timetree.monthlyevents

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.parallelMapNotNull
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.rangeTo
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

/**
 * 予定を必要な分だけ分割して表示しやすい形に変換する
 */
@Singleton
class EventSplitter @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (
    /* items = */ List<CalendarEvent>,
    /* position = */ YearMonth,
    /* dateRange = */ DateRange,
    /* filterRange = */ DateRange?,
    /* maxStack = */ Int
) -> StackedEventCells {

    /**
     * With maxStack 0 every date starts with no free row, so every visible event overflows and
     * paddedEvents is empty.
     */
    override suspend fun invoke(
        calendarItems: List<CalendarEvent>,
        position: YearMonth,
        dateRange: DateRange,
        filterRange: DateRange?,
        maxStack: Int
    ): StackedEventCells = withContext(appCoroutineDispatchers.computation) {
        // 日付ごとに空いている段の集合を持つMapを作成
        val filledMap = dateRange.associateWith {
            (0 until maxStack).toMutableSet()
        }.toMutableMap()
        // 段ごとに日付とセルのMapを持つlistを作成
        val dateCellMapList = mutableListOf<MutableMap<LocalDate, CalendarCell>>()
        // Each row gets its own map copied from filledMap, so every row lists the dates in the
        // same dateRange order.
        repeat(maxStack) {
            dateCellMapList.add(filledMap.mapValues { CalendarCell.EmptyCell }.toMutableMap())
        }

        // 表示しきれない予定がある日付を保存するset
        val storedCalendarItems = mutableSetOf<LocalDate>()

        // 日付ごとに表示されている段数を保存するmap
        val dateToEventsCountToLeft = filledMap.mapValues { 0 }.toMutableMap()

        // Clipping runs in parallel, but placement below runs in the forEach one event at a time,
        // because every placement changes filledMap for the events after it.
        calendarItems.sortedWith(CalendarEvent.comparator)
            .parallelMapNotNull { calendarItem ->
                val datesInRange = (calendarItem.startDate..calendarItem.endDate)
                    .intersect(dateRange) // 表示範囲
                    .let { dates ->
                        filterRange?.let { dates.intersect(it) } ?: dates // フィルターする(あれば)
                    }

                // This drops events that fall wholly outside dateRange or the filter range.
                if (datesInRange.isEmpty()) return@parallelMapNotNull null

                // The range spans from the first to the last date of the intersection; if rangeTo
                // yields null, the event is skipped.
                val dateRangeForCalendarItem = (datesInRange.first()..datesInRange.last())
                    ?: return@parallelMapNotNull null

                // The copy carries the clipped dates, so an event starting before the visible
                // range is treated as starting on its first visible day.
                dateRangeForCalendarItem to calendarItem.copy(
                    startDate = dateRangeForCalendarItem.start,
                    endDate = dateRangeForCalendarItem.endInclusive
                )
            }.forEach { (range, calendarItem) ->
                // 各日の空いている最小の段のうち最大のものを配置先とする
                val stackNum = range.map { filledMap.getValue(it) }.maxOfOrNull { set ->
                    set.minOrNull() ?: Int.MAX_VALUE
                } ?: Int.MAX_VALUE

                // Example: day A is free in {0,1,2} and day B in {1,2}. The smallest free rows are
                // 0 and 1, so the event goes to row 1 on both days. If any day has no free row,
                // its minimum is Int.MAX_VALUE and the event is not placed.
                if (stackNum != Int.MAX_VALUE) {
                    // 配置できるので配置する
                    range.forEach { date ->
                        // 先頭にのみタイトルを表示するからタイトルを表示するかどうか分岐
                        dateCellMapList[stackNum][date] = if (date == range.start) {
                            // Only the clipped start date gets an EventCell.
                            CalendarCell.EventCell(calendarItem)
                        } else {
                            // The remaining days of the span get a PlaceholderCell in the same
                            // row.
                            CalendarCell.PlaceholderCell(calendarItem)
                        }

                        // 利用できなくなったので空き情報を削除
                        filledMap[date]?.remove(stackNum)
                        // 段数は1始まりで保存する
                        val stack = stackNum + 1
                        // Placing into row 1 stores 2; a later event in row 0 keeps 2, because max
                        // keeps the deepest row used.
                        dateToEventsCountToLeft[date] = max(
                            stack, dateToEventsCountToLeft[date] ?: 0
                        )
                    }
                } else {
                    // 配置できない場合は配置限界の日(表示されないやつがいるよと表記するために日を保存)
                    storedCalendarItems.addAll(
                        range.filter {
                            // Only dates with no free row left are marked; dates in the span that
                            // still had space stay unmarked.
                            filledMap[it]?.isEmpty() == true
                        }.toList()
                    )
                }
            }

        // paddedEvents is row-major, with row 0's dates first and then row 1's, giving maxStack
        // times the number of dates cells in all.
        StackedEventCells(
            paddedEvents = dateCellMapList.flatMap { it.values },
            overflownCells = storedCalendarItems.toSet(),
            stackCountOfCells = dateToEventsCountToLeft.toMap()
        )
    }
}
