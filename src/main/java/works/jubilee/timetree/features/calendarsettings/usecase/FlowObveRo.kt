/*
 * Exposes a stream of calendar user lists for the displayed calendar, as a function-typed use
 * case. It follows the displayed calendar id and switches to that calendar's list whenever the id
 * changes.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.transformLatest

import javax.inject.Inject

import works.jubilee.timetree.obvero.usecase.ObveRoUseCase
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class FlowObveRo @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val flowAllObveRoForCalendar: ObveRoUseCase,
) : () -> Flow<List<CalendarUserDomainModel>> {
    /**
     * transformLatest cancels the previous calendar's inner flow on each new id, so lists from an
     * earlier calendar stop arriving after a switch.
     */
    override fun invoke(): Flow<List<CalendarUserDomainModel>> =
        calendarDisplayState.calendarIdFlow
            // Calendar id -20 is skipped.
            .filterNot { it == -20L }
            .transformLatest { calendarId ->
                emitAll(flowAllObveRoForCalendar(calendarId))
            }
}
