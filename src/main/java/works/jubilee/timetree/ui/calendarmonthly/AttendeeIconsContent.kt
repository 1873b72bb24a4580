/*
 * Holds attendee items and a modifier, and draws them as a row of profile icons at a fixed 28 dp
 * size.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.NotificationPopupItem

class AttendeeIconsContent(
    private val attendeeIcons: List<NotificationPopupItem>,
    private val modifier: Modifier,
) {
    /**
     * Because invoke is an operator, callers can write content() inside any composable.
     */
    @Composable
    operator fun invoke() {
        AttendeeProfileIconsRow(
            attendeeItems = attendeeIcons,
            modifier = modifier,
            iconSize = 28.dp
        )
    }
}
