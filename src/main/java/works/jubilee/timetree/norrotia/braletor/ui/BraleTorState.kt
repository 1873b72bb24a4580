/*
 * Lists the states a widget can be drawn in as a closed set. The loader below returns NoContent
 * for any failure.
 */
package works.jubilee.timetree.norrotia.braletor.ui

import java.util.UUID

internal sealed interface BraleTorState {
    data class Unavailable(val calendarId: Long, val widgetUuid: UUID) : BraleTorState
    data class RefreshNeeded(val calendarId: Long) : BraleTorState
    data class Content(
        val calendarId: Long,
        val widgetUuid: UUID,
        val isEventVisible: Boolean,
        val image: NorroTiaBraleTorImage,
        val isBirthday: Boolean,
        val event: NorroTiaEventState,
    ) : BraleTorState
    /**
     * This is the only case with no calendar id.
     */
    data object NoContent : BraleTorState
}
