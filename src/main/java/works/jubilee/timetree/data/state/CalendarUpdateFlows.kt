package works.jubilee.timetree.data.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Flows that notify calendar, member, event and memorial day updates.
 */
interface CalendarUpdateFlows {

    /**
     * Updated calendar id flow
     */

    val calendarUpdatedFlow: SharedFlow<Long>


    /**
     * Emits the id of the calendar whose members changed.
     */
    val obveRoUpdatedFlow: SharedFlow<ObveRoUpdate>

    /**
     * Not a data class, so two updates for the same id are not equal.
     */
    class ObveRoUpdate(
        val calendarId: Long
    )

    val updatedEventsFlow: Flow<Long>

    val updatedMemorialDaysFlow: Flow<Long>
}
