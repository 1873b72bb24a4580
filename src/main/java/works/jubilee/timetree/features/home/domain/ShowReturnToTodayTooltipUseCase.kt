/*
 * Emits whether the return-to-today tooltip should show, recomputed whenever the displayed
 * calendar type or date changes. The two state flows are combined into pairs. Each pair maps to
 * false once the tooltip is completed. Otherwise it maps to whether the displayed date is far
 * enough from the injected current date for that view. Gaps use integer division, so partial
 * periods round down.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.datetime.atStartOfWeek
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.ui.common.TooltipManager

class ShowReturnToTodayTooltipUseCase @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val tooltipManager: TooltipManager,
    private val currentDate: LocalDate,
) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> = calendarDisplayState.calendarTypeFlow
        .combine(calendarDisplayState.displayDateFlow) { calendarType, date ->
            calendarType to date
        }
        .map { (calendarType, date) ->
            if (tooltipManager.isCompleted(TooltipKey.RETURN_TO_TODAY)) {
                return@map false
            }
            when (calendarType) {
                CalendarType.SUMMARY -> {
                    false
                }

                CalendarType.MONTHLY -> {
                    val currentMonth = currentDate.toEpochMonth
                    val displayMonth = date.toEpochMonth
                    // Months two or more apart show the tooltip. For example, epoch months 600 and
                    // 598 give true, while 600 and 599 give false.
                    abs(currentMonth - displayMonth) >= 2
                }

                CalendarType.WEEKLY_VERTICAL -> {
                    // The current date is aligned by atStartOfWeek using the displayed date's
                    // weekday. The epoch-day gap divided by 7 must then reach one week. For
                    // example, a 6-day gap gives 0 and false, while a 7-day gap gives true.
                    val currentWeek = currentDate.atStartOfWeek(date.dayOfWeek).toEpochDay()
                    val dispWeek = date.toEpochDay()
                    abs(currentWeek - dispWeek) / 7 >= 1
                }

                CalendarType.TWO_WEEKS -> {
                    val currentWeek = currentDate.atStartOfWeek(date.dayOfWeek).toEpochDay()
                    val dispWeek = date.toEpochDay()
                    // Uses the same measure as the vertical week view but needs two whole weeks.
                    // For example, a 13-day gap gives 1 and false, while a 14-day gap gives true.
                    abs(currentWeek - dispWeek) / 7 >= 2
                }

                @Suppress("DEPRECATION")
                CalendarType.WEEKLY -> {
                    val currentWeek = currentDate.atStartOfWeek(date.dayOfWeek).toEpochDay()
                    val dispWeek = date.toEpochDay()
                    abs(currentWeek - dispWeek) / 7 >= 2
                }

                CalendarType.VERTICAL_1D -> {
                    // A one-day gap is not enough; two days apart shows the tooltip.
                    abs(currentDate.toEpochDay() - date.toEpochDay()) >= 2
                }

                CalendarType.VERTICAL_3D -> {
                    // Counts whole three-day pages. For example, a 5-day gap gives 1 and false,
                    // while a 6-day gap gives 2 and true.
                    abs(currentDate.toEpochDay() - date.toEpochDay()) / 3 >= 2
                }
            }
        }
}
