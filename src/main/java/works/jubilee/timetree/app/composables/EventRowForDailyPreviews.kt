/*
 * Shows sample rows from EventRowForDaily inside a Surface, stacked in a Column with 8 dp between
 * them. Each row changes one or two inputs from the row before, so the layouts can be compared
 * next to each other. The inputs that change are the note, the colour, a timed versus an all-day
 * time, the attendee avatars and the label. No state is shared, and no values are read from
 * outside, so the output depends only on the literals written here.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.threeten.bp.LocalDateTime
import app.resources3.DrawableIds

/**
 * Keeps the sample composables inside an internal object, so they stay in this module.
 */
internal object EventRowForDailyPreviews {
    @Composable
    internal fun PreviewsLight() {
        Surface {
            // Rows line up on the start edge rather than being centred, so their left edges can be
            // compared.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Timed case with a note: the start and end are one hour apart on the same day.
                EventRowForDaily(
                    eventTitle = "義理のお母さんの誕生日",
                    eventNote = "note, location, etc",
                    eventColor = Color.Green,
                    eventTime = EventTime.Timed(
                        start = LocalDateTime.of(2024, 5, 2, 15, 0, 0),
                        end = LocalDateTime.of(2024, 5, 2, 16, 0, 0),
                    ),
                )
                // Same time range as the row above but with no note, which shows the layout when
                // the optional note is left out.
                EventRowForDaily(
                    eventTitle = "義理のお母さんの誕生日",
                    eventColor = Color.Red,
                    eventTime = EventTime.Timed(
                        start = LocalDateTime.of(2024, 5, 2, 15, 0, 0),
                        end = LocalDateTime.of(2024, 5, 2, 16, 0, 0),
                    ),
                )
                // An all-day event with no note and no attendees gives the smallest set of inputs.
                EventRowForDaily(
                    eventTitle = "義理のお母さんの誕生日",
                    eventColor = Color.Black,
                    eventTime = EventTime.AllDay,
                )
                // Adds three resource-backed attendees, each with its own id and avatar drawable,
                // to the all-day case.
                EventRowForDaily(
                    eventTitle = "義理のお母さんの誕生日",
                    eventColor = Color.Black,
                    eventTime = EventTime.AllDay,
                    attendees = listOf(
                        NotificationPopupItem.ResourceNotificationPopupItem(
                            1,
                            "John Doe",
                            DrawableIds.user_avatar_1
                        ),
                        NotificationPopupItem.ResourceNotificationPopupItem(
                            2,
                            "Ada Lovelace",
                            DrawableIds.user_avatar_2
                        ),
                        NotificationPopupItem.ResourceNotificationPopupItem(
                            3,
                            "Bob Lennon",
                            DrawableIds.user_avatar_3
                        )
                    ),
                )
                // Turns on every optional input at once: note, label text and the same three
                // attendees. This row shows how they fit together.
                EventRowForDaily(
                    eventTitle = "義理のお母さんの誕生日",
                    eventNote = "note, location etc...",
                    labelText = "Badge text",
                    eventColor = Color.Blue,
                    eventTime = EventTime.AllDay,
                    attendees = listOf(
                        NotificationPopupItem.ResourceNotificationPopupItem(
                            1,
                            "John Doe",
                            DrawableIds.user_avatar_1
                        ),
                        NotificationPopupItem.ResourceNotificationPopupItem(
                            2,
                            "Ada Lovelace",
                            DrawableIds.user_avatar_2
                        ),
                        NotificationPopupItem.ResourceNotificationPopupItem(
                            3,
                            "Bob Lennon",
                            DrawableIds.user_avatar_3
                        )
                    ),
                )
            }
        }
    }
}
