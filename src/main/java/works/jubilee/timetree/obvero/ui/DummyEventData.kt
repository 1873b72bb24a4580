/*
 * Bundles the values that one sample event row needs to render, as read field by field by
 * EventRowForDaily in the tutorial dialog.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.app.composables.EventTime
import works.jubilee.timetree.app.composables.NotificationPopupItem

internal data class DummyEventData(
    val title: CharSequence,
    val badgeText: CharSequence,
    val labelColor: Color,
    val eventTime: EventTime,
    val attendees: List<NotificationPopupItem>,
)
