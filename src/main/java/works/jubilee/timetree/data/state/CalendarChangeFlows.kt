package works.jubilee.timetree.data.state

import xo.h0_2
import xo.i_2

interface CalendarChangeFlows {
    val createdEventsFlow: h0_2<NewEvent>
    val updatedEventsFlow: h0_2<UpdatedEvent>
    val deletedEventsFlow: h0_2<DeletedEvent>
    val calendarUpdatedFlow: h0_2<Long>
    val bulkChangeFlow: h0_2<BulkChange>
    val updatedMemorialDaysFlow: i_2<Long>

    class NewEvent(
        val calendarId: Long,
        val eventId: String,
        val category: Int,
    )

    /**
     * Unlike NewEvent and DeletedEvent, eventId may be null, so consumers must handle an update
     * that carries only a calendarId.
     */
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
