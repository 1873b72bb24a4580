/*
 * Models a widget's event slot: not yet fetched, fetched with no event, or one event's display
 * data.
 */
package works.jubilee.timetree.norrotia.braletor.ui

sealed interface NorroTiaEventState {
    data object EventNotFetched : NorroTiaEventState

    data object NoEvent : NorroTiaEventState

    data class Event(
        val eventId: String,
        val title: String,
        val dateTime: String,
        val startDate: Long
    ) : NorroTiaEventState
}
