/*
 * Sets an event's author when the loader finds one, leaves the field unchanged otherwise, and
 * returns the same event object.
 */
package works.jubilee.timetree.domain

import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent

class EventAuthorSetter
@Inject constructor(
    private val getAuthorFromEvent: EventAuthorLoader
) : suspend (OvenEvent) -> OvenEvent {
    override suspend fun invoke(event: OvenEvent): OvenEvent {
        getAuthorFromEvent(event)?.also { author ->
            event.author = author
        }
        return event
    }
}
