/*
 * Sets an event's author from the CalendarUserLoader result and returns the same event instance,
 * changed in place.
 */
package works.jubilee.timetree.domain

import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent

class UpdateEventAuthor @Inject constructor(
    private val getAuthorFromEvent: CalendarUserLoader,
) : suspend (OvenEvent) -> OvenEvent {
    override suspend operator fun invoke(
        event: OvenEvent,
    ): OvenEvent {
        // A null result leaves any existing author unchanged.
        getAuthorFromEvent(event)?.let { author ->
            event.author = author
        }

        return event
    }
}
