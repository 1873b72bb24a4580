/*
 * Fills a widget's event slot with a fetched event, no event, or not fetched yet.
 */
package works.jubilee.timetree.smallwidget.ui

sealed interface WidgetEvent {
    data class Event(
        val eventId: String,
        val title: String,
        val dateTime: String,
        val startDate: Long,
    ) : WidgetEvent

    data object NoEvent : WidgetEvent

    data object EventNotFetched : WidgetEvent
}
