/*
 * Declares the shared streams that announce calendar and event changes, along with the payloads
 * they carry. These cover created, updated and deleted events, whole-calendar updates keyed by a
 * Long, and bulk changes that group all three event lists.
 */
package works.jubilee.timetree.data.state

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow

interface CalendarChangeFlows {
    val createdEventsFlow: SharedFlow<NewEvent>
    val updatedEventsFlow: SharedFlow<UpdatedEvent>
    val deletedEventsFlow: SharedFlow<DeletedEvent>
    val calendarUpdatedFlow: SharedFlow<Long>
    val bulkChangeFlow: SharedFlow<BulkChange>
    val updatedMemorialDaysFlow: Flow<Long>

    class NewEvent(
        val calendarId: Long,
        val eventId: String,
        val category: Int,
    )

    class UpdatedEvent(
        val calendarId: Long,
        val eventId: String? = null,
    )

    class DeletedEvent(
        val calendarId: Long,
        val eventId: String,
    )

    class BulkChange(
        val newEvents: List<NewEvent>,
        val updatedEvents: List<UpdatedEvent>,
        val deletedEvents: List<DeletedEvent>
    )
}
