/*
 * Renders one event's block in the latest-activities list. The block has a header row with the
 * event's label-colored bar, its title (plus time for non-memos) and attendee icons, then a thin
 * divider and up to maxActivitiesCount of the event's most recent activities. The class only holds
 * its inputs, and calling the instance composes the block. The members for the event's calendar
 * are looked up once at the top of invoke and shared by the title and by every activity row below.
 */
package works.jubilee.timetree.activities.ui

import activities.ActivitiesDimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

internal class EventActivityContent(
    private val membersByCalendarId: MembersByCalendarId,
    private val event: LatestActivities.Event,
    private val maxActivitiesCount: Int,
    private val attendees: List<NotificationPopupItem>,
) {
    @Composable
    operator fun invoke() {
        // When the map has no entry for the event's calendar, a new ObveRoMap is built instead, so
        // the title and the activity rows still get a value rather than null.
        val obveRo = membersByCalendarId[event.calendarId] ?: ObveRoMap()
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Min intrinsic height gives the row the height of its tallest child, which lets the
            // fillMaxHeight color bar and the text column stretch to that same height.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = ActivitiesDimens.horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(2.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(event.labelColor)),
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(start = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val title = eventTitle(event, obveRo)
                    // Only non-memo events show eventDisplayTime beside the title.
                    if (event.isMemo) {
                        MemoDescription(title, event.isDeleted)
                    } else {
                        EventDescription(title, event.eventDisplayTime, event.isDeleted)
                    }
                }
                AttendeeProfileIconsRow(attendees = attendees, modifier = Modifier.padding(start = 12.dp))
            }
            HorizontalDivider(
                borderWidth = BorderWidth.Thin,
                dividerColor = AppTheme.colors.borderOnBackground,
                startPadding = 8.dp,
            )
            // takeLast keeps list order. With five activities and maxActivitiesCount 3, the last
            // three appear. A shorter list is shown whole, 0 shows none, and a negative count
            // throws. Every row shares the per-calendar value from above.
            event.activities.takeLast(maxActivitiesCount).forEach { lastActivity ->
                EventActivityItem(
                    lastActivity = lastActivity,
                    modifier = Modifier.padding(horizontal = ActivitiesDimens.horizontalPadding),
                    membersByCalendarId = obveRo,
                )
            }
        }
    }
}
