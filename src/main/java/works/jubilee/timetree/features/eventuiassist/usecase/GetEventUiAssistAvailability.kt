/*
 * Asks the CalendarSyncRequester whether event UI assist is available for the given calendars,
 * spreading the ID list into a long vararg.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import javax.inject.Inject
import works.jubilee.timetree.features.eventuiassist.net.request.CalendarSyncRequester

class GetEventUiAssistAvailability @Inject constructor(
    private val getEventUiAssistAvailabilityRequest: CalendarSyncRequester,
) {
    suspend operator fun invoke(calendarIds: List<Long>): Boolean =
        getEventUiAssistAvailabilityRequest(*calendarIds.toLongArray())
}
