/*
 * Emits whether the return-to-today tooltip should show, recomputing whenever the view type or the
 * displayed start date changes, using the latest of each. Once the tooltip controller reports that
 * tooltip completed, every emission is false. Otherwise each view type compares the displayed date
 * with the injected current date, and the summary view is always false.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import app.calendar4.TooltipType
import works.jubilee.timetree.core.datetime.atStartOfWeek
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.ui.common.TooltipController

class ReturnToTooltipFlow @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val tooltipManager: TooltipController,
    private val currentDate: LocalDate
) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> {
        return calendarDisplayState.calendarTypeFlow
            .combine(calendarDisplayState.displayDateFlow, ::Pair)
            .map { (viewType, startDate) ->
                when {
                    //すでにチュートリアルが終了していたら何もしない
                    tooltipManager.isCompleted(TooltipType.RETURN_TO_TODAY) -> false
                    else -> when (viewType) {
                        CalendarViewType.SUMMARY -> false
                        CalendarViewType.MONTHLY -> {
                            run {
                                // Both dates go through toEpochMonth, and the tooltip shows when
                                // the two values differ by 2 or more in either direction.
                                val currentMonth = currentDate.toEpochMonth
                                val displayMonth = startDate.toEpochMonth
                                (currentMonth - displayMonth).absoluteValue >= 2
                            }

                        }

                        CalendarViewType.TWO_WEEKS -> {
                            // Today is moved to the week that starts on the displayed date's
                            // weekday, so the gap counts whole weeks; with integer division, 14
                            // days gives 2 and shows, while 13 days gives 1.
                            val baseDate = currentDate
                                .atStartOfWeek(startDate.dayOfWeek)
                            ((baseDate.toEpochDay() - startDate.toEpochDay()).absoluteValue / 7) >= 2
                        }

                        CalendarViewType.WEEKLY -> {
                            val baseDate = currentDate
                                .atStartOfWeek(startDate.dayOfWeek)
                            ((baseDate.toEpochDay() - startDate.toEpochDay()).absoluteValue / 7) >= 2
                        }

                        // The whole span in days is compared, in either direction.
                        CalendarViewType.VERTICAL_1D -> {
                            run {
                                // from today's date
                                val dayDiff = startDate.toEpochDay() - currentDate.toEpochDay()
                                // A start two days before or after today gives 2 and shows;
                                // yesterday or tomorrow gives 1.
                                dayDiff.absoluteValue >= 2
                            }
                        }

                        CalendarViewType.VERTICAL_3D -> {
                            // Integer division by 3 means the gap must reach 6 days: 5 days gives
                            // 1, while 6 gives 2.
                            run {
                                // from today's date
                                ((currentDate.toEpochDay() - startDate.toEpochDay())
                                    .absoluteValue / 3) >= 2
                            }
                        }

                        CalendarViewType.WEEKLY_VERTICAL -> {
                            run {
                                // Here one week away is enough: a 7-day gap gives 1 and shows,
                                // while 6 days gives 0.
                                val baseDate = currentDate
                                    .atStartOfWeek(startDate.dayOfWeek)
                                ((baseDate.toEpochDay() - startDate.toEpochDay()).absoluteValue / 7) >= 1
                            }
                        }
                    }
                }
            }
    }
}
