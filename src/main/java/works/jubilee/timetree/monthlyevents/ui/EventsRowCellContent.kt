/*
 * Turns an event cell renderer that also needs an item height into a three-argument composable
 * lambda. It captures itemHeight once, so callers pass only the grid scope, cell and indices.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.runtime.Composable
import com.cheonjaeung.compose.grid.VerticalGridScope as EventsRowScope
import works.jubilee.timetree.gridcalendar.model.CalendarCell

internal fun EventsRowCellContent(
    eventCellContent: @Composable EventsRowScope.(
        cell: CalendarCell, itemHeight: Int, indices: Int
    ) -> Unit,
    itemHeight: Int
): @Composable (EventsRowScope, CalendarCell, Int) -> Unit = { eventsRowScope: EventsRowScope, cell: CalendarCell, indices: Int ->
        eventCellContent(eventsRowScope, cell, itemHeight, indices)
}
